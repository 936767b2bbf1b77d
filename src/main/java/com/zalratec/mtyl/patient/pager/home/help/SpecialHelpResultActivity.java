/*
 * Shows the audit progress of one special-help application identified by the bill_code intent
 * extra, and offers payment of the service fee once it is approved. requestRuntimePermissions
 * reads the code and shows loading only when it is non-empty. Each onResume picks the query
 * endpoint from the code's two-letter prefix and fetches the result. handleResult stores the
 * response and either renders it or shows an error dialog. showResult styles the screen by audit
 * status and sets up the pay button, which passes the first info entry on to PaymentActivity.
 */
package com.zalratec.mtyl.patient.pager.home.help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.SpecialHelpBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class SpecialHelpResultActivity extends BaseSwipeActivity {

    private TextView mTvTiTle;
    private ImageView mIvCheckResult;
    private TextView mTvCheckResult;
    private TextView mTvCommitTime;
    private TextView mTvAuditTime;
    private TextView mTvAuditResultTime;
    private Button mBtnPay;

    private String mBillCode;
    SpecialHelpBean mHelpBean;
    /**
     * Starts false and becomes true after the first rendered result, so the submit-success dialog
     * for a pending audit appears once per activity instance even though every onResume reloads.
     */
    private boolean isFirst = false;

    @Override protected void requestRuntimePermissions() {
        // With an empty or missing bill code, loading is never shown and loadResult returns
        // without a request.
        mBillCode = getIntent().getStringExtra("bill_code");
        if (TextUtils.isEmpty(mBillCode)) {
            return;
        }
        showLoading();
    }

    @Override protected void initData(Bundle arg0) {
        setContentView(R.layout.activity_help_result);
        TextView tvTitle = findViewById(R.id.tvActionBar);
        tvTitle.setText(getString(R.string.help_result_progress));

        mTvTiTle            = findViewById(R.id.Two_HelpResult);
        mIvCheckResult      = findViewById(R.id.ivCheckResult_HelpResult);
        mTvCheckResult      = findViewById(R.id.tvCheckResult_HelpResult);
        mTvCommitTime       = findViewById(R.id.tvCommitTime_HelpResult);
        mTvAuditTime        = findViewById(R.id.tvAuditTime_HelpResult);
        mTvAuditResultTime  = findViewById(R.id.tvAuditResultTime_HelpResult);
        mBtnPay             = findViewById(R.id.btnPay_HelpResult);
    }

    @Override protected void onResume() {
        super.onResume();
        loadResult();
    }

    private void loadResult() {
        if (TextUtils.isEmpty(mBillCode)) {
            return;
        }
        // the bill code prefix selects the query
        Observable<SpecialHelpBean> observable = null;
        // The prefix check is case-sensitive and runs in the order written; for example "DY123"
        // goes to getDyHelpResult.
        if (mBillCode.startsWith("MY")) {
            observable = ApiClient.getInstance().getApiService().getMyHelpResult(mBillCode);
        } else if (mBillCode.startsWith("DY")) {
            observable = ApiClient.getInstance().getApiService().getDyHelpResult(mBillCode);
        } else if (mBillCode.startsWith("TZ")) {
            observable = ApiClient.getInstance().getApiService().getTzHelpResult(mBillCode);
        } else if (mBillCode.startsWith("PH")) {
            observable = ApiClient.getInstance().getApiService().getPhHelpResult(mBillCode);
        } else if (mBillCode.startsWith("DJ")) {
            observable = ApiClient.getInstance().getApiService().getDjHelpResult(mBillCode);
        } else if (mBillCode.startsWith("GW")) {
            observable = ApiClient.getInstance().getApiService().getGwHelpResult(mBillCode);
        } else if (mBillCode.startsWith("DC")) {
            observable = ApiClient.getInstance().getApiService().getDcHelpResult(mBillCode);
        }

        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TokenObserver() {
                    public void onNext(Object value) {
                        handleResult((SpecialHelpBean)value);
                    }
                });
    }

    /**
     * The response is stored before the code is checked; code 200 renders it, and any other code
     * shows its error text in a dialog.
     */
    public void handleResult(SpecialHelpBean value) {
        mHelpBean = value;
        dismissLoading();
        if (200 == mHelpBean.getResult()) {
            showResult();
        } else {
            showErrorDialog(mHelpBean.getError(), true);
        }
    }

    @SuppressLint("SetTextI18n")
    void showResult() {
        dismissLoading();
        // Only the first info entry is rendered, and its audit_status drives the layout below.
        SpecialHelpBean.InfoEntity info = mHelpBean.getInfo().get(0);
        int status = info.getAudit_status();
        // The pay button is made visible only for status 1 with pay_status 0, and nothing here
        // hides it again, so once shown it stays visible across later reloads.
        if (1 == status && info.getPay_status() == 0) {
            mBtnPay.setVisibility(View.VISIBLE);
        }

        // The informational dialog for status 0 is skipped on later reloads because isFirst is set
        // right after.
        if (status == 0 && !isFirst) {
            showErrorDialog(getString(R.string.help_info_commit_success), false);
        }
        isFirst = true;
        // pay_status 1 gives the paid label; any other value gives the pay-service-fee label.
        mBtnPay.setText(info.getPay_status() == 1 ? R.string.payment_ok : R.string.pay_service_fee);
        // Status 0 and any unlisted value keep the layout's default colours and leave the
        // audit-result time as the layout defines it.
        switch (status) {
            case 1:// 通过
                mTvTiTle.setBackgroundColor(Color.parseColor("#00A65F"));
                mIvCheckResult.setBackgroundResource(R.drawable.bg_refund_result_success);
                mTvCheckResult.setTextColor(Color.parseColor("#00A65F"));
                mTvCheckResult.setText(R.string.help_audit_success);
                mTvAuditResultTime.setText(TextHelper.nullToEmpty(info.getApproval_time()));
                mTvAuditResultTime.setVisibility(View.VISIBLE);
                break;
            case 2:// 拒绝
                // Rejection keeps the same green title background as approval; only the icon and
                // the result text turn red.
                mTvTiTle.setBackgroundColor(Color.parseColor("#00A65F"));
                mIvCheckResult.setBackgroundResource(R.drawable.bg_check_progress_red);
                mTvCheckResult.setTextColor(Color.parseColor("#FF0000"));
                mTvCheckResult.setText(R.string.help_audit_fail);
                mTvAuditResultTime.setVisibility(View.VISIBLE);
                mTvAuditResultTime.setText(TextHelper.nullToEmpty(info.getApproval_time()));
                break;
                default:
        }
        // Both progress lines append the submission time add_time directly after their prefix
        // text; approval_time appears only in the audit-result line.
        mTvCommitTime.setText(getString(R.string.wait_service_dispose) + info.getAdd_time());
        mTvAuditTime.setText(getString(R.string.help_info_commit_to_service_success) + info.getAdd_time());
    }

    @Override protected void initListener() {
        findViewById(R.id.lyBack).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, PaymentActivity.class);
                intent.putExtra("need_help_pay", true);
                // The first info entry goes out as a Serializable extra together with
                // need_help_pay set to true, so PaymentActivity gets the same entry showResult
                // rendered.
                intent.putExtra("data", (Serializable) mHelpBean.getInfo().get(0));
                startActivity(intent);
            }
        });
    }

}
