/*
 * Gives fragments one shared loading dialog, centered toasts, a hint dialog, activity launches
 * with slide transitions and cached view lookup. The loading methods share loadingDialog: show
 * does nothing while one is visible, and dismiss drops the reference so the next show builds a new
 * one. startActivityWithFinish sets a one-shot flag that the overridden startActivity consumes,
 * finishing the host activity after the launch. The view cache is filled by findView and emptied
 * in onDestroyView, so a recreated view is searched again.
 */
package com.zalratec.mtyl.mvvm.common.base

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.LoadingDialogUtils
import com.zalratec.publicutils.DisplayUtils

/**
 * Fragment基类，封装Loading、提示框和带动画的页面跳转
 */
open class BaseFragment : Fragment() {
    var loadingDialog: Dialog? = null
    private var finishOnStart = false

    fun showToast(msg: String?) {
        DisplayUtils.showCenteredShortToast(activity, msg)
    }


     /**
     * 显示默认Loading
     */
     fun showDefaultLoading() {
        // Keeps at most one visible loading dialog; a second call while one shows is ignored, even
        // with a different message.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            return
        }
        loadingDialog = null
        loadingDialog = LoadingDialogUtils.createLoadingDialog(activity, "啊哈")
        loadingDialog!!.show()
    }

    fun showLoading(msg: String?) {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            return
        }
        loadingDialog = null
        loadingDialog = LoadingDialogUtils.createLoadingDialog(activity, msg)
        loadingDialog!!.show()
    }

    fun dismissLoading() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog!!.dismiss()
            // Cleared so the next show call builds a new dialog instead of reusing a dismissed
            // one.
            loadingDialog = null
        }
    }

    protected fun showHintDialog(msg: String?, finish: Boolean) {
        // The loading dialog is removed first so the hint is not shown together with the spinner.
        dismissLoading()
        CommonDialog(activity).showMessage(
            R.string.hint,
            msg,
            0,
            0,
            true,
            object : CommonDialog.DialogCallback {
                override fun onOk() {
                    // Only the OK action does anything; with finish true it closes the host
                    // activity with the back transition.
                    if (finish) {
                        finishWithAnimation()
                    }
                }

                override fun onConfirm() {}
                override fun onDismiss() {}
                override fun onCancel() {}
            })
    }

    /**
     * 启动activity时直接带入activity跳转动画
     *
     * @param intent             启动intent
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        // With no host activity the launch has still been requested, but no finish or transition
        // is applied.
        val activity = activity ?: return
        if (finishOnStart) {
            // The flag is reset before finishing, so later plain startActivity calls do not close
            // the activity.
            finishOnStart = false
            activity.finish()
        }
        // The forward pair (new screen enters from the right) is set right after the launch so it
        // applies to that transition; finishes use the reverse pair.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    fun startActivityWithFinish(intent: Intent?, finish: Boolean) {
        finishOnStart = finish
        startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        val activity = activity ?: return
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    /**
     * 跳转界面，界面切换带动画
     *
     * @param intent             启动intent
     */
    fun finishAndStartActivity(intent: Intent?) {
        val activity = activity ?: return
        activity.finish()
        // This goes through the overridden startActivity above, which also sets the forward pair;
        // the next line then sets the back pair.
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    /**
     * 具有退出动画的finish
     */
    fun finishWithAnimation() {
        val activity = activity ?: return
        activity.finish()
        activity?.overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }


    //————————————————————————————View ViewCache————————————————————————————————

    private var viewCache: HashMap<Int, View?>? = null//  View缓存

    /**
     * 查找控件 （带缓存）
     *
     * @param id             控件id
     * @param V              泛型
     * @return 控件，根布局不存在时为null
     */
    open fun <V : View?> findView(id: Int): V? {
        // Created on first use.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        // Only non-null hits are reused, so an id that is not in the layout is searched again on
        // every call.
        if (v != null) return v as V?
        val root = view ?: return null
        // Looked up from the fragment's root view; with no view yet or after it is destroyed the
        // method returns null and caches nothing.
        v = root.findViewById<View>(id)
        viewCache!![id] = v
        return v as V?
    }

    /**
     * 清空控件缓存
     */
    open fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    /**
     * 销毁前清空缓存
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied after the view is gone so views from the old hierarchy are never returned for a
        // new one.
        clearViewCache()
    }
}
