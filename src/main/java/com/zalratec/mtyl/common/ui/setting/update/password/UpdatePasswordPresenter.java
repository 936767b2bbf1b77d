/*
 * Sends the password requests built from the form and turns each reply into view callbacks. Every
 * public method shows loading, posts an entity through ApiService, runs the call off the main
 * thread and observes on the main thread. Each subscription goes into a shared CompositeDisposable
 * that unsubscribe clears. A result of 200 counts as success; any other result shows the server's
 * error and dismisses loading, and a failed call shows a message from AppHelper. Successful login
 * changes also store the new password, encrypted, in preferences and in UserSession, while a
 * successful security set marks the security state as 1.
 */
package com.zalratec.mtyl.common.ui.setting.update.password;

import androidx.annotation.NonNull;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.BaseView;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.SetSecurityPasswordInfoEntity;
import com.zalratec.mtyl.common.bean.UpdatePasswordInfoEntity;
import com.zalratec.mtyl.common.bean.UpdateSecurityPasswordInfoBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AesUtils;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.PreferenceStore;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class UpdatePasswordPresenter implements UpdatePasswordContract.Presenter{
    /**
     * Taken once at construction; updateSecurityPassword fetches its own service from ApiClient
     * instead.
     */
    private ApiService repository;
    private UpdatePasswordContract.View2 view;
    /**
     * Collects every request subscription, so that unsubscribe, called from the activity's
     * onDestroy, can dispose them before callbacks reach a destroyed screen.
     */
    private CompositeDisposable disposables;

    public UpdatePasswordPresenter(UpdatePasswordContract.View2 view){
        this.view = view;
        disposables = new CompositeDisposable();
        repository = ApiClient.getInstance().getApiService();
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(@NonNull BaseView view) {
        // The cast means a BaseView that is not a View2 throws ClassCastException here.
        this.view = (UpdatePasswordContract.View2)view;
    }

    @Override
    public void unsubscribe() {
        // clear disposes all held subscriptions but leaves the container usable, so new requests
        // can still be started afterwards.
        disposables.clear();
    }

    //修改登录密码
    public void updateLoginPassword(final String newPassword, String oldPassword){
        // Loading is dismissed on every ending: onError and the failure branch do it here, and on
        // success the view's updateSuccess does it.
        view.showLoading2();
        // The entity carries the new password, the old one and the session uid. The request runs
        // on a new thread and results come back on the main thread, so the view can be touched.
        repository.updateLoginPassword(new UpdatePasswordInfoEntity(newPassword, oldPassword, UserSession.getInstance().getUid()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBaseBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable here is what lets unsubscribe cancel a
                        // request still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading2();
                        view.showMsg(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Only result 200 is success; any other code shows the server's error text.
                    private void handleResponse(ResponseBaseBean baseBean){
                        if (200 == baseBean.getResult()) {
                            view.showMsg(view.getContext().getString(R.string.update_password3));
                            // The new password is encrypted through AesUtils before being saved
                            // under "password". If encryption throws, only the stack trace is
                            // printed and the preference keeps its old value, while the session
                            // password is still updated and success is still reported.
                            try {
                                String key = AesUtils.getInstance().encrypt(newPassword, "REPLACE_WITH_KEY");
                                PreferenceStore.getPreferences(view.getContext()).put("password", key);
                            } catch(NoSuchPaddingException | UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException
                                    | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e){
                                e.printStackTrace();
                            }

                            UserSession.getInstance().setPassword(newPassword);
                            view.updateSuccess();
                        } else {
                            view.dismissLoading2();
                            view.showMsg(baseBean.getError());
                        }
                    }
                });

    }

    /**
     * 忘记登录密码
     */
    public void resetLoginPassword(final String newPassword, String account){
        view.showLoading2();
        // Unlike the change flow, the entity is built from the new password and the stored
        // account, with no uid and no old password. The reply is handled the same way, including
        // saving the encrypted password.
        repository.resetLoginPassword(new UpdatePasswordInfoEntity(newPassword, account))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBaseBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading2();
                        view.showMsg(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(ResponseBaseBean baseBean){
                        if (200 == baseBean.getResult()) {
                            view.showMsg(view.getContext().getString(R.string.update_password3));
                            try {
                                String key = AesUtils.getInstance().encrypt(newPassword, "REPLACE_WITH_KEY");
                                PreferenceStore.getPreferences(view.getContext()).put("password", key);
                            } catch(NoSuchPaddingException | UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException
                                    | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e){
                                e.printStackTrace();
                            }

                            UserSession.getInstance().setPassword(newPassword);
                            view.updateSuccess();
                        } else {
                            view.dismissLoading2();
                            view.showMsg(baseBean.getError());
                        }
                    }
                });

    }

    //设置安全密码
    public void setSecurityPassword(String password){
        view.showLoading2();
        // The request carries only the new password and the session uid, since this path is taken
        // when no security password is recorded.
        repository.setSecurityPassword(new SetSecurityPasswordInfoEntity(password, UserSession.getInstance().getUid()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading2();
                        view.showMsg(AppHelper.getNetworkErrorMessage(view.getContext(), e));

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(ResponseBaseBean bean){
                        if(200 == bean.getResult()){
                            view.showMsg(view.getContext().getString(R.string.set_succeed));
                            // Setting the state to 1 makes the activity route the next submission
                            // to updateSecurityPassword instead of setting again.
                            UserSession.getInstance().setSecPwdState(1);
                            view.updateSuccess();
                        } else{
                            view.dismissLoading2();
                            view.showMsg(bean.getError());
                        }
                    }
                });
    }

    //更新安全密码
    public void updateSecurityPassword(String oldPassword, String newPassword){

        view.showLoading2();

        // The uid is sent as a String here, while the other requests pass it as getUid returns it.
        UpdateSecurityPasswordInfoBean updatePasswordInfo = new UpdateSecurityPasswordInfoBean(newPassword, oldPassword, String.valueOf(UserSession.getInstance().getUid()));
        // This call uses the io scheduler and a freshly fetched service rather than the repository
        // field.
        ApiClient.getInstance().getApiService().updateSecurityPassword(updatePasswordInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBaseBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading2();
                        view.showMsg(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(ResponseBaseBean baseBean){
                        // Loading is dismissed before branching, so on success the view's
                        // updateSuccess dismisses it again. The success message is the server's
                        // info text rather than a local string, and the session is left unchanged.
                        view.dismissLoading2();
                        if(200 == baseBean.getResult()) {
                            view.showMsg(baseBean.getInfo());
                            view.updateSuccess();
                        }
                        else{
                            view.showMsg(baseBean.getError());
                        }
                    }
                });
    }
}
