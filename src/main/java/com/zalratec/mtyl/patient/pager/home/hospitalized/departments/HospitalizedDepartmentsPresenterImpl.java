/*
 * Fetches one hospital's in-hospital departments for a stored date range and routes the answer to
 * one of the view's callbacks. The dates must be set through the setters before loadDepartments
 * runs; a date never set is sent as null. The request runs on the io scheduler, results come back
 * on the main thread, and every outcome ends the loading indicator.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.departments;

import com.zalratec.mtyl.common.base.BasePresenterImpl;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.bean.InHospitalDepartmentListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HospitalizedDepartmentsPresenterImpl extends BasePresenterImpl<HospitalizedDepartmentsContract.HospitalizedDepartmentsView, InHospitalDepartmentListBean> implements HospitalizedDepartmentsContract.HospitalizedDepartmentsPresenter {

    /**
     * Both dates are plain strings passed to the API as they stand; the screen feeds them in
     * yyyy-MM-dd form.
     */
    private String startDate;
    private String endDate;

    @Override
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public void loadDepartments(String hosid) {
        // Shown before the request; onError and handleResponse each dismiss it, so every outcome
        // closes it.
        view.showLoading2();
        ApiClient.getInstance().getApiService().getInHospitalDepartments(hosid, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InHospitalDepartmentListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the base class's disposables so the subscription can be dropped
                        // together with the others.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(InHospitalDepartmentListBean response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading2();
                        // Transport failures become a network message toast; view.onError is kept
                        // for failures the server reports in the body.
                        view.showMsg(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(InHospitalDepartmentListBean departments) {
                        view.dismissLoading2();
                        // 200 is the only success code; any other result sends the bean's error
                        // text to view.onError.
                        if (200 == departments.getResult()) {
                            // A null or empty info list counts as no departments, so onSuccess
                            // only ever receives a non-empty list.
                            if (departments.getInfo() == null || departments.getInfo().isEmpty()) {
                                view.noDepartments();
                            } else {
                                view.onSuccess(departments);
                            }
                        } else {
                            view.onError(departments.getError());
                        }
                    }
                });
    }
}
