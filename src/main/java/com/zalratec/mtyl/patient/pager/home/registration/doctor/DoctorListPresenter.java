/*
 * Keeps filter values and a page number in fields and, on refresh, sends them to one of two
 * doctor-list endpoints, ten doctors per page. The request runs on a new thread and is observed on
 * the main thread. There the response code decides whether the view gets the page, a no-data
 * notice, an end-of-list notice or an error. Setters only store values, so callers set filters and
 * page before refresh or start issues the request.
 */
package com.zalratec.mtyl.patient.pager.home.registration.doctor;

import android.text.TextUtils;

import com.zalratec.mtyl.common.base.BasePresenterImpl;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the filtered doctor list page by page.
 */
public class DoctorListPresenter extends BasePresenterImpl<DoctorListContract.View2, DoctorListBean> implements DoctorListContract.Presenter {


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
     * Zero-based page sent with each request; page 0 shows the loading indicator and turns an
     * empty result into no data rather than the end of the list.
     */
    private int page;
    private boolean firstLoad = true;
    /**
     * Starts true, but refresh clears it before every load, so results here reach the view with
     * action 3.
     */
    private boolean isRefresh = true;

    private ApiService apiService = ApiClient.getInstance().getApiService();


    @Override
    public void start() {
        super.start();
        // Loads the first page only once a view is attached, since loading calls into the view.
        if (null != view) {
            refresh();
        }
    }

    @Override
    public void setDepartment(String department) {
        // The value "10" is treated as no department and stored as null; the argument must be
        // non-null because equals is called on it.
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
        // The catch-all level option is stored as null, so null is sent in its place; the argument
        // must be non-null.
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
        // District code "00" becomes null, as with the department and level setters.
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

        // A blank keyword uses the general list endpoint; otherwise the area-scoped endpoint is
        // called with the area value in two parameter slots.
        if (TextUtils.isEmpty(keyword)) {
            return ApiClient.getInstance().getApiService().getDoctorList(ApiClient.getCacheControl(), cityCode, department, longitude, latitude, hospitalLevel, keyword, doctorTitle, sortType, consultType, consultMode, sortOrder, districtCode, page, 10);
        } else {
            return ApiClient.getInstance().getApiService().getDoctorListByArea(ApiClient.getCacheControl(), cityCode, department, longitude, latitude, hospitalLevel, keyword, doctorTitle, sortType, consultType, consultMode, sortOrder, districtCode, area, area, page, 10);
        }
    }

    private void loadDoctors() {
        // Only a first-page load shows the loading indicator; later pages load without it.
        if (page == 0) {
            view.showLoading2();
        }
        // Observing on the main thread makes every view callback below run on the UI thread.
        createDoctorObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited disposables so the pending request can be
                        // cancelled with the presenter.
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
                        view.onError(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                        Logger.e(e.toString());
                    }

                    public void handleResult(DoctorListBean result) {
                        // Code 200 is success, 301 means no matching doctors, and any other code
                        // shows the server's error text.
                        if (200 == result.getResult()) {
                            view.onSuccess();
                            firstLoad = false;
                            // An empty page 0 means no matches at all; an empty later page means
                            // the previous page was the last one.
                            if (result.getInfo() == null || result.getInfo().isEmpty()) {
                                if (page == 0) {
                                    view.noData();
                                } else {
                                    view.onDoctorListEnd();
                                }
                                return;
                            }

                            // A short page is both data and the end. With 7 doctors on page 2, the
                            // view is told the list has ended and then still receives those 7.
                            if (result.getInfo().size() < 10) {
                                view.onDoctorListEnd();
                            }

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
