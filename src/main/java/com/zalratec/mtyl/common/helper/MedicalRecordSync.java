/*
 * Sends the current user's medical data to the server through a lazily created singleton.
 * syncMedicalRecords loads the user's records, passing the session uid and 2. For each record
 * whose transfer status is 0, it posts that record's event type, hospital id and visit id in a
 * separate request. uploadPacsInfo sends the user's ID card number in one request and only logs
 * the result. Neither method returns anything to its caller.
 */
package com.zalratec.mtyl.common.helper;

import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordInfoBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordPacsInfoBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordResponseBean;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class MedicalRecordSync {

    private static MedicalRecordSync instance;

    private MedicalRecordSync() {
    }

    /**
     * Creates the instance on first use; the second null check inside the synchronized block stops
     * two threads that both saw null from each building one.
     */
    public static MedicalRecordSync getInstance() {
        if (instance == null) {
            synchronized (MedicalRecordSync.class) {
                if (instance == null) {
                    instance = new MedicalRecordSync();
                }
            }
        }
        return instance;
    }

    /**
     * 同步电子病历
     */
    public void syncMedicalRecords() {
        // Only onSuccess acts on the loader's result; the message and error callbacks are empty,
        // so a failed load syncs nothing.
        MedicalRecordLoader.Companion.loadRecords(UserSession.getInstance().getUid() , 2, new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {
            @Override
            public void onSuccess(@NotNull MedicalRecordBean medicalRecordBean) {
                // Each untransferred record starts its own request, so three pending records give
                // three calls with no order between them, and a failure in one does not stop the
                // others.
                for (MedicalRecordBean.InfoEntity entity : medicalRecordBean.getInfo()) {
                    //筛选病历是否已传输
                    if(entity.getTransfer_status() == 0){
                        // The request body carries only these three fields of the record.
                        ObtainMedicalRecordInfoBean infoBean = new ObtainMedicalRecordInfoBean(entity.getEvent_type(), entity.getHospital_id(),entity.getVisit_id());
                        ApiClient.getInstance().getApiService().obtainMedicalRecord(infoBean)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ObtainMedicalRecordResponseBean>() {
                                    @Override
                                    public void accept(ObtainMedicalRecordResponseBean response) throws Exception {
                                        onResponse(response);
                                    }

                                    //回调, 结果不做任何处理
                                    void onResponse(ObtainMedicalRecordResponseBean response) throws Exception {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        onError(throwable);
                                    }

                                    // Upload failures for a single record are dropped here without
                                    // logging.
                                    void onError(Throwable t) throws Exception {
                                    }
                                });
                    }
                }
            }

            @Override
            public void onMessage(@NotNull String s) {

            }

            @Override
            public void onError(@NotNull Throwable throwable) {

            }
        });
    }

    /**
     * 获取PACS影像信息
     */
    public void uploadPacsInfo() {
        // The ID card number is read from the session at call time and is the only field sent.
        ObtainMedicalRecordPacsInfoBean infoBean = new ObtainMedicalRecordPacsInfoBean(UserSession.getInstance().getIdCard());
        ApiClient.getInstance().getApiService().obtainMedicalRecordPacs(infoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBaseBean>() {
                    @Override
                    public void accept(ResponseBaseBean response) throws Exception {
                        onResponse(response);
                    }

                    //回调, 仅打印结果
                    void onResponse(ResponseBaseBean response) throws Exception {
                        // Logs the result at error level; nothing else reads the response.
                        Logger.e("PACS：：" + response.getResult());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    // Network failures of the PACS request are dropped without logging.
                    void onError(Throwable t) throws Exception {

                    }
                });
    }

}
