/*
 * Adds nothing to BaseActivity; subclasses inherit all its behavior unchanged.
 */
package com.zalratec.mtyl.common.base.ui;

public abstract class BaseSwipeActivity extends BaseActivity {

}
