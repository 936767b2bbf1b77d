/*
 * Lets a user enter a refund reason for a paid order, submit it, and then opens
 * RefundAuditActivity with the order's fresh details. The boolean extra
 * "apply_refund_for_need_help" picks the mode: true uses a special-service
 * SpecialHelpBean.InfoEntity from the "data" extra, and false uses a consultation
 * ConsultDetailsSenderBean.InfoEntity. commit checks the reason, shows loading and calls the
 * submit method for the mode. On a 200 result, refreshRefundStatus fetches the order again and
 * forwards it. isNeedHelp, the order entity and refundMessage are shared across these steps.
 */
package com.zalratec.mtyl.patient.pager.my.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ConsultRefundApplyInfoEntity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.bean.ConsultDetailsSenderBean;
import com.zalratec.mtyl.patient.bean.SpecialHelpBean;
import com.zalratec.mtyl.patient.bean.SpecialHelpRefundApplyInfoEntity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApplyRefundActivity extends BaseSwipeActivity {

    private EditText messageInput;
    private TextView refundAmountView;
    private TextView titleView;
    private LinearLayout backLayout;

    /**
     * Set once from the intent. It decides which of helpInfo or consultInfo is filled and which
     * request paths run.
     */
    private boolean isNeedHelp;
    /**
     * Trimmed reason captured in commit and sent by both submit methods.
     */
    private String refundMessage;
    private SpecialHelpBean.InfoEntity helpInfo;
    private ConsultDetailsSenderBean.InfoEntity consultInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_refund);
        backLayout = (LinearLayout) findViewById(R.id.ibBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.apply_refund));
        refundAmountView = (TextView) findViewById(R.id.tvRefundAmount);
        messageInput = (EditText) findViewById(R.id.etRefundMessage);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void requestRuntimePermissions() {
        // When the extra is absent this defaults to false, the consultation mode.
        isNeedHelp = getIntent().getBooleanExtra("apply_refund_for_need_help",false);
        if (isNeedHelp){//特需服务
            helpInfo = (SpecialHelpBean.InfoEntity) getIntent().getSerializableExtra("data");
            // Special services show pay_amount, while consultations below show fee.
            refundAmountView.setText("¥" + helpInfo.getPay_amount());
        }else{//会诊服务
            consultInfo = (ConsultDetailsSenderBean.InfoEntity) getIntent().getSerializableExtra("data");
            refundAmountView.setText("¥" + consultInfo.getFee());
        }
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * The text is trimmed first, so a reason of only whitespace counts as empty and nothing is
     * sent. The loading shown here is dismissed in each response's onNext.
     */
    public void commit(View view) {
        refundMessage = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(refundMessage)){
            DisplayUtils.showLastToast(context,getString(R.string.please_input_refund_message));
            return;
        }
        showLoading();
        if (isNeedHelp) {
            submitHelpRefund();
        }else{
            submitConsultRefund();
        }
    }

    //特需服务申请退款
    private void submitHelpRefund() {
        // The special-service request also carries the paid amount, which the consultation request
        // below does not.
        SpecialHelpRefundApplyInfoEntity applyInfo = new SpecialHelpRefundApplyInfoEntity(
                helpInfo.getBill_code(), refundMessage,UserSession.getInstance().getUid(),helpInfo.getPay_amount());
        ApiClient.getInstance().getApiService()
                .applySpecialHelpRefund(applyInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(ResponseBaseBean bean){
                        dismissLoading();
                        // A result of 200 means success. Otherwise the server's error text is
                        // shown, or the network_error string when it is empty.
                        if (bean.getResult() == 200) {
                            DisplayUtils.showShortToastQuietly(context, R.string.commit_success);
                            // Loading was already dismissed above. refreshRefundStatus sends
                            // another request without showing it again.
                            refreshRefundStatus();//提交成功
                        } else {
                            String error = bean.getError();
                            if (TextUtils.isEmpty(error)) {
                                DisplayUtils.showShortToastQuietly(context, R.string.network_error);
                            } else {
                                DisplayUtils.showLastToast(context,error);
                            }
                        }
                    }
                });
    }

    //会诊服务申请退款
    private void submitConsultRefund() {
        ConsultRefundApplyInfoEntity applyInfo = new ConsultRefundApplyInfoEntity(
                consultInfo.getBill_code(),refundMessage,UserSession.getInstance().getUid());
        ApiClient.getInstance().getApiService()
                .applyConsultRefund(applyInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(ResponseBaseBean bean){
                        dismissLoading();
                        if (bean.getResult() == 200) {
                            DisplayUtils.showLastToast(context, getString(R.string.commit_success));
                            refreshRefundStatus();//提交成功
                        } else {
                            dismissLoading();
                            String error = bean.getError();
                            if (TextUtils.isEmpty(error)) {
                                DisplayUtils.showLastToast(context, getString(R.string.network_error));
                            } else {
                                DisplayUtils.showLastToast(context, error);
                            }
                        }
                    }
                });
    }

    /**
     * 查询订单详情后跳转退款审核页面
     */
    final void refreshRefundStatus() {
        // The order detail endpoint is chosen by the bill code prefix: MY, DY or TZ.
        if(isNeedHelp){
            String billCode = helpInfo.getBill_code();
            Observable<SpecialHelpBean> observable = null;
            if(billCode.startsWith("MY")){
                observable = ApiClient.getInstance().getApiService().getSpecialHelpOrderMy(billCode);
            }else if(billCode.startsWith("DY")){
                observable = ApiClient.getInstance().getApiService().getSpecialHelpOrderDy(billCode);
            }else if(billCode.startsWith("TZ")){
                observable = ApiClient.getInstance().getApiService().getSpecialHelpOrderTz(billCode);
            }
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver<SpecialHelpBean>() {
                        @Override
                        public void onNext(SpecialHelpBean data){
                            dismissLoading();
                            if(200 == data.getResult()){
                                Intent intent = new Intent(context, RefundAuditActivity.class);
                                // Only the first info entry is forwarded. The flag tells
                                // RefundAuditActivity that the data is a special-service order.
                                intent.putExtra("data",data.getInfo().get(0));
                                intent.putExtra("refund_audit_for_need_help",true);
                                startActivity(intent,true);
                            }else {
                                DisplayUtils.showLastToast(context,data.getError());
                            }
                        }
                    });
        }else {
            ApiClient.getInstance().getApiService()
                    .getConsultDetails("",String.valueOf(consultInfo.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver<ConsultDetailsSenderBean>() {
                        @Override
                        public void onNext(ConsultDetailsSenderBean bean){
                            dismissLoading();
                            // The consultation reply is forwarded only on a 200 result, like the
                            // special-service path above.
                            if(200 == bean.getResult()){
                                ConsultDetailsSenderBean.InfoEntity info = bean.getInfo();
                                Intent intent = new Intent(context,RefundAuditActivity.class);
                                intent.putExtra("data",info);
                                startActivity(intent,true);
                            }else {
                                DisplayUtils.showLastToast(context,bean.getError());
                            }
                        }
                    });
        }
    }
}
