/*
 * Receives the saved-hospital reply for `CollectHospitalFragment` on the main thread. It clears
 * the loading indicator and then branches on the result code: 200 passes the bean to the
 * fragment's list, and anything else shows the bean's error text as a toast.
 */
package com.zalratec.mtyl.patient.pager.my.Collect;

import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.patient.bean.CollectHospitalBean;
import com.zalratec.publicutils.DisplayUtils;

class HospitalCollectObserver extends BaseUiFragment.DialogObserver<Object> {
    final CollectHospitalFragment fragment;

    HospitalCollectObserver(CollectHospitalFragment hospitalFragment) {
        // A qualified super call binds the inner `DialogObserver` superclass to this fragment
        // instance.
        hospitalFragment.super();
        fragment = hospitalFragment;
    }

    @Override
    public void onNext(Object obj) {
        handleHospitals((CollectHospitalBean) obj);
    }

    public void handleHospitals(CollectHospitalBean collectBean) {
        fragment.hideLoading();
        if (200 == collectBean.getResult()) {
            fragment.showHospitals(collectBean);
        } else {
            DisplayUtils.showLastToast(fragment.context, collectBean.getError());
        }
    }
}
