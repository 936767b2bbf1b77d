/*
 * Handles each reply to a transfer-status query for the fragment's selectedInfo and continues or
 * ends the polling loop. Statuses 0 and 1 show loading and post message 0 to statusHandler after
 * 2000 ms, which triggers checkTransferStatus again. Statuses 2 and 3 hide loading, remove any
 * pending poll and report the outcome. Status 1 or 2 is also written into selectedInfo.
 */
package com.zalratec.mtyl.specialist.ui.consult.medicalrecord;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.patient.bean.MedicalRecordStatusBean;
import com.zalratec.publicutils.DisplayUtils;

class StatusSubscriber extends BaseUiFragment.DialogObserver {

    final OutpatientRecordFragment fragment;

    StatusSubscriber(OutpatientRecordFragment fragment) {
        // Binds the observer to this fragment instance, because DialogObserver is an inner class
        // of BaseUiFragment.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object value) {
        // The cast assumes the status stream emits MedicalRecordStatusBean.
        handleStatus((MedicalRecordStatusBean) value);
    }

    public void handleStatus(MedicalRecordStatusBean bean) {
        // If the activity is gone or finishing, the reply is dropped and no further poll is
        // scheduled, so the loop stops there.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        if (200 == bean.getResult()) {
            int transferStatus = bean.getInfo().getTrans_status();
            if (transferStatus == 0) {
                fragment.showLoading(fragment.getString(R.string.getting_please_wait));
                // One poll is posted per reply, so at most one status query is outstanding at a
                // time.
                fragment.statusHandler.sendEmptyMessageDelayed(0, 2000);
            } else if (1 == transferStatus) {
                fragment.showLoading(fragment.getString(R.string.getting_please_wait));
                fragment.selectedInfo.setTransfer_status(1);
                fragment.statusHandler.sendEmptyMessageDelayed(0, 2000);
            } else if (2 == transferStatus) {
                fragment.hideLoading();
                fragment.selectedInfo.setTransfer_status(2);
                // The hint dialog's second argument is false, the same as in ObtainSubscriber.
                fragment.showHintDialog(fragment.getString(R.string
                        .obtain_success), false);
                // Removes a poll that may still be queued, so none runs after the final status.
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
            // Any result other than 200 hides loading and shows the server error, and no new poll
            // is posted.
            fragment.hideLoading();
            DisplayUtils.showLastToast(fragment.context, bean.getError());
        }
    }
}
