/*
 * Shows the progress screen of an in-hospital reservation result. initData sets the layout and
 * title and looks up the step, status, time and pay views. initListener then wires the back arrow,
 * plus a pay button that opens PaymentActivity once reservationBean is set. It depends on initData
 * having found payButton first.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.review;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.patient.bean.InHospitalReservationSingleBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

@SuppressLint("SetTextI18n")
public class HospitalizedReservationResultActivity extends BaseSwipeActivity {

    private InHospitalReservationSingleBean reservationBean;

    private TextView stepText;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView commitTimeText;
    private TextView auditTimeText;
    private TextView auditResultTimeText;
    private Button payButton;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_in_hospital_reservation_result);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.in_hospital_result_progress));

        // Each id must exist in activity_in_hospital_reservation_result, since findViewById
        // returns null for a missing id and later calls on that view fail.
        stepText = (TextView) findViewById(R.id.Two_InHospitalResult);
        statusIcon = (ImageView) findViewById(R.id.ivCheckResult_InHospitalResult);
        statusText = (TextView) findViewById(R.id.tvCheckResult_InHospitalResult);
        commitTimeText = (TextView) findViewById(R.id.tvCommitTime_InHospitalResult);
        auditTimeText = (TextView) findViewById(R.id.tvAuditTime_InHospitalResult);
        auditResultTimeText = (TextView) findViewById(R.id.tvAuditResultTime_InHospitalResult);
        payButton = (Button) findViewById(R.id.btnPay_InHospitalResult);
    }

    /**
     * Nothing to prepare here; every view is looked up in initData.
     */
    @Override
    protected void requestRuntimePermissions() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // reservationBean is never assigned in this class, so the pay button does nothing until it
        // is set.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reservationBean == null) {
                    return;
                }
                // 跳转界面
                Intent intent = new Intent(context, PaymentActivity.class);
                // Sends the in_hospital_pay flag as true, and the value of getPrep_billcode under
                // the data key.
                intent.putExtra("in_hospital_pay", true);
                intent.putExtra("data", reservationBean.getPrep_billcode());
                startActivity(intent);
            }
        });
    }
}
