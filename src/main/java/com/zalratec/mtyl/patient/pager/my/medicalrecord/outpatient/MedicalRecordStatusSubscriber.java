/*
 * Handles each transfer-status reply from a poll query and decides whether the poll loop goes on.
 * Statuses 0 and 1 keep the loading indicator up and post the next poll 2000 ms later through the
 * fragment's pollHandler. Statuses 2 and 3 hide the indicator, report success or failure and drop
 * any queued poll. A non-200 result shows the server error and posts nothing, so the loop ends.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.patient.bean.MedicalRecordStatusBean;
import com.zalratec.publicutils.DisplayUtils;

class MedicalRecordStatusSubscriber extends BaseUiFragment.DialogObserver {
    MedicalRecordStatusSubscriber(OutpatientMedicalRecordFragment fragment) {
        // DialogObserver is an inner class of BaseUiFragment, so it needs an enclosing instance;
        // this binds it to the given fragment.
        fragment.super();
        this.fragment = fragment;
    }
    private final OutpatientMedicalRecordFragment fragment;

    @Override
    public void onNext(Object o) {
        handleStatusResponse((MedicalRecordStatusBean) o);
    }

    public void handleStatusResponse(MedicalRecordStatusBean bean) {
        // Stopping here when the screen is gone also posts no further poll, which ends the loop.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (200==bean.getResult()) {
            final int status = bean.getInfo().getTrans_status();
            if ( status == 0) {

                //申请成功开启轮询
                fragment. showLoading(fragment.getString(R.string.getting_please_wait));
                fragment.pollHandler.sendEmptyMessageDelayed(0, 2000l);

            } else if (1 == status) {
                    //正在转档

                fragment.showLoading(fragment.getString(R.string.getting_please_wait));
                    // Only statuses 1 and 2 are written back to selectedInfo; status 0 leaves it
                    // unchanged.
                    fragment.selectedInfo.setTransfer_status(1);

                fragment.pollHandler.sendEmptyMessageDelayed(0, 2000l);

            } else if (2 == status) {
                    //已完成
                fragment.hideLoading();

                fragment.selectedInfo.setTransfer_status(2);
                fragment. showHintDialog(fragment.getString(R.string.obtain_success), false);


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
