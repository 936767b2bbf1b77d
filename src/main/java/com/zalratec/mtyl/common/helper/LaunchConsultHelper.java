/*
 * Decides whether the current user may start or resume a text consultation, by chaining network
 * requests and reporting each outcome through ConsultCallback. The UseLocation given at
 * construction picks one of two flows. The consult-fragment flow first checks the expert's online
 * state, and may ask a refund checker, before it reads the user's last consult. The
 * message-fragment flow reads the last consult directly. Both flows store the fetched consult in
 * the consultInfo field and branch on its type, fee, payment, refund status, status and time
 * difference. A status of 0 leads to a status-update request, an IM tip and a queue callback with
 * a 15-minute value.
 */
package com.zalratec.mtyl.common.helper;

import android.app.Activity;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.CheckOnlineStateInfoEntity;
import com.zalratec.mtyl.common.bean.ConsultStatusBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.AppConstants;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.bean.LastConsultInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

/**
 * 发起图文问诊的类
 */
public class LaunchConsultHelper {

    /**
     * Used for string lookups, the confirm dialog and network error display; it is held for the
     * helper's whole life.
     */
    private Activity activity;
    /**
     * Fixed at construction; when it matches neither enum value (for example null), startConsult
     * makes no request and fires no callback.
     */
    private UseLocation useLocation;
    public LaunchConsultHelper(Activity activity, UseLocation location){
        this.activity = activity;
        this.useLocation = location;
    }

    /**
     * @param consultId  问诊单id
     * @param doctorId  专家id
     * @param consultType 专家类型
     * @param callback
     */
    public void startConsult(String consultId, int doctorId, int consultType, final ConsultCallback callback) {
        // Consult-fragment flow: ask the server for the expert's online state on this consult, and
        // only then decide whether to read the last consult.
        if(useLocation == UseLocation.IMAGE_TEXT_CONSULT_FRAGMENT) {
            // Each request runs on the io scheduler and delivers on the main thread, so the dialog
            // and callbacks below touch the UI from the main thread.
            ApiClient.getInstance().getApiService().checkOnlineState(consultId, doctorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CheckOnlineStateInfoEntity>() {
                        @Override
                        public void accept(CheckOnlineStateInfoEntity checkOnlineStateInfoEntity) throws Exception {
                            dispatchState(checkOnlineStateInfoEntity);
                        }
                        // A result of 200 means the server answered. Statuses 0 and 1 go straight
                        // on, and statuses 2 and 3 go through a refund check. Any other status
                        // ends silently with no callback. A non-200 result passes the server's
                        // error text to onPrompt.
                        void dispatchState(CheckOnlineStateInfoEntity resultInfo) throws Exception {
                            if (200 == resultInfo.getResult()) {
                                switch (resultInfo.getStatus()) {
                                    case 0:
                                    case 1:
                                        proceedToConsult();
                                        break;
                                    case 2:
                                        // If the consult is refundable, the flow goes on as if the
                                        // expert were available. Otherwise onProceed fires, then
                                        // onPrompt gets a message built from a template:
                                        // consultType 1 picks specialist_offline and any other
                                        // value picks specialist_offline_unknown. The busy-state
                                        // string is the template's format argument.
                                        new ConsultRefundChecker().checkConsultRefundable(UserSession.getInstance().getUid(), consultId + "", new ConsultRefundChecker.RefundCheckCallback() {
                                            @Override
                                            public void onResult(boolean rightToRefund) {
                                                if (rightToRefund) {
                                                    proceedToConsult();
                                                    return;
                                                }
                                                if (callback != null) {
                                                    callback.onProceed();
                                                    callback.onPrompt(String.format((consultType == 1)? activity.getString(R.string.specialist_offline):activity.getString(R.string.specialist_offline_unknown),
                                                            activity.getString(R.string.online_state_busy)));
                                                }
                                            }
                                        });
                                        break;
                                    // Same handling as status 2, but the consulting-state string
                                    // fills the template instead of the busy one.
                                    case 3:
                                        new ConsultRefundChecker().checkConsultRefundable(UserSession.getInstance().getUid(), consultId + "", new ConsultRefundChecker.RefundCheckCallback() {
                                            @Override
                                            public void onResult(boolean rightToRefund) {
                                                if (rightToRefund) {
                                                    proceedToConsult();
                                                    return;
                                                }
                                                if (callback != null) {
                                                    callback.onProceed();
                                                    callback.onPrompt(String.format((consultType == 1)? activity.getString(R.string.specialist_offline):activity.getString(R.string.specialist_offline_unknown),
                                                            activity.getString(R.string.online_state_consulting)));
                                                }
                                            }
                                        });
                                        break;
                                }
                            } else if (callback != null) {
                                callback.onPrompt(resultInfo.getError());
                            }
                        }
                        // Fetches the last consult for the session's uid and this consultId. Its
                        // result decides between the begin-ask dialog, the refund and status
                        // checks, or an error cancel.
                        private void proceedToConsult() {
                            ApiClient.getInstance()
                                    .getApiService()
                                    .getLastConsultInfo("" + UserSession.getInstance().getUid(), consultId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<LastConsultInfoBean>() {
                                                   @Override
                                                   public void accept(LastConsultInfoBean lastConsultInfoBean) throws Exception {
                                                       handleLastConsult(lastConsultInfoBean);
                                                   }

                                                   // The fetched info is stored in the shared field
                                                   // before any check, because checkRefundStatus and
                                                   // startConsultStatus read it rather than taking a
                                                   // parameter. A missing consult, or consult_type 3,
                                                   // ends in the begin-ask dialog.
                                                   public void handleLastConsult(LastConsultInfoBean lastConsultInfoBean) throws Exception {
                                                       consultInfo = lastConsultInfoBean.getInfo();
                                                       if (consultInfo == null) {
                                                           showBeginAskDialog();
                                                           return;
                                                       }
                                                       if (consultInfo.getConsult_type() == 3) {
                                                           showBeginAskDialog();
                                                           return;
                                                       }
                                                       // A consult counts as paid when preferential_way is
                                                       // not 4 and the fee is non-zero.
                                                       // BigDecimal.compareTo ignores scale, so a fee of
                                                       // "0.00" counts as free. If the fee string is not a
                                                       // number, the constructor throws, and RxJava routes
                                                       // the exception to the error consumer below.
                                                       // Example: preferential_way 2, fee "30", pay_status
                                                       // 0 leads to the dialog; pay_status 1 leads to
                                                       // checkRefundStatus.
                                                       if (4 != consultInfo.getPreferential_way() && new BigDecimal(consultInfo.getFee()).compareTo(BigDecimal.ZERO) != 0) {
                                                           if (consultInfo.getPay_status() != 1) {
                                                               showBeginAskDialog();
                                                               return;
                                                           }
                                                           checkRefundStatus();
                                                           return;
                                                       }
                                                       // Free consults, meaning preferential_way 4 or a
                                                       // zero fee, skip the payment check entirely.
                                                       checkRefundStatus();
                                                   }

                                               },
                                            new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    handleError(throwable);
                                                }

                                                public void handleError(Throwable error) throws Exception {
                                                    if (callback != null) {
                                                        callback.onCancel();
                                                        AppHelper.showNetworkError(activity, error);
                                                    }
                                                }
                                            });
                        }

                        // Any non-zero refund_status leads to the dialog. Status 1 with a positive
                        // timedif reports the remaining time through onQueued. Status 0 starts the
                        // consult on the server. Every other case leads to the dialog; for
                        // example, status 1 with timedif 0 shows the dialog.
                        private void checkRefundStatus() {
                            int status;
                            if (consultInfo.getRefund_status() != 0) {
                                showBeginAskDialog();
                                return;
                            }
                            status = consultInfo.getStatus();
                            if (status == 1 && consultInfo.getTimedif() > 0) {
                                if (callback != null)
                                    callback.onQueued(consultInfo.getTimedif());
                                return;
                            }
                            if (status == 0) {
                                startConsultStatus();
                                return;
                            }
                            showBeginAskDialog();
                        }

                        // Sends the consult id and sender uid to mark the consult started. On
                        // result 200, an IM tip is sent for this consultId and onQueued gets
                        // AppConstants.TIMEOUT_15_MIN. Any other result shows the server's error
                        // through onPrompt.
                        private void startConsultStatus() {
                            ConsultStatusBean info = new ConsultStatusBean(consultInfo.getId(), consultInfo.getSender_uid());
                            ApiClient.getInstance()
                                    .getApiService()
                                    .updateConsultStatus(info)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<ResponseBaseBean>() {
                                                   @Override
                                                   public void accept(ResponseBaseBean responseBaseBean) throws Exception {
                                                       handleStatusResponse(responseBaseBean);
                                                   }

                                                   public void handleStatusResponse(ResponseBaseBean enterResultBean) throws Exception {
                                                       if (200 == enterResultBean.getResult()) {
                                                           if (callback != null) {
                                                               // 加入会话
                                                               ImManager.getInstance().sendBeginConsultTip(consultId + "");
                                                               callback.onQueued(AppConstants.TIMEOUT_15_MIN);
                                                           }
                                                       } else if (callback != null) {
                                                           callback.onPrompt(enterResultBean.getError());
                                                       }
                                                   }
                                               },
                                            new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    handleError(throwable);
                                                }

                                                // A failed status update cancels the flow for the
                                                // caller and shows the network error on the
                                                // activity.
                                                public void handleError(Throwable error) throws Exception {
                                                    if (callback != null) {
                                                        callback.onCancel();
                                                        AppHelper.showNetworkError(activity, error);
                                                    }
                                                }
                                            });
                        }


                        // Maps the dialog's events onto the callback: confirm calls onConfirmed,
                        // ok calls onDeclined, and both cancel and dismiss call onCancel.
                        private void showBeginAskDialog() {
                            new CommonDialog(activity)
                                    .showConfirm(R.string.is_begin_ask, new CommonDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            if(callback != null)
                                                callback.onConfirmed();
                                        }

                                        @Override
                                        public void onCancel() {
                                            if(callback != null)
                                                callback.onCancel();
                                        }

                                        @Override
                                        public void onOk() {
                                            if(callback != null)
                                                callback.onDeclined();
                                        }

                                        @Override
                                        public void onDismiss() {
                                            if(callback != null)
                                                callback.onCancel();
                                        }
                                    }, false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        // Reached when checkOnlineState fails or when dispatchState throws. The
                        // caller gets onCancel and the activity shows the network error.
                        public void handleError(Throwable error) throws Exception {
                            if (callback != null) {
                                callback.onCancel();
                                AppHelper.showNetworkError(activity, error);
                            }
                        }
                    });
        } else if(useLocation == UseLocation.MESSAGE_FRAGMENT){
            ApiClient.getInstance()
                    .getApiService()
                    .getLastConsultInfo("" + UserSession.getInstance().getUid(), consultId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LastConsultInfoBean>() {
                                   @Override
                                   public void accept(LastConsultInfoBean lastConsultInfoBean) throws Exception {
                                       handleLastConsult(lastConsultInfoBean);
                                   }

                                   // A missing consult gets the fixed prompt text. consult_type 3
                                   // reports onQueuedWithFlag(0, true), which is the value this
                                   // flow uses where the other flow shows the dialog.
                                   public void handleLastConsult(LastConsultInfoBean lastConsultInfoBean) throws Exception {
                                       consultInfo = lastConsultInfoBean.getInfo();
                                       if (consultInfo == null) {
                                           if (callback != null) {
                                               callback.onPrompt("不是患者端消息，请切换到医务或专家端查看");
                                           }

                                           return;
                                       }
                                       if (consultInfo.getConsult_type() == 3) {
                                           if (callback != null)
                                               callback.onQueuedWithFlag(0,true);

                                           return;
                                       }
                                       // Same paid or free rule as the other flow: an unpaid paid
                                       // consult reports (0, true), and every other case goes on
                                       // to the refund and status checks.
                                       if (4 != consultInfo.getPreferential_way() && new BigDecimal(consultInfo.getFee()).compareTo(BigDecimal.ZERO) != 0) {
                                           if (consultInfo.getPay_status() != 1) {
                                               if (callback != null)
                                                   callback.onQueuedWithFlag(0,true);

                                               return;
                                           }
                                           proceedToConsult();
                                           return;
                                       }
                                       proceedToConsult();
                                   }

                                   // Same decision table as checkRefundStatus, but with flagged
                                   // results. Non-zero refund gives (0, true). Status 1 with
                                   // timedif above 0 gives (timedif, false). Status 0 starts the
                                   // consult, and anything else gives (0, true).
                                   private void proceedToConsult() {
                                       if (consultInfo.getRefund_status() != 0) {
                                           if (callback != null) {
                                               callback.onQueuedWithFlag(0,true);
                                           }
                                           return;
                                       }

                                       int status = consultInfo.getStatus();
                                       if (status == 1 && consultInfo.getTimedif() > 0) {
                                           if (callback != null)
                                               callback.onQueuedWithFlag(consultInfo.getTimedif(),false);
                                           return;
                                       }
                                       if (status == 0) {
                                           createConsultStatus();
                                           return;
                                       }
                                       if (callback != null)
                                           callback.onQueuedWithFlag(0,true);
                                   }

                                   // Same status-update request as startConsultStatus. Here the IM
                                   // tip is sent on result 200 whether or not a callback is set,
                                   // followed by (TIMEOUT_15_MIN, false).
                                   private void createConsultStatus() {
                                       ConsultStatusBean info = new ConsultStatusBean(consultInfo.getId(), consultInfo.getSender_uid());
                                       ApiClient.getInstance()
                                               .getApiService()
                                               .updateConsultStatus(info)
                                               .subscribeOn(Schedulers.io())
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new Consumer<ResponseBaseBean>() {
                                                              @Override
                                                              public void accept(ResponseBaseBean resultBean) throws Exception {
                                                                  handleStatusResponse(resultBean);
                                                              }

                                                              public void handleStatusResponse(ResponseBaseBean resultBean) throws Exception {
                                                                  if (200 == resultBean.getResult()) {
                                                                      // 加入会话
                                                                      ImManager.getInstance().sendBeginConsultTip(consultId + "");

                                                                      if (callback != null)
                                                                          callback.onQueuedWithFlag(AppConstants.TIMEOUT_15_MIN, false);

                                                                  } else {
                                                                      callback.onPrompt(resultBean.getError());
                                                                  }
                                                              }
                                                          },
                                                       new Consumer<Throwable>() {
                                                           @Override
                                                           public void accept(Throwable throwable) throws Exception {
                                                               handleError(throwable);
                                                           }

                                                           // In this flow a failed request only shows the
                                                           // network error; onCancel is not called.
                                                           public void handleError(Throwable error) throws Exception {
                                                               if (callback != null) {
                                                                   AppHelper.showNetworkError(activity, error);
                                                               }
                                                           }
                                                       });
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    handleError(throwable);
                                }

                                // A failure of the last-consult request in this flow likewise only
                                // shows the network error.
                                public void handleError(Throwable error) throws Exception {
                                    if (callback != null) {
                                        AppHelper.showNetworkError(activity, error);
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * onQueued is only called by the consult-fragment flow and onQueuedWithFlag only by the
     * message flow. onConfirmed and onDeclined come only from the begin-ask dialog. onProceed
     * always comes just before an onPrompt about a busy or consulting expert.
     */
    public interface ConsultCallback{
        void onProceed();
        void onPrompt(String errMsg);
        /**
         * timeDual is either the consult's timedif or TIMEOUT_15_MIN. In every call shown, isOpen
         * is true only when timeDual is 0.
         */
        void onQueuedWithFlag(long timeDual, boolean isOpen);
        void onQueued(long timeDual);
        void onConfirmed();
        void onDeclined();
        void onCancel();
    }

    /**
     * Chooses which of the two flows in startConsult runs.
     */
    public enum UseLocation {
        MESSAGE_FRAGMENT,
        IMAGE_TEXT_CONSULT_FRAGMENT
    }


    /**
     * Shared by both flows on this instance: handleLastConsult writes it and the later steps read
     * it, so they must run after it. A new startConsult call on the same helper overwrites it.
     */
    private LastConsultInfoBean.InfoEntity consultInfo;
}
