/*
 * Receives the saved-doctor reply for `CollectDoctorFragment` on the main thread. It clears the
 * loading indicator and then checks the result code: 200 hands the bean to the fragment's list,
 * and any other code shows the bean's error text as a toast.
 */
package com.zalratec.mtyl.patient.pager.my.Collect;

import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.patient.bean.CollectDoctorBean;
import com.zalratec.publicutils.DisplayUtils;

class DoctorCollectObserver extends BaseUiFragment.DialogObserver<Object> {
    final CollectDoctorFragment fragment;

    DoctorCollectObserver(CollectDoctorFragment doctorFragment) {
        // `DialogObserver` is an inner class of `BaseUiFragment`, so it needs this qualified super
        // call to bind to the owning fragment instance.
        doctorFragment.super();
        fragment = doctorFragment;
    }

    @Override
    public void onNext(Object obj) {
        handleDoctors((CollectDoctorBean) obj);
    }

    public void handleDoctors(CollectDoctorBean collectBean) {
        fragment.hideLoading();
        if (200 == collectBean.getResult()) {
            fragment.showDoctors(collectBean);
        } else {
            DisplayUtils.showLastToast(fragment.context, collectBean.getError());
        }
    }
}
