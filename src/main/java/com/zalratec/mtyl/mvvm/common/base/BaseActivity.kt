package com.zalratec.mtyl.mvvm.common.base

/**
 * 一般的基类
 */
abstract class BaseActivity : com.zalratec.mtyl.common.base.ui.BaseActivity() {


}
