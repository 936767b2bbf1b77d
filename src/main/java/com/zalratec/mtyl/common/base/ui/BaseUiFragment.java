/*
 * Base fragment that ties together a fixed lifecycle order, a single loading dialog, activity
 * navigation with slide transitions and RxJava observers. Subclasses supply createView,
 * requestRuntimePermissions and initData, which run in that order from onCreateView and
 * onActivityCreated. Both inner observers add each subscription to the shared disposables set,
 * which onDestroy clears. They report failures through the loading dialog and a network-error
 * helper. The context field is taken from the host activity in both onCreate and onCreateView, and
 * dialogs and observers read it.
 */
package com.zalratec.mtyl.common.base.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.LoadingDialogUtils;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基础页面
 * <p>
 * 添加显示消息方法等通用的方法
 */
public abstract class BaseUiFragment extends PermissionFragment {

    public View rootView;
    /**
     * Holds at most one loading dialog: showLoading creates one only when none is showing, and
     * hideLoading drops the reference after dismissing it.
     */
    Dialog loadingDialog;
    public Context context;
    /**
     * Collects the subscriptions that ResponseObserver and DialogObserver register in onSubscribe,
     * so they can all be disposed together in onDestroy.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected boolean initialized = false;
    /**
     * One-shot flag that startActivityFinishing sets and the next startActivity call consumes.
     */
    private boolean finishOnStart = false;

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again here because the view can be recreated while the same fragment instance lives
        // on.
        context = getActivity();
        rootView = createView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after createView has built rootView, and asks for permissions before initData
        // starts loading data.
        requestRuntimePermissions();
        initData();
    }

    /**
     * The context under the name the Kotlin fragments read (mContext).
     */
    public Context getMContext() {
        return context;
    }

    protected abstract View createView(Bundle savedInstanceState);

    protected abstract void requestRuntimePermissions();

    protected abstract void initData();

    public void showToast(String string) {
        DisplayUtils.showLastToast(getActivity(), string);
    }

    public void showLoading() {
        // A dialog that is already visible is kept, so repeated calls don't stack spinners. A
        // dismissed or never-created one is replaced by a fresh dialog with an empty title.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = null;
        loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(),"");
        loadingDialog.show();
    }

    public void showLoading(String title) {
        // Same rule as showLoading(): if a dialog is already showing, it stays and keeps its old
        // title, so this title is ignored.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = null;
        loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(),title);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Only a visible dialog is dismissed and released. With nothing showing, the call does
        // nothing and any stored reference is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showHintDialog(String message, boolean finish) {
        // Hides any spinner first so the hint doesn't sit under a loading dialog. Only onOk acts:
        // with finish true it closes the host activity, and the other callbacks do nothing.
        hideLoading();
        new CommonDialog(context).showMessage(R.string.hint, message, 0, 0, true, new CommonDialog.DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onOk() {
                if (finish) {
                    finishActivity();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * No-op callback for callers that need a CommonDialog.DialogCallback but want no reaction to
     * any button.
     */
    public static class EmptyDialogListener implements CommonDialog.DialogCallback {

        @Override
        public void onConfirm() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onOk() {
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Launches first, then applies the follow-up. When finishOnStart is set, it finishes the
        // host once and resets the flag, so later launches don't finish it. The
        // slide-in-from-right transition is applied either way, and the method returns early when
        // detached.
        super.startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        if (finishOnStart) {
            finishOnStart = false;
            getActivity().finish();
        }
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Sets the flag, then delegates to the overridden startActivity. For example, finish=true
     * opens the target and closes the current activity, while finish=false behaves like a plain
     * startActivity.
     */
    public void startActivityFinishing(Intent intent, boolean finish) {
        finishOnStart = finish;
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same forward slide as startActivity, but it never finishes the host.
        super.startActivityForResult(intent, requestCode);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void finishAndStartActivity(Intent intent) {
        // Finishes the host before launching. The inner startActivity sets the forward slide, and
        // the later overridePendingTransition replaces it with the backward one (left in, right
        // out).
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public void finishActivity() {
        // Closes the host with the backward slide, and does nothing when the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onDestroy() {
        // Disposes every registered subscription before the superclass teardown, so stream
        // callbacks stop reaching a destroyed fragment.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Observer for responses that carry a result code. It registers its subscription with the
     * fragment, toasts the server error for non-200 results and shows a network error on failure.
     * Subclasses can override handleResult and call super to keep the default toast.
     */
    public abstract class ResponseObserver<T extends ResponseDataBaseBean> implements Observer<T> {

        @Override
        public void onNext(T value) {
            handleResult(value);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }

        public void handleResult(T object) {
            // For example, a result of 200 shows nothing, while any other code, such as 500,
            // toasts getError().
            if (object.getResult() != 200) {
                // 默认显示服务器返回的错误信息
                DisplayUtils.showToast(context, object.getError());
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors may arrive off the main thread, so handling is posted to the UI thread. If
            // the fragment is detached, getActivity() returns null, and the resulting exception is
            // caught and only printed.
            try {
                getActivity().runOnUiThread(() -> {
                    handleError(e);
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void handleError(Throwable e) {
            AppHelper.showNetworkError(context, e);
        }

        @Override
        public void onComplete() {
            hideLoading();
        }
    }

    /**
     * Observer for calls whose value is ignored. Any emission or error hides the loading dialog,
     * errors also show a network error, and completion does nothing.
     */
    public class DialogObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }

        @Override
        public void onNext(T object) {
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            AppHelper.showNetworkError(context, e);
        }

        @Override
        public void onComplete() {
        }
    }
}
