/*
 * Loads one inpatient reservation by bill code and hospital id for the details view. The request
 * runs on the IO scheduler and its result is delivered on the main thread. There, the loading
 * indicator is dismissed first. A response with result 200 passes its record to onSuccess, while
 * any other result, or a network failure, reaches the view's onError as a message.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.details;

import com.zalratec.mtyl.common.base.BasePresenterImpl;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.bean.InHospitalReservationSingleBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DetailsPresenterImpl extends BasePresenterImpl<DetailsContract.DetailsView, InHospitalReservationSingleBean> implements DetailsContract.DetailsPresenter {

    /**
     * Only the first call shows the loading indicator, so later reloads, such as the one on each
     * resume, refresh the data without it.
     */
    private boolean firstLoad = true;


    @Override
    public void loadDetails(String billCode, String hospitalId) {
        if (firstLoad) {
            view.showLoading2();
        }
        firstLoad = false;
        ApiClient.getInstance().getApiService().getInHospitalReservation(billCode, hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<InHospitalReservationSingleBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is kept in the inherited disposables container rather
                        // than discarded, so it can be disposed along with the presenter's others.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResponseDataBaseBean<InHospitalReservationSingleBean> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading2();
                        // The throwable is turned into a user-facing message through AppHelper,
                        // using the view's own context.
                        view.onError(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void handleResponse(ResponseDataBaseBean<InHospitalReservationSingleBean> responseBean) {
        view.dismissLoading2();
        // Dismissing before the branch means the indicator closes on both paths. Any result other
        // than 200 shows the response's own error text.
        if (200 == responseBean.getResult()) {
            view.onSuccess(responseBean.getInfo());
        } else {
            view.onError(responseBean.getError());
        }
    }
}
