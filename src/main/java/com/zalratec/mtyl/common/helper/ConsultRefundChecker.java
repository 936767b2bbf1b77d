/*
 * Decides whether a patient's latest consultation can be refunded and reports the answer through a
 * callback. A caller whose id equals the patient id gets false at once; otherwise the last
 * consultation is fetched on the io scheduler and examined on the main thread. The fetched record
 * is stored in a field and then checked in order: missing record, consult type 3, whether payment
 * was needed and made, and finally refund status and consult status.
 */
package com.zalratec.mtyl.common.helper;

import android.text.TextUtils;

import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.patient.bean.LastConsultInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

/**
 * Description: 问诊退款检查工具
 */
public class ConsultRefundChecker {

    /**
     * 缓存的问诊记录
     */
    private LastConsultInfoBean.InfoEntity consultInfo;

    //问诊退款检查结果回调
    public interface RefundCheckCallback {
        /**
         * Called on the caller's own thread for the immediate id match, and on the Android main
         * thread for results that come from the network.
         */
        void onResult(boolean canRefund);
    }

    //检查问诊退款
    public void checkConsultRefundable(int callingUserId, String patientId, RefundCheckCallback callback) {
        //通过查询患者id和呼叫实体id是否相同以直接判断出能否退款
        if (TextUtils.equals(String.valueOf(callingUserId), patientId) && callback != null) {
            callback.onResult(false); // 直接返回false
            return;
        }

        //通过网络请求查询最新的问诊信息以判断能否取消问诊
        ApiClient.getInstance().getApiService().getLastConsultInfo(String.valueOf(callingUserId), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LastConsultInfoBean>() {
                    @Override
                    public void accept(LastConsultInfoBean response) throws Exception {
                        // Runs on the main thread because of observeOn, so every callback result
                        // from this path arrives there.
                        onConsultLoaded(response);
                    }

                    /**
                     * 问诊返回
                     */
                    void onConsultLoaded(LastConsultInfoBean consultResp) throws Exception {
                        // Kept in the instance field so handleRefundStatus can read the same
                        // record without a parameter; each later call on the same checker replaces
                        // it.
                        consultInfo = consultResp.getInfo();
                        if (consultInfo == null) {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            return;
                        }

                        // 问诊类型为3时直接返回false
                        int consultType = consultInfo.getConsult_type();
                        if (consultType == 3) {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            return;
                        }

                        // 根据场景判定
                        // 优惠方式为4或费用为0时无需支付, 直接判断退款状态
                        if (4 == consultInfo.getPreferential_way() || new BigDecimal(consultInfo.getFee()).compareTo(BigDecimal.ZERO) == 0) {
                            handleRefundStatus();
                        } else {
                            // 正常支付, pay_status 为 1 时再判断退款状态
                            if (consultInfo.getPay_status() == 1) {
                                handleRefundStatus();
                            } else {
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        }
                    }

                    /**
                     * 处理退款状态逻辑
                     */
                    private void handleRefundStatus() {
                        // Example: refund_status 0 with status 1 reports true; refund_status 1
                        // reports false whatever the status is.
                        int refundStatus = consultInfo.getRefund_status();
                        // 未退款时再判断问诊状态
                        if (refundStatus == 0) {
                            int status = consultInfo.getStatus();
                            // Status 1 is the only value that yields true; any other nonzero
                            // status yields false.
                            switch (status) {
                                case 0:
                                    break;
                                case 1:
                                    if (callback != null) {
                                        callback.onResult(true);
                                    }
                                    break;
                                default:
                                    if (callback != null) {
                                        callback.onResult(false);
                                    }
                                    break;
                            }
                        }else {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request ends in this empty handler, and the callback then
                        // receives no result.
                        onConsultError(throwable);
                    }

                    void onConsultError(Throwable t) throws Exception {
                    }
                });
    }

}
