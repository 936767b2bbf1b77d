/*
 * BaseActivity whose empty initTitleBar leaves the status bar style untouched.
 */
package com.zalratec.mtyl.common.base.ui;

public abstract class BaseStartingActivity extends BaseActivity {
    @Override
    protected void initTitleBar() {
    }
}
