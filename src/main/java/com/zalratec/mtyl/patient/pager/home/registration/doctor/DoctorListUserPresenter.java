/*
 * Loads the signed-in user's doctor list page by page from the city code, user id, location and
 * keyword, ten doctors per page. Filter setters store values the same way as the general list
 * presenter. However, the request built here reads only the city code, location, keyword and page.
 * Calling refresh or start sends the request on a new thread and hands the response to the view on
 * the main thread.
 */
package com.zalratec.mtyl.patient.pager.home.registration.doctor;

import android.text.TextUtils;

import com.zalratec.mtyl.common.base.BasePresenterImpl;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * doctor list
 */
public class DoctorListUserPresenter extends BasePresenterImpl<DoctorListContract.View2, DoctorListBean> implements DoctorListContract.Presenter {


    private String department;
    private String longitude;
    private String latitude;
    private String cityCode;
    private String keyword;

    private String doctorTitle;
    private String hospitalLevel;
    private String sortType;
    private String consultType;
    private String consultMode;
    private String sortOrder;
    private String area;
    private String districtCode;
    /**
     * Zero-based page set by the fragment before each refresh; 0 enables the loading indicator and
     * the no-data branch.
     */
    private int page;
    private boolean firstLoad = true;
    /**
     * Cleared by refresh before each load, so pages reach the view with action 3.
     */
    private boolean isRefresh = true;

    private ApiService apiService = ApiClient.getInstance().getApiService();


    @Override
    public void start() {
        super.start();
        // Without an attached view the first load is skipped, because every callback dereferences
        // the view.
        if (null != view) {
            refresh();
        }
    }

    @Override
    public void setDepartment(String department) {
        // A department of "10" is stored as null; a null argument throws because equals is called
        // on it.
        this.department = department.equals("10") ? null : department;
    }

    @Override
    public void setLocation(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    @Override
    public void setHospitalLevel(String hospitalLevel) {
        // The catch-all hospital level option becomes null; the argument must not be null.
        this.hospitalLevel = hospitalLevel.equals("不限") ? null : hospitalLevel;
    }

    @Override
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    @Override
    public void setConsultType(String consultType) {
        this.consultType = consultType;
    }

    @Override
    public void setConsultMode(String consultMode) {
        this.consultMode = consultMode;
    }

    @Override
    public void setSortOrder(String sortOder) {
        this.sortOrder = sortOder;
    }

    @Override
    public void setDistrictCode(String districtCode) {
        // District "00" is stored as null.
        this.districtCode = districtCode.equals("00") ? null : districtCode;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }


    @Override
    public void clear() {

    }

    @Override
    public void refresh() {

        isRefresh = false;
        loadDoctors();

    }


    private Observable<DoctorListBean> createDoctorObservable() {

        // The two requests differ only in the keyword slot: a blank keyword sends null, otherwise
        // the keyword itself. The user id is turned into a string by concatenation.
        if (TextUtils.isEmpty(keyword)) {
            return ApiClient.getInstance().getApiService().getUserDoctorList(cityCode, "" + UserSession.getInstance().getUid(), longitude, latitude, null, null, page, 10);
        } else {
            return ApiClient.getInstance().getApiService().getUserDoctorList(cityCode, "" + UserSession.getInstance().getUid(), longitude, latitude, keyword, null, page, 10);
        }
    }

    private void loadDoctors() {
        // Only the first page shows the loading indicator, so load-more pages load silently.
        if (page == 0) {
            view.showLoading2();
        }
        // Subscribed on a new thread and observed on the main thread, so handleResult and the view
        // callbacks run on the UI thread.
        createDoctorObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the inherited set lets the presenter dispose
                        // it before the response arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(DoctorListBean doctorBean) {
                        handleResult(doctorBean);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors are shown as a network error message built with the view's
                        // context.
                        view.onError(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                        Logger.e(e.toString());
                    }

                    public void handleResult(DoctorListBean result) {
                        if (200 == result.getResult()) {
                            view.onSuccess();
                            firstLoad = false;
                            // With no rows, page 0 reports no data and any later page reports the
                            // end of the list; nothing is passed to setDoctorList.
                            if (result.getInfo() == null || result.getInfo().isEmpty()) {
                                if (page == 0) {
                                    view.noData();
                                } else {
                                    view.onDoctorListEnd();
                                }
                                return;
                            }

                            // There is no short-page check here. A page of fewer than 10 is shown,
                            // and the end is only reported when a later page comes back empty.
                            int action = isRefresh ? 1 : 3;
                            view.setDoctorList(result, action);

                        } else if (301 == result.getResult()) {
                            view.noData();
                        } else {
                            view.onError(result.getError());
                        }


                    }
                });
    }


}
