/*
 * Adds nothing to BaseDBActivity; subclasses get its binding and view-model setup unchanged.
 */
package com.zalratec.mtyl.mvvm.common.base

import androidx.databinding.ViewDataBinding

abstract class BaseSwipeDBActivity<VM : BaseViewModel, DB : ViewDataBinding> :
    BaseDBActivity<VM, DB>() {
}
