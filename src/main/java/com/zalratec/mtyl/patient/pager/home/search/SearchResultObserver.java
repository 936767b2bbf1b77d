/*
 * Handles a doctor search response for SearchActivity on the main thread, writing straight into
 * its package-visible fields and views.
 */
package com.zalratec.mtyl.patient.pager.home.search;

import android.view.View;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.publicutils.DisplayUtils;

class SearchResultObserver extends BaseActivity.TokenObserver {
    final SearchActivity activity;

    SearchResultObserver(SearchActivity searchActivity) {
        // Qualified superclass call binding this TokenObserver to the activity as its enclosing
        // instance.
        searchActivity.super();
        this.activity = searchActivity;
    }

    @Override
    public void onNext(Object bean) {
        handleResult((DoctorListBean) bean);
    }

    public void handleResult(DoctorListBean bean) {
        // On result 200 the history views are hidden and the result list is shown. An empty list
        // still reaches the adapter after a toast. Any other code only shows the server's error
        // text.
        if (bean.getResult() == 200) {
            activity.historyList.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            activity.historyLabel.setVisibility(View.GONE);
            activity.doctors = bean.getInfo();
            if (activity.doctors.isEmpty()) {
                DisplayUtils.showLastToast(activity.context, "没有搜到该医生！");
            }
            activity.resultAdapter.setDoctors(activity.doctors);
        } else {
            DisplayUtils.showLastToast(activity.context, bean.getError());
        }
    }
}
