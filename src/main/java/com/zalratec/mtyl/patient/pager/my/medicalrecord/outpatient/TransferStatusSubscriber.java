/*
 * Handles the reply to the first request to obtain a record and starts the polling that
 * MedicalRecordStatusSubscriber continues. The status codes mean the same as there: 0 and 1 post a
 * poll 2000 ms later, 2 marks the record obtained and shows a success hint, and 3 shows a failure
 * toast. A non-200 result shows the server error.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordResponseBean;
import com.zalratec.publicutils.DisplayUtils;

class TransferStatusSubscriber extends BaseUiFragment.DialogObserver {
    TransferStatusSubscriber(OutpatientMedicalRecordFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    private final OutpatientMedicalRecordFragment fragment;

    @Override
    public void onNext(Object o) {
        handleTransferStatus((ObtainMedicalRecordResponseBean) o);
    }

    public void handleTransferStatus(ObtainMedicalRecordResponseBean bean) {
        if (200 == bean.getResult()) {
            final int status = bean.getInfo().getTrans_status();
            // Example: a reply of 0 posts a poll; if that poll returns 1, another is posted 2000
            // ms later; a later 2 sets transfer_status to 2 and ends the chain.
            if ( status == 0) {
                //申请成功开启轮询
                fragment.showLoading(fragment.getString(R.string.getting_please_wait));
                fragment.pollHandler.sendEmptyMessageDelayed(0, 2000l);

            } else if (1 == status) {
                    //正在转档
                fragment.showLoading(fragment.getString(R.string.getting_please_wait));
                    fragment.selectedInfo.setTransfer_status(1);
                    //开启轮询
                    fragment.pollHandler.sendEmptyMessageDelayed(0, 2000l);

            } else if (2 == status) {
                //已完成

                fragment.hideLoading();
                fragment.selectedInfo.setTransfer_status(2);
                fragment.showHintDialog(fragment.getString(R.string.obtain_success), false);

                // Removing message 0 drops any poll still queued, so no further status query
                // follows a final answer.
                if (fragment.pollHandler.hasMessages(0)) {
                    fragment.pollHandler.removeMessages(0);
                }

            } else if (3 == status) {
                //失败

                fragment.hideLoading();
                DisplayUtils.showShortToastQuietly(fragment.context, R.string.obtain_medical_record_fail);

                if (fragment.pollHandler.hasMessages(0)) {
                    fragment.pollHandler.removeMessages(0);
                }
            }
        } else {
            fragment.hideLoading();
            DisplayUtils.showLastToast(fragment.context, bean.getError());
        }
    }
}
