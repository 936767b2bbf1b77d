/*
 * Base presenter that binds a typed view, keeps an RxJava CompositeDisposable for subclasses to
 * fill, and takes its ApiService from the ApiClient singleton when constructed. It also serves as
 * a ResultCallback, turning completion, result and failure events into loading-indicator and
 * message calls on the view. attachView must run before any callback arrives, because every
 * callback dereferences view.
 */
package com.zalratec.mtyl.common.base;

import androidx.annotation.NonNull;

import com.zalratec.mtyl.common.callback.ResultCallback;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenterImpl<T extends BaseView,E> implements BasePresenter, ResultCallback<E> {

    protected T view;
    /**
     * Created once per presenter; unsubscribe empties it but keeps it usable.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected ApiService repository;

    public BasePresenterImpl() {
        this.repository = ApiClient.getInstance().getApiService();
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(@NonNull BaseView view) {
        // Unchecked cast: with T erased, a view of the wrong type is not rejected here, only where
        // a subclass later uses it as T.
        this.view = (T) view;
    }

    @Override
    public void unsubscribe() {
        // clear() disposes the current subscriptions but, unlike dispose(), lets new ones be added
        // afterwards.
        disposables.clear();
    }

    @Override
    public void onComplete() {
        view.showLoading2();
    }

    @Override
    public void onResult(E result) {
        view.dismissLoading2();
    }

    @Override
    public void onFailure(String msg) {
        view.dismissLoading2();
        view.showMsg(msg);
    }
}
