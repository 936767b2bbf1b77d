/*
 * Base for the app's activities: onCreate fixes portrait orientation, keeps the screen on,
 * registers the activity with ActivityStack and then runs the subclass hooks, and onDestroy
 * unregisters it and clears every Rx subscription held in disposables. The navigation overrides
 * add slide transitions. A one-shot finishAfterStart flag lets a caller close the current screen
 * right after starting the next one. A single loadingDialog is shared by showLoading,
 * dismissLoading and the dialog helpers. The inner observers put their Disposable into the same
 * disposables, hide loading, and report failures on the UI thread.
 */
package com.zalratec.mtyl.common.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.LoadingDialogUtils;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.statusbar.StatusBarUtils;
import com.umeng.message.PushAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends PermissionsActivity {
    /**
     * Set to this in onCreate before any hook runs, so subclasses and the inner observers can read
     * it from initTitleBar onward.
     */
    public Context context;
    /**
     * Filled by the onSubscribe of ResponseObserver and TokenObserver. onDestroy clears it, which
     * disposes every subscription it holds and leaves the container reusable.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so vector
        // drawables from resources work through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    //加载弹框
    protected Dialog loadingDialog;

    @Override
    public void onCreate(Bundle arg0) {
        // Requested before super.onCreate, so the window is set up in portrait from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(arg0);
        if (arg0 != null) {
            boolean b = arg0.getBoolean("key");
        }

        // Paired with removeActivity in onDestroy, so ActivityStack holds this activity only while
        // it is alive.
        ActivityStack.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        // Order matters: title bar, then initData, then permission requests, then listeners, so
        // listeners can rely on views and data set up by initData.
        initTitleBar();
        initData(arg0);
        requestRuntimePermissions();
        initListener();

        //友盟活动统计
        PushAgent.getInstance(context).onAppStart();
    }

    /**
     * The context under the name the Kotlin screens read (mContext).
     */
    public Context getMContext() {
        return context;
    }

    /**
     * The default gives a light status bar. BaseStartingActivity overrides this with an empty
     * method to skip it.
     */
    protected void initTitleBar() {
        StatusBarUtils.setLightStatusBar(this);
    }

    /**
     * Finishes first and then starts the intent. The startActivity override below has already set
     * right_in/left_out, so this later call replaces it with the backward slide.
     */
    public void onBackPressed(Intent intent) {
        finish();
        startActivity(intent);
        //activity左右切换效果
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the screen simply finishes with the reverse slide used by the
        // Intent overload above.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The flag is reset as soon as it is read, so it affects only this one start. Plain
        // startActivity calls see false and keep the current screen.
        if (finishAfterStart) {
            finishAfterStart = false;
            finish();
        }
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private boolean finishAfterStart = false;

    /**
     * For example, startActivity(next, true) sets the flag; the override then starts next, resets
     * the flag and finishes this screen.
     */
    public void startActivity(Intent intent, boolean finishAfterStart) {
        this.finishAfterStart = finishAfterStart;
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Unlike startActivity, this never checks finishAfterStart, so the current screen stays
        // open to receive the result.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    //显示加载框
    public void showLoading() {
        // Skipped while the activity is finishing. If a dialog is already showing it is kept, so
        // repeated calls never stack dialogs.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // A dialog that exists but is no longer showing is dropped and replaced by a fresh one
        // with an empty message.
        loadingDialog = null;
        loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "");
        loadingDialog.show();
    }

    /**
     * Same rules as showLoading(), but msg becomes the dialog text. It is ignored when a dialog is
     * already up.
     */
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = null;
        loadingDialog = LoadingDialogUtils.createLoadingDialog(this, msg);
        loadingDialog.show();
    }

    //关闭加载框
    public void dismissLoading() {
        // Only a showing dialog is dismissed and released. One that was created but is hidden
        // stays referenced until the next showLoading replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Hides loading first so the hint is not left under it. When finishActivityOnOk is set, OK
     * leaves through onBackPressed. Every other button does nothing.
     */
    public void showErrorDialog(String error, boolean finishActivityOnOk) {
        dismissLoading();
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.showMessage(R.string.hint, error, 0, 0, true, new CommonDialog.DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onOk() {
                if (finishActivityOnOk) {
                    onBackPressed();
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * A DialogCallback whose four methods do nothing. It is an inner class, so it needs an
     * activity instance to be created.
     */
    public class EmptyDialogCallback implements CommonDialog.DialogCallback {

        @Override
        public void onConfirm() {
        }

        @Override
        public void onOk() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Same as showErrorDialog, except that the caller's callback handles every button.
     */
    protected void showMessageDialog(String error, CommonDialog.DialogCallback dialogCallback) {
        dismissLoading();
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.showMessage(R.string.hint, error, 0, 0, true, dialogCallback);
    }

    //绑定页面内部控件监听
    protected abstract void initListener();

    //处理页面所需要的动态权限申请内容
    protected abstract void requestRuntimePermissions();


    /**
     * 逻辑操作
     */
    protected abstract void initData(Bundle arg0);

    @Override
    protected void onDestroy() {
        // Clearing disposables before super stops the inner observers from reaching this activity
        // after it is destroyed.
        ActivityStack.getInstance().removeActivity(this);
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Hides loading and shows the server error when the result is not 200; subclasses override
     * handleResult (which onNext calls) for success handling and should call super first.
     */
    public abstract class ResponseObserver<T extends ResponseDataBaseBean> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {

            // Tying the subscription to the activity's container lets onDestroy cancel the
            // request.
            disposables.add(d);
        }

        @Override
        public void onNext(T dataModel) {
            handleResult(dataModel);
        }

        /**
         * Any result other than 200 counts as a failure and shows getError() as a toast. Overrides
         * that replace this method must still dismiss the loading dialog themselves.
         */
        public void handleResult(T dataModel) {
            dismissLoading();
            if (dataModel.getResult() != 200) {
                DisplayUtils.showLastToast(context, dataModel.getError());
            }
        }

        @Override
        public void onError(final Throwable e) {
            // onError may arrive off the main thread, so the dialog and error display are posted
            // through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    AppHelper.showNetworkError(context, e);
                }
            });
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Closes the screen once the server has done what it was asked: shows done, answers RESULT_OK and
     * finishes; a refusal shows the server's reason and keeps the screen.
     */
    public class FinishingObserver extends ResponseObserver<ResponseDataBaseBean<String>> {
        /**
         * The text of the centered toast shown on a 200 result.
         */
        private final String done;

        public FinishingObserver(String done) {
            this.done = done;
        }

        /**
         * Replaces the base handling instead of calling super. A refusal therefore shows a
         * centered short toast instead of showLastToast.
         */
        @Override
        public void handleResult(ResponseDataBaseBean<String> dataModel) {
            dismissLoading();
            if (dataModel.getResult() == 200) {
                DisplayUtils.showCenteredShortToast(context, done);
                setResult(RESULT_OK);
                finish();
            } else {
                DisplayUtils.showCenteredShortToast(context, dataModel.getError());
            }
        }
    }

    /**
     * Unlike ResponseObserver, this accepts any type and acts only on a LoginSuccessBean.
     */
    public class TokenObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {

            disposables.add(d);
        }

        @Override
        public void onNext(T dataModel) {
            // Loading is hidden for every item, whatever its type or result.
            dismissLoading();
            if (dataModel instanceof LoginSuccessBean) {
                LoginSuccessBean loginSuccessBean = (LoginSuccessBean) dataModel;
                if (loginSuccessBean.getResult() == 200) {
                    // The token is stored under "token" only when the result is 200 and the token
                    // is non-empty; otherwise the saved token is left as it was.
                    if (!TextUtils.isEmpty(loginSuccessBean.getInfo().getToken())) {
                        PreferenceStore.getPreferences(context).putString("token", loginSuccessBean.getInfo().getToken());
                    }
                }
            }
        }

        @Override
        public void onError(final Throwable e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    AppHelper.showNetworkError(context, e);
                }
            });
        }

        @Override
        public void onComplete() {
        }
    }
}
