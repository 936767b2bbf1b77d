/*
 * Creates ViewModels by reflectively calling their no-argument constructor; classes lacking one
 * fail on creation.
 */
package com.zalratec.mtyl.mvvm.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 通过反射创建模型的工作类，注入的模型必须具有无参数的结构
 */
class ReflectiveViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }
}
