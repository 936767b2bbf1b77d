/*
 * Empty subclass that takes all of its behaviour from the inherited WeChat callback activity.
 */
package com.zalratec.mtyl.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
