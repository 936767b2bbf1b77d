/*
 * Runs a paged hospital search through one search endpoint and reports the result to the attached
 * view. The contract's setters store search fields under other meanings. For example, selectCity
 * fills level, loadByLocation fills province and city, searchKeyword fills district and setRegion
 * fills userId. refresh and loadList both start a load and differ only in the code, 1 or 3, that
 * is passed along with the list. A result of 200 fills the list, 301 means no data and any other
 * code reports the server's error.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital;

import android.text.TextUtils;

import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.base.BasePresenterImpl;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HospitalSearchPresenter extends BasePresenterImpl<HospitalContract.HospitalContractView, HospitalBean>
        implements HospitalContract.HospitalContractPresenter {

    private ApiService apiService;
    private boolean firstLoad = true;//是否第一次加载数据
    private boolean refresh = true;
    private String level;
    private String province;
    private String city;
    private String district;
    private int page;
    private String userId;

    private String keyword;

    public HospitalSearchPresenter() {
        apiService = ApiClient.getInstance().getApiService();
    }

    @Override
    public void start() {
        super.start();
        if (view != null) {
            loadList();
        }
    }

    @Override
    public void selectCity(String level) {
        // The value "10" is stored as null, so no level is sent.
        this.level = level.equals("10") ? null : level;
    }

    @Override
    public void loadByLocation(String province, String city) {
        this.province = province;
        this.city = city;
    }

    @Override
    public void searchKeyword(String keyword) {
        // The search text goes into district, which is sent as the first argument of
        // searchHospitals.
        district = keyword;
    }

    @Override
    public void setRegion(String region) {
        // userId is sent as the second argument; when it is empty, the stored display name is sent
        // in its place.
        userId = region;
    }

    @Override
    public void loadListBySort(String sortType) {
        keyword = sortType;
    }

    @Override
    public void loadPage(int page) {
        this.page = page;
    }

    @Override
    public void refresh() {
        // refresh passes code 1 with the results, while loadList passes code 3.
        refresh = true;
        loadHospitals();
    }


    @Override
    public void loadList() {
        refresh = false;
        loadHospitals();
    }

    private void loadHospitals() {
        // Only page 0 shows the loading indicator.
        if (page == 0) {
            view.showLoading2();
        }
        Observable<HospitalBean> hHospital = null;
        // Only a HospitalListFragment or MainActivity view gets a request; for any other view
        // hHospital stays null and nothing is sent. The page size is fixed at 10.
        if (view instanceof HospitalListFragment || view instanceof MainActivity) {
            hHospital = ApiClient.getInstance().getApiService().searchHospitals(district, TextUtils.isEmpty(userId) ? SelectionStore.getInstance().getDisplayName() : userId, level, province, city, page, 10);
        }
        if (hHospital == null) return;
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
                            // No entries shows no data on the first page and marks the end of the
                            // list on later pages.
                            if (bean.getInfo() == null || bean.getInfo().isEmpty()) {
                                if (page == 0) {
                                    view.noData();
                                } else {
                                    view.onHospitalListEnd();
                                }
                                return;
                            }
                            // Fewer than 10 entries, for example 4, means this is the last page;
                            // the entries are still shown.
                            if (bean.getInfo().size() < 10) {
                                view.onHospitalListEnd();
                            }
                            int codeTyep = refresh ? 1 : 3;
                            view.setHospitalList(bean, codeTyep);
                        } else if (301 == bean.getResult()) {
                            // Result 301 is treated like an empty success.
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
