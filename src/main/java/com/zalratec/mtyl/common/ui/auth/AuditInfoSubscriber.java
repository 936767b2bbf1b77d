/*
 * Handles the doctor apply info response for AuditDoctorInfoActivity. The audit status decides
 * which progress steps turn green. A rejection (4) turns the result step red, shows the server
 * remark, and switches the confirm button to editing the details. Statuses other than 1, 2 and 4
 * leave the page unchanged.
 */
package com.zalratec.mtyl.common.ui.auth;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.DoctorApplyPassedBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.publicutils.DisplayUtils;

class AuditInfoSubscriber extends BaseActivity.TokenObserver {
    final AuditDoctorInfoActivity activity;

    AuditInfoSubscriber(AuditDoctorInfoActivity aditDoctorInfoActivity) {
        // TokenObserver is an inner class of BaseActivity, so the activity is given as its outer
        // instance.
        aditDoctorInfoActivity.super();
        activity = aditDoctorInfoActivity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNext(Object o) {
        ResponseDataBaseBean<DoctorApplyPassedBean> auditResult = (ResponseDataBaseBean<DoctorApplyPassedBean>) o;
        handleAuditResult(auditResult);
    }

    @SuppressLint("SetTextI18n")
    public void handleAuditResult(ResponseDataBaseBean<DoctorApplyPassedBean> auditResult) {
        // Runs the base observer's handling before any view is changed.
        super.onNext(auditResult);
        if (auditResult.getResult() == 200) {
            DoctorApplyPassedBean auditRes = auditResult.getInfo();
            //1,2 等待审核
            //4 审核失败
            switch (auditRes.getAudit_status()) {
                // Status 1 leaves the switch with no step changes, so only the submit step below
                // is marked done.
                case 1:
                    break;
                case 2:
                    activity.stepOneText.setBackgroundColor(Color.parseColor("#00A65F"));
                    activity.checkingIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_audit_progress));
                    activity.checkingText.setTextColor(Color.parseColor("#00A65F"));
                    break;
                // A rejection also marks the checking step green, so both earlier steps show as
                // done beside the red result.
                case 4:
                    activity.stepTwoText.setBackgroundColor(Color.parseColor("#00A65F"));
                    activity.checkResultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_check_progress_red));
                    activity.checkResultText.setTextColor(Color.parseColor("#FF0000"));
                    activity.checkResultText.setText("审核未通过，请修改资料后重新申请\n" + auditRes.getRemark());
                    activity.confirmButton.setText(activity.getString(R.string.modify_info));
                    activity.confirmButton.setOnClickListener(new ModifyInfoClickListener(this));

                    activity.stepOneText.setBackgroundColor(Color.parseColor("#00A65F"));
                    activity.checkingIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_audit_progress));
                    activity.checkingText.setTextColor(Color.parseColor("#00A65F"));
                    break;
                // Returns before the submit-step marking, so an unknown status changes nothing on
                // the page.
                default:
                    return;
            }
            // Reached for statuses 1, 2 and 4, each of which marks submission as complete.
            activity.commitSuccessIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_audit_progress));
            activity.commitSuccessText.setTextColor(Color.parseColor("#00A65F"));
        } else {
            // A result code other than 200 shows the server's error text and leaves the steps as
            // they are.
            DisplayUtils.showLastToast(activity.context, auditResult.getError());
        }
    }
}
