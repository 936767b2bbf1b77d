/*
 * Loads one page of hospitals for a list screen and passes the outcome to the attached view. The
 * setter methods only store filter values in fields. start, once a view is attached, or loadList
 * then builds the request from those fields and picks the hospitalized or the registration
 * endpoint by the view's concrete class. The reply arrives on the main thread: result code 200
 * fills the list, 301 counts as no data and any other code reports the server's error. Pages hold
 * ten items, so a shorter page marks the end of the list.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital;

import android.text.TextUtils;

import com.zalratec.mtyl.common.base.BasePresenterImpl;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.pager.home.hospitalized.list.HospitalizedReservationHospitalListFragment;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HospitalListPresenter extends BasePresenterImpl<HospitalContract.HospitalContractView, HospitalBean>
        implements HospitalContract.HospitalContractPresenter {

    private boolean firstLoad = true;//是否第一次加载数据
    private boolean refresh = true;
    /**
     * Null means the request carries no region filter.
     */
    private String regionId;
    private String longitude;
    private String latitude;
    private String keyword;
    /**
     * Zero-based page index. On page 0 the loading indicator is shown, and an empty reply turns
     * into noData rather than the end of the list.
     */
    private int page;

    private ApiService apiService;
    private String city;
    private String sortType;

    public HospitalListPresenter() {
        apiService = ApiClient.getInstance().getApiService();
    }

    @Override
    public void start() {
        // A view must already be attached; with none, start loads nothing.
        super.start();
        if (view != null) {
            loadList();
        }
    }

    @Override
    public void selectCity(String regionId) {
        // A region id of "10" is sent as null, so the request carries no region filter at all.
        this.regionId = regionId.equals("10") ? null : regionId;
    }

    @Override
    public void loadByLocation(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void searchKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void setRegion(String region) {
        // The region is sent as the city; when it is empty the request uses the stored display
        // name instead.
        city = region;
    }

    @Override
    public void loadListBySort(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public void loadPage(int page) {
        this.page = page;
    }


    @Override
    public void refresh() {
    }

    @Override
    public void loadList() {
        // This flag is cleared before every load, so this class always passes its results to the
        // view with code 3.
        refresh = false;
        loadHospitals();
    }

    private void loadHospitals() {
        // Only the first page shows the loading indicator.
        if (page == 0) {
            view.showLoading2();
        }
        Observable<HospitalBean> hHospital = null;
        // Only these two view types get a request; for any other view no request is sent. An empty
        // city falls back to the stored display name. The page size is fixed at 10, which the size
        // check below relies on.
        if (view instanceof HospitalizedReservationHospitalListFragment) {
            hHospital = ApiClient.getInstance().getApiService().getHospitalizedHospitals(ApiClient.getCacheControl(), TextUtils.isEmpty(city) ? SelectionStore.getInstance().getDisplayName() : city, regionId, longitude, latitude, keyword, page, 10);
        } else if (view instanceof HospitalSortFragment) {
            hHospital = ApiClient.getInstance().getApiService().getRegistrationHospitals(ApiClient.getCacheControl(), TextUtils.isEmpty(city) ? SelectionStore.getInstance().getDisplayName() : city, regionId, longitude, latitude, keyword, page, 10);
        }
        if (hHospital == null) return;
        // The request runs on a new thread and results come back on the main thread, so the
        // callbacks below may update widgets.
        hHospital
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HospitalBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the inherited disposables so it can be
                        // disposed with the presenter.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HospitalBean hospitalBean) {
                        handleResult(hospitalBean);
                    }

                    public void handleResult(HospitalBean bean) {
                        if (200 == bean.getResult()) {
                            view.onSuccess();
                            firstLoad = false;
                            // A null or empty info list shows no data on page 0; on later pages it
                            // just ends the list.
                            if (bean.getInfo() == null || bean.getInfo().isEmpty()) {
                                if (page == 0) {
                                    view.noData();
                                } else {
                                    view.onHospitalListEnd();
                                }
                                return;
                            }
                            // A short page, for example 7 of 10, marks the end and is still shown
                            // below. The count is taken before the filtering step, so a page of 10
                            // that loses an entry still allows another page.
                            if (bean.getInfo().size() < 10) {
                                view.onHospitalListEnd();
                            }
                            int codeTyep = refresh ? 1 : 3;
                            // Entries with this one hospital id are dropped before display. After
                            // a removal, i steps back so that the element shifted into slot i is
                            // checked too.
                            for (int i = 0; i < bean.getInfo().size(); i++) {
                                if (bean.getInfo().get(i).getHospital_id().equals("4105000")) {
                                    bean.getInfo().remove(bean.getInfo().get(i));
                                    i--;
                                }
                            }
                            view.setHospitalList(bean, codeTyep);
                        } else if (301 == bean.getResult()) {
                            if (page == 0) {
                                view.noData();
                            } else {
                                view.onHospitalListEnd();
                            }
                        } else {
                            view.onError(bean.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures become a readable message through AppHelper and are
                        // also logged.
                        view.onError(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
