/*
 * Sends a reservation entity to the server and reports the outcome to the attached view. The
 * request runs on the io scheduler and its results are delivered on the main thread. The loading
 * indicator is shown before subscribing and hidden on both the response and error paths. A result
 * code of 200 passes the returned info to onCommitSucess, any other code passes the server's error
 * text to onCommitError, and any stream error becomes a network message for onError.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.commit;

import com.zalratec.mtyl.common.base.BasePresenterImpl;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.bean.InHospitalReservationCommitSuccessBean;
import com.zalratec.mtyl.patient.bean.InHospitalReservationInfoEntity;
import com.zalratec.mtyl.patient.bean.InHospitalReservationReturnInfoBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HospitalizedReservationCommitPresenter extends BasePresenterImpl<HospitalizedReservationCommitContract.CommitView, InHospitalReservationCommitSuccessBean>
    implements HospitalizedReservationCommitContract.CommitPresenter {
    @Override
    public void submitReservation(InHospitalReservationInfoEntity infoEntity) {
        // 弹窗
        view.showLoading2();

        ApiClient.getInstance().getApiService().commitInHospitalReservation(infoEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription in disposables so it can be released when the
                        // view goes away.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResponseDataBaseBean<InHospitalReservationReturnInfoBean>) o);
                    }

                    private void handleResult(ResponseDataBaseBean<InHospitalReservationReturnInfoBean> baseBean) {
                        // Dismissed before branching, so neither outcome leaves the indicator
                        // showing.
                        view.dismissLoading2();
                        if (200 == baseBean.getResult()) {
                            view.onCommitSucess(baseBean.getInfo());
                        } else {
                            view.onCommitError(baseBean.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error path dismisses too, and AppHelper turns the throwable into text
                        // using the view's context.
                        view.dismissLoading2();
                        view.onError(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
