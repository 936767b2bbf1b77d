/*
 * Creates an activity's content view, optional data binding and view model from the subclass's
 * generic type arguments, then routes the view model's UI events to the screen. initBinding
 * chooses plain or data-bound inflation from the second type argument and creates the view model
 * from the first. onCreate then registers the view model as a lifecycle observer and subscribes to
 * its loading, toast, message and error events.
 */
package com.zalratec.mtyl.mvvm.common.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalratec.mtyl.mvvm.common.event.Message2
import com.zalratec.mtyl.mvvm.common.network.ResponseThrowable
import com.zalratec.publicutils.DisplayUtils
import java.lang.reflect.ParameterizedType

/**
 * 关联viewModel以及dataBinding的基类
 */
abstract class BaseDBActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseActivity() {

    lateinit var viewModel: VM
        protected set
    protected var binding: DB? = null


    /**
     * viewModel is lateinit and is assigned only inside initBinding, so the two calls after it
     * depend on this order; super.onCreate runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initBinding()
        lifecycle.addObserver(viewModel)
        observeViewModel()
        super.onCreate(savedInstanceState)
    }

    private fun initBinding() {
        var type = javaClass.genericSuperclass
        // Index 1 is the DB argument, e.g. ActivityMainBinding for a class declared as
        // BaseDBActivity<MainVM, ActivityMainBinding>; a superclass without type arguments makes
        // this cast throw.
        type = (type as ParameterizedType).actualTypeArguments[1]
        // Passing ViewDataBinding itself selects plain inflation and leaves binding null.
        if (type as Class<*> != ViewDataBinding::class.java && ViewDataBinding::class.java.isAssignableFrom(type)) {
            binding = DataBindingUtil.setContentView(this, layoutId())
            binding?.lifecycleOwner = this
        } else {
            setContentView(layoutId())
        }
        initViewModel()
    }

    private fun observeViewModel() {
        viewModel.run {
            uiChange().showLoadingEvent().observe(this@BaseDBActivity, Observer { showLoading() })
            uiChange().dismissLoadingEvent().observe(this@BaseDBActivity, Observer { dismissLoading() })
            uiChange().toastEvent().observe(this@BaseDBActivity, Observer {
                DisplayUtils.showCenteredShortToast(mContext, it)
            })
            uiChange().messageEvent().observe(this@BaseDBActivity, Observer { t ->
                handleEvent(t)
            })
            uiChange().errorEvent().observe(this@BaseDBActivity, Observer { t ->
                onNetError(t)
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        if (javaClass.genericSuperclass is ParameterizedType) {
            val cls =
                if ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] is Class<*>)
                    (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
                else BaseViewModel::class.java as Class<VM>
            viewModel = ViewModelProvider(this, ReflectiveViewModelFactory())[cls] as VM
        }

    }


    open fun handleEvent(msg: Message2) {

    }

    open fun onNetError(error: ResponseThrowable) {
    }

    abstract fun layoutId(): Int


}
