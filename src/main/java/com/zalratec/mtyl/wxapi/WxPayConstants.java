/*
 * Holds the extra key under which the pay activity returns WeChat's error code.
 */
package com.zalratec.mtyl.wxapi;

public class WxPayConstants {
    public static final String PAY_RESULT_CODE_KEY = "wx_pay_result_code";
}
