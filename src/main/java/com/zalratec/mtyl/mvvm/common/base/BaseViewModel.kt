package com.zalratec.mtyl.mvvm.common.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.zalratec.mtyl.mvvm.common.bean.base.BaseResult
import com.zalratec.mtyl.mvvm.common.event.Message2
import com.zalratec.mtyl.mvvm.common.event.SingleLiveEvent
import com.zalratec.mtyl.mvvm.common.network.ExceptionMapper
import com.zalratec.mtyl.mvvm.common.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel基类：在 viewModelScope 中发起请求，通过 UIChange 通知页面显示/隐藏加载、提示和错误
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {

    /** Requests run here on the main thread and are cancelled when the ViewModel is cleared. */
    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    open val ui: UIChange by lazy { UIChange() }

    /** The events that BaseDBActivity observes. */
    fun uiChange(): UIChange = ui

    /** The events that BaseMvvmFragment observes. */
    fun events(): UIChange = ui

    /**
     * Runs block on the IO dispatcher; a result of 200 goes to success with its info, any other result
     * is shown as a toast, and an exception goes to error (or the error event). complete always runs.
     */
    fun <T> launch(
        block: suspend CoroutineScope.() -> BaseResult<T>?,
        success: (T?) -> Unit,
        error: ((ResponseThrowable) -> Unit)? = null,
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ) {
        if (isShowDialog) ui.stringEvent.value = ""
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) { block() }
                if (result != null && result.isSuccess()) {
                    success(result.data())
                } else {
                    val failure = ResponseThrowable(result?.code() ?: 0, result?.msg() ?: "")
                    if (error != null) error(failure) else ui.toastEvent.value = failure.errMsg
                }
            } catch (e: Throwable) {
                val failure = ExceptionMapper.toResponseThrowable(e)
                if (error != null) error(failure) else ui.errorEvent().value = failure
            } finally {
                ui.dismissEvent.value = null
                complete()
            }
        }
    }

    /** launch with the loading dialog shown only when showLoading and refresh are both set. */
    fun <T> launchRequest(
        block: suspend CoroutineScope.() -> BaseResult<T>?,
        success: (T?) -> Unit,
        error: ((ResponseThrowable) -> Unit)? = null,
        complete: () -> Unit = {},
        showLoading: Boolean = true,
        refresh: Boolean = true
    ) = launch(block, success, error, complete, showLoading && refresh)

    /** launch with the loading dialog shown only while loadMoreState is set (a list's first page). */
    fun <T> request(
        block: suspend CoroutineScope.() -> BaseResult<T>?,
        success: (T?) -> Unit,
        error: ((ResponseThrowable) -> Unit)? = null,
        complete: () -> Unit = {},
        loadMoreState: Boolean = true
    ) = launch(block, success, error, complete, loadMoreState)

    /** Runs block on the IO dispatcher without dialog or result handling; failures are dropped. */
    fun launchTask(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { block() }
            } catch (e: Throwable) {
                ExceptionMapper.toResponseThrowable(e)
            }
        }
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }

    inner class UIChange {
        /** Show the loading dialog. */
        val stringEvent = SingleLiveEvent<String>()
        val dismissEvent = SingleLiveEvent<Void>()
        val toastEvent = SingleLiveEvent<String>()
        val messageEvent = SingleLiveEvent<Message2>()
        private val errors = SingleLiveEvent<ResponseThrowable>()

        fun showLoadingEvent() = stringEvent
        fun dismissLoadingEvent() = dismissEvent
        fun toastEvent() = toastEvent
        fun messageEvent() = messageEvent
        fun errorEvent() = errors
    }
}
