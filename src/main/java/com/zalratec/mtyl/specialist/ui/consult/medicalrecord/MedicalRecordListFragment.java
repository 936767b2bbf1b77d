/*
 * Lists a patient's medical records that this user is authorised to see. Records come from
 * MedicalRecordLoader and are kept only when their visit and hospital pair appears in a locally
 * stored authorisation whose FromId is the fragment's userId. Tapping a record stores it in
 * selectedRecord and opens the detail screen. A second flow shares selectedRecord: a confirmation
 * dialog sends an obtain request, and pollHandler then asks for the transfer status every 2
 * seconds until it is final, writing the status back into selectedRecord. userId is read from the
 * arguments in requestRuntimePermissions, and onStart loads records using it.
 */
package com.zalratec.mtyl.specialist.ui.consult.medicalrecord;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.helper.MedicalRecordLoader;
import com.zalratec.mtyl.common.repository.db.doctor.TitledRecord;
import com.zalratec.mtyl.common.repository.db.greendao.MtylDaoSession;
import com.zalratec.mtyl.common.repository.db.greendao.PatientMRAuthDao;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.adapter.MedicalRecordAdapter;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordStatusBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordInfoBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordResponseBean;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.jetbrains.annotations.NotNull;

public class MedicalRecordListFragment extends BaseUiFragment {

    private ListView recordList;

    private View emptyView;

    private MedicalRecordAdapter adapter;

    /**
     * Patient id from the arguments; it is sent to the loader and used as the FromId filter for
     * authorisations.
     */
    private String userId;

    /**
     * Set on each tap; the obtain and status requests read hospital, visit and event type from it
     * and write its transfer status back.
     */
    MedicalRecordBean.InfoEntity selectedRecord;

    /**
     * Puts userId in the arguments bundle, where requestRuntimePermissions reads it.
     */
    public static MedicalRecordListFragment newInstance(String userId) {
        MedicalRecordListFragment medicalRecordListFragment = new MedicalRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        medicalRecordListFragment.setArguments(bundle);
        return medicalRecordListFragment;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.layout_net_error_and_no_data_and_listview, null);
        recordList = view.findViewById(R.id.lvContent);
        TextView emptyTV = view.findViewById(R.id.tvEmpty);
        emptyTV.setText(R.string.no_hospital_medical_recode);
        emptyView = view.findViewById(R.id.llNoData);
        return view;
    }

    @Override
    protected void requestRuntimePermissions() {
        userId = getArguments().getString("userId");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading is skipped when getSex2() is 0 or userId is "admin"; otherwise it runs on every
        // onStart, so the list reloads whenever the fragment starts again.
        if (UserSession.getInstance().getSex2() != 0 && !"admin".equals(userId)) {
            loadRecords();
        }
    }

    public void loadRecords() {
        // Passes the patient userId and the current user's uid as a string; the callbacks below
        // are where results are handled.
        MedicalRecordLoader.Companion.loadLatestConsult(userId, String.valueOf(UserSession.getInstance().getUid()), 1, new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {
            @Override
            public void onSuccess(@NotNull MedicalRecordBean data) {
                // Only result 200 is filtered and shown; any other result shows the server's error
                // text.
                if (200 == data.getResult()) {
                    String uid = userId;
                    MtylDaoSession daoSession = MyApplication.getInstance().getDaoSession();
                    PatientMRAuthDao patientMRAuthDao = daoSession.getPatientMRAuthDao();
                    // Only authorisations whose FromId equals this fragment's userId are used.
                    Query<TitledRecord> query = patientMRAuthDao.queryBuilder().where(PatientMRAuthDao.Properties.FromId.eq(uid)).build();

                    List<TitledRecord> list = query.list();

                    List<MedicalRecordBean.InfoEntity> infoEntityList = new ArrayList<>();
                    for (TitledRecord patientMRAuth : list) {
                        String visitIdsText = patientMRAuth.getVisitIds();
                        // The visit ids store comma-separated "visitId$hospitalId" pairs. A record
                        // that matches several pairs, or more than one authorisation, is added
                        // only once.
                        String[] visitIds = visitIdsText.split(",");

                        for (String visitId : visitIds) {
                            // Index 0 is the visit id and index 1 the hospital id, so "v1$h2"
                            // matches an entity with visit v1 at hospital h2.
                            String[] hospitalIdVisitId = visitId.split("\\$");

                            for (MedicalRecordBean.InfoEntity infoEntity : data.getInfo()) {
                                if (infoEntity.getHospital_id().equals(hospitalIdVisitId[1]) && infoEntity.getVisit_id().equals(hospitalIdVisitId[0])
                                        && !infoEntityList.contains(infoEntity)) {
                                    infoEntityList.add(infoEntity);
                                }
                            }
                        }
                    }

                    // Replaces the server list with the filtered one; the adapter is rebuilt only
                    // when something remains.
                    data.setInfo(infoEntityList);
                    if(data.getInfo().isEmpty()){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                        adapter = new MedicalRecordAdapter(context,data);
                        recordList.setAdapter(adapter);
                    }
                } else {
                    DisplayUtils.showLastToast(context, data.getError());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                AppHelper.showNetworkError(context, e);
            }

            @Override
            public void onMessage(@NotNull String message) {
                DisplayUtils.showLastToast(context, message);
            }
        });

    }

    @Override
    protected void initData() {
        recordList.setOnItemClickListener((parent, view, position, id) -> {
            onRecordClicked(parent, view, position, id);
        });
    }

    private void onRecordClicked(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter directly, because this list has no header views.
        selectedRecord = adapter.getInfoAt(position);
        Intent intent = new Intent(context, MedicalRecordDetailActivity.class);
        // This screen always opens the detail with record type 2 and event type 1, along with the
        // tapped entity.
        intent.putExtra("medical_record_type", 2);
        intent.putExtra("hospital_id", selectedRecord.getHospital_id());
        intent.putExtra("visit_id", selectedRecord.getVisit_id());
        intent.putExtra("event_type", 1);
        intent.putExtra("info_entity", selectedRecord);
        context.startActivity(intent);
    }

    private final int retryCount = 0;

    /**
     * Asks for confirmation and, on confirm, shows the loading indicator and starts the obtain
     * request for selectedRecord.
     */
    private void showObtainDialog() {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.showMessage(R.string.hint, R.string.obtain_medical_record_for_check, R.string.cancel, R.string.obtain2, false, new EmptyDialogListener() {
            @Override
            public void onConfirm() {
                showLoading(getString(R.string.getting_please_wait));
                requestObtain();
            }
        });
    }

    private void requestObtain() {
        // Builds the request from selectedRecord's event type, hospital and visit; it runs on the
        // io scheduler and is delivered on the main thread.
        ObtainMedicalRecordInfoBean obtainMedicalRecordInfoBean = new ObtainMedicalRecordInfoBean(selectedRecord.getEvent_type(), selectedRecord.getHospital_id(), selectedRecord.getVisit_id());
        ApiClient.getInstance().getApiService().obtainMedicalRecord(obtainMedicalRecordInfoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object o) {
                        ObtainMedicalRecordResponseBean responseBean = (ObtainMedicalRecordResponseBean) o;
                        onObtainResult(responseBean);
                    }

                    //trans_status为0或1时2秒后查询转入状态，2为获取成功，3为获取失败
                    public void onObtainResult(ObtainMedicalRecordResponseBean responseBean) {
                        if (200 == responseBean.getResult()) {
                            int trans_status = responseBean.getInfo().getTrans_status();
                            if (0 == trans_status) {
                                showLoading(getString(R.string.getting_please_wait));
                                pollHandler.sendEmptyMessageDelayed(0, 2000);
                            } else if (1 == trans_status) {
                                showLoading(getString(R.string.getting_please_wait));
                                selectedRecord.setTransfer_status(1);
                                pollHandler.sendEmptyMessageDelayed(0, 2000);
                            } else if (2 == trans_status) {
                                hideLoading();
                                //获取病例成功
                                selectedRecord.setTransfer_status(2);
                                showHintDialog(getString(R.string.obtain_success), false);
                                // Clearing any queued message 0 after a final status means no
                                // further poll fires.
                                if (pollHandler.hasMessages(0)) {
                                    pollHandler.removeMessages(0);
                                }
                            } else if (3 == trans_status) {
                                hideLoading();
                                DisplayUtils.showShortToastQuietly(context, R.string.obtain_medical_record_fail);
                                if (pollHandler.hasMessages(0)) {
                                    pollHandler.removeMessages(0);
                                }
                            }
                        } else {
                            hideLoading();
                            DisplayUtils.showLastToast(context, responseBean.getError());
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pollTransferStatus();
                    break;
            }
        }
    };

    /**
     * Queries the transfer status for selectedRecord, and each non-final answer queues the next
     * query, giving a poll every 2 seconds.
     */
    private void pollTransferStatus() {
        ApiClient.getInstance().getApiService().getTransferStatus(selectedRecord.getHospital_id(),
                selectedRecord.getEvent_type(), selectedRecord.getVisit_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogObserver() {

            @Override
            public void onNext(Object o) {
                MedicalRecordStatusBean statusBean = (MedicalRecordStatusBean) o;
                onStatusResult(statusBean);
            }

            public void onStatusResult(MedicalRecordStatusBean statusBean) {
                // Once the host activity is gone or finishing, it returns without queuing another
                // message, which ends the polling chain.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Same status handling as the obtain response, so the first answer and later polls
                // move the record and the dialog through one set of states.
                if (200 == statusBean.getResult()) {
                    int trans_status = statusBean.getInfo().getTrans_status();
                    if (0 == trans_status) {
                        showLoading(getString(R.string.getting_please_wait));
                        pollHandler.sendEmptyMessageDelayed(0, 2000);
                    } else if (1 == trans_status) {
                        showLoading(getString(R.string.getting_please_wait));
                        selectedRecord.setTransfer_status(1);
                        pollHandler.sendEmptyMessageDelayed(0, 2000);
                    } else if (2 == trans_status) {
                        hideLoading();
                        //获取病例成功
                        selectedRecord.setTransfer_status(2);
                        showHintDialog(getString(R.string.obtain_success), false);
                        if (pollHandler.hasMessages(0)) {
                            pollHandler.removeMessages(0);
                        }
                    } else if (3 == trans_status) {
                        hideLoading();
                        DisplayUtils.showShortToastQuietly(context, R.string.obtain_medical_record_fail);
                        if (pollHandler.hasMessages(0)) {
                            pollHandler.removeMessages(0);
                        }
                    }
                } else {
                    hideLoading();
                    DisplayUtils.showLastToast(context, statusBean.getError());
                }
            }

        });
    }

}
