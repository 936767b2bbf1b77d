/*
 * Handles the server's reply to a request to obtain the selected outpatient record, and starts or
 * ends a polling loop on the owning fragment. Status 0 or 1 keeps the loading state and posts
 * message 0 to the fragment's statusHandler two seconds later, which leads to a status query
 * answered by StatusSubscriber. Status 2 or 3 stops polling and reports success or failure. It
 * reads and writes the fragment's selectedInfo, so that field must be set before the request is
 * sent.
 */
package com.zalratec.mtyl.specialist.ui.consult.medicalrecord;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordResponseBean;
import com.zalratec.publicutils.DisplayUtils;

class ObtainSubscriber extends BaseUiFragment.DialogObserver {

    final OutpatientRecordFragment fragment;

    ObtainSubscriber(OutpatientRecordFragment fragment) {
        // The qualified superclass call is required because DialogObserver is an inner class of
        // BaseUiFragment, so each observer is bound to this fragment instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object value) {
        // The cast assumes the stream emits ObtainMedicalRecordResponseBean; any other type throws
        // ClassCastException.
        handleResponse((ObtainMedicalRecordResponseBean) value);
    }

    public void handleResponse(ObtainMedicalRecordResponseBean bean) {
        // Any result other than 200 goes to the else branch, which hides loading and shows the
        // server's error text.
        if (200 == bean.getResult()) {
            int transferStatus = bean.getInfo().getTrans_status();
            if (transferStatus == 0) {
                fragment.showLoading(fragment.getString(R.string.getting_please_wait));
                // Each reply with status 0 or 1 posts exactly one delayed poll of 2000 ms. Any
                // status outside 0 to 3 neither posts a poll nor changes the loading state.
                fragment.statusHandler.sendEmptyMessageDelayed(0, 2000);
            } else if (1 == transferStatus) {
                fragment.showLoading(fragment.getString(R.string.getting_please_wait));
                fragment.selectedInfo.setTransfer_status(1);
                fragment.statusHandler.sendEmptyMessageDelayed(0, 2000);
            } else if (2 == transferStatus) {
                fragment.hideLoading();
                fragment.selectedInfo.setTransfer_status(2);
                fragment.showHintDialog(fragment.getString(R.string
                        .obtain_success), false);
                // A pending poll is removed so that no further status query runs once a final
                // status has arrived.
                if (fragment.statusHandler.hasMessages(0)) {
                    fragment.statusHandler.removeMessages(0);
                }
            } else if (3 == transferStatus) {
                fragment.hideLoading();
                DisplayUtils.showShortToastQuietly(fragment.context, R.string.obtain_medical_record_fail);
                if (fragment.statusHandler.hasMessages(0)) {
                    fragment.statusHandler.removeMessages(0);
                }
            }
        } else {
            fragment.hideLoading();
            DisplayUtils.showLastToast(fragment.context, bean.getError());
        }
    }
}
