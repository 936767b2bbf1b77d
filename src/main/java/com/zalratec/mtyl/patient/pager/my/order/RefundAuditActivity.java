/*
 * Shows the audit progress of a refund request for one of two kinds of order, chosen by a boolean
 * intent extra. initData inflates the layout and caches the result bar, icon, result text and
 * three time labels. requestRuntimePermissions then reads the "data" extra as either a
 * special-help entity or a consult entity and paints those views from its refund status. The two
 * paths differ only in the bean type they read, the status code that means failure (2 versus 3)
 * and the date getter that fills the time labels.
 */
package com.zalratec.mtyl.patient.pager.my.order;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.patient.bean.ConsultDetailsSenderBean;
import com.zalratec.mtyl.patient.bean.SpecialHelpBean;

public class RefundAuditActivity extends BaseSwipeActivity {

    private LinearLayout layoutBack;

    private ImageView resultIcon;

    private TextView resultBar;
    private TextView resultText;
    private TextView commitTimeText;
    private TextView auditTimeText;
    private TextView resultTimeText;

    @Override
    protected void initData(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_refund_audit);
        layoutBack = (LinearLayout)findViewById(R.id.layoutBack);
        ((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.audit_progress));

        // The coloured bar beside the result; each handled status sets its background colour.
        resultBar = (TextView)findViewById(R.id.Two);
        resultIcon = (ImageView)findViewById(R.id.ivCheckResult);
        resultText = ((TextView)findViewById(R.id.tvCheckResult_RefundAudit));
        commitTimeText = (TextView)findViewById(R.id.tvCommitTime);
        auditTimeText = (TextView)findViewById(R.id.tvAuditTime);
        resultTimeText = ((TextView)findViewById(R.id.tvAuditResultTime));
    }



    @SuppressLint("SetTextI18n")
    @Override
    protected void requestRuntimePermissions() {
        // The consult path is the default when the extra is absent. Either path expects a
        // Serializable of the matching bean type under "data", or the cast throws.
        if (getIntent().getBooleanExtra("refund_audit_for_need_help", false)) {
            showNeedHelpRefund();
        } else  {
            showConsultRefund();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showNeedHelpRefund() {
        SpecialHelpBean.InfoEntity infoEntity = ((SpecialHelpBean.InfoEntity) getIntent().getSerializableExtra("data"));
        // Only statuses 1 and 2 change the result views; any other value keeps the layout's
        // defaults, while the submit and audit labels below are still filled.
        switch (infoEntity.getRefund_status()) {
            case 1:
                // 退款成功
                resultBar.setBackgroundColor(Color.parseColor("#00A65F"));
                resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_refund_result_success));
                resultText.setTextColor(Color.parseColor("#00A65F"));
                resultText.setText(getString(R.string.refund_result_ok));
                // Time and remark share one label on two lines, e.g. time "T" and remark "R" give
                // "T\nR"; string concatenation prints a null remark as the text null.
                resultTimeText.setText(infoEntity.getRefund_audit_time() + "\n" + infoEntity.getRefund_audit_remark());
                break;

            case 2:// 退款审核失败
                resultBar.setBackgroundColor(Color.parseColor("#00A65F"));
                resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_check_progress_red));
                resultText.setTextColor(Color.parseColor("#FF0000"));
                resultText.setText(getString(R.string.check_fail));
                resultTimeText.setText(infoEntity.getRefund_audit_time() + "\n" + infoEntity.getRefund_audit_remark());
                break;
        }

        // Appends to the label's current text, its layout caption, so running this a second time
        // would repeat the date.
        commitTimeText.setText(commitTimeText.getText().toString() + infoEntity.getApply_for_date());
        auditTimeText.setText(auditTimeText.getText().toString() + infoEntity.getApply_for_date());
    }

    @SuppressLint("SetTextI18n")
    private void showConsultRefund() {
        ConsultDetailsSenderBean.InfoEntity infoEntity = ((ConsultDetailsSenderBean.InfoEntity) getIntent().getSerializableExtra("data"));
        int status = 0;
        try {
            status = infoEntity.getRefund_status();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the status sets it to 2, which matches no case below, so
            // the result views keep their layout defaults.
            status = 2;
        }
        // On this path success is 1 and failure is 3, while the help path treats 2 as failure.
        switch (status) {
            case 1: // 退款成功
                resultBar.setBackgroundColor(Color.parseColor("#00A65F"));
                resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_refund_result_success));
                resultText.setTextColor(Color.parseColor("#00A65F"));
                resultText.setText(getString(R.string.refund_result_ok));
                resultTimeText.setText(infoEntity.getRefund_audit_time() + "\n" + infoEntity.getRefund_audit_remark());
                break;

            case 3: // 退款失败
                resultBar.setBackgroundColor(Color.parseColor("#00A65F"));
                resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_check_progress_red));
                resultText.setTextColor(Color.parseColor("#FF0000"));
                resultText.setText(getString(R.string.check_fail));
                resultTimeText.setText(infoEntity.getRefund_audit_time() + "\n" + infoEntity.getRefund_audit_remark());
                break;
        }

        // Same append rule as the help path, using the refund apply time for both labels.
        commitTimeText.setText(commitTimeText.getText().toString() + infoEntity.getRefund_apply_time());
        auditTimeText.setText(auditTimeText.getText().toString() + infoEntity.getRefund_apply_time());
    }

    @Override
    protected void initListener() {
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
