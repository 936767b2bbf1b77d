/*
 * Lists a patient's outpatient medical records, keeping only those named in the local
 * authorization table for that patient, and opens a tapped record in a detail screen.
 * loadMedicalRecords fetches records through MedicalRecordLoader, filters them against visit and
 * hospital pairs stored in PatientMRAuthDao rows whose FromId equals the patient id, and then
 * shows either the list or the empty view. selectedInfo holds the last tapped record;
 * requestObtainRecord and checkTransferStatus send its identifiers, and ObtainSubscriber and
 * StatusSubscriber update its transfer status. statusHandler drives polling: message 0 calls
 * checkTransferStatus, and the reply to that call may post message 0 again.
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
import com.zalratec.mtyl.common.repository.db.greendao.PatientMRAuthDao;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.adapter.MedicalRecordAdapter2;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordInfoBean;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 门诊表
 */

public class OutpatientRecordFragment extends BaseUiFragment {

    private ListView listView;
    private MedicalRecordAdapter2 adapter;
    private View emptyView;

    /**
     * Set only by an item click. It must be non-null before requestObtainRecord or
     * checkTransferStatus runs, since both read its fields directly. It is package-private because
     * the two subscriber classes read and update it.
     */
    MedicalRecordBean.InfoEntity selectedInfo;//查表用

    private String userId;

    /**
     * The patient id travels in the fragment arguments so that it survives recreation of the
     * fragment; requestRuntimePermissions reads it back.
     */
    public static OutpatientRecordFragment newInstance(String userId) {

        OutpatientRecordFragment fragment = new OutpatientRecordFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        // One layout holds both the list and an error or no-data view, and the generic text in
        // tvContent is replaced with the outpatient empty-state message.
        View rootView = View.inflate(context, R.layout.layout_net_error_and_no_data_and_listview, null);
        listView = rootView.findViewById(R.id.lvContent);
        TextView noMedicalRecord = rootView.findViewById(R.id.tvContent);
        noMedicalRecord.setText(R.string.no_outpatient_medical_recode);
        emptyView = rootView.findViewById(R.id.layout_error);
        return rootView;
    }

    @Override
    protected void requestRuntimePermissions() {
        // onStart and loadMedicalRecords both use userId, so they depend on this hook having run
        // first. getArguments() is null unless the fragment was built through newInstance.
        userId = getArguments().getString("userId");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading is skipped when getSex2() returns 0 or when the patient id is "admin". Otherwise
        // every onStart reloads the records and replaces the adapter.
        if (UserSession.getInstance().getSex2() == 0 || "admin".equals(userId)) {
            return;
        }
        loadMedicalRecords();
    }

    public void loadMedicalRecords() {

        MedicalRecordLoader.Companion.loadLatestConsult(userId, UserSession.getInstance().getUid()+"", 0, new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {
            @Override
            public void onSuccess(@NotNull MedicalRecordBean medicalRecordBean) {
                if (200 == medicalRecordBean.getResult()) {


                    //根据数据库需要判断过滤，
                    String patientUid = userId;
                    // The query runs synchronously inside the callback. If no row matches, no
                    // server record passes the filter and the empty view is shown.
                    List<TitledRecord> list = MyApplication.getInstance().getDaoSession().getPatientMRAuthDao().queryBuilder().where(PatientMRAuthDao.Properties.FromId.eq(patientUid)).build().list();

                    List<MedicalRecordBean.InfoEntity> authorizedRecords = new ArrayList<>();
                    for(TitledRecord titledRecord :list){
                        // The visit ids hold comma-separated "visitId$hospitalId" pairs, e.g.
                        // "V01$H9,V02$H9" yields two pairs.
                        String visitAndhospId = titledRecord.getVisitIds();
                        String[] records = visitAndhospId.split(",");

                        for (String s : records){
                            // split takes a regular expression, so the dollar sign is escaped.
                            // Each pair must contain a "$", because index 1 is read.
                            String[] visitId_hospId = s.split("\\$");
                            // A server record that matches pairs in several stored entries is
                            // added only once.
                            for (MedicalRecordBean.InfoEntity info : medicalRecordBean.getInfo()){
                                // For example, the stored pair "V01$H9" matches a server record
                                // whose hospital_id is "H9" and whose visit_id is "V01".
                                if(info.getHospital_id().equals(visitId_hospId[1])
                                        && info.getVisit_id().equals(visitId_hospId[0])
                                        && !authorizedRecords.contains(info)){
                                    authorizedRecords.add(info);
                                }
                            }
                        }
                    }

                    // The server list is replaced by the filtered one, so the adapter only sees
                    // authorized records. Their order follows the stored pairs, not the server's
                    // order.
                    medicalRecordBean.setInfo(authorizedRecords);

                    if (medicalRecordBean.getInfo() != null && !medicalRecordBean.getInfo().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        adapter = new MedicalRecordAdapter2(context, medicalRecordBean);
                        listView.setAdapter(adapter);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a non-200 result only the error text is shown, and the list and empty
                    // view keep their previous state.
                    DisplayUtils.showLastToast(context, medicalRecordBean.getError());
                }
            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                // Transport failures go here rather than to onSuccess, so the list is left as it
                // was.
                AppHelper.showNetworkError(context, throwable);
            }

            @Override
            public void onMessage(@NotNull String s) {
                DisplayUtils.showLastToast(context, s);
            }
        });
    }


    @Override
    protected void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks can only happen on rows, and rows exist only after a successful non-empty
                // load has created adapter.
                selectedInfo = adapter.getInfoEntity(position);
                Intent intent = new Intent(context, MedicalRecordDetailActivity.class);
                intent.putExtra("medical_record_type", 1);
                intent.putExtra("hospital_id", selectedInfo.getHospital_id());
                intent.putExtra("visit_id", selectedInfo.getVisit_id());
                intent.putExtra("event_type", 0);
                // The detail screen gets the whole entry as well as its hospital and visit ids.
                intent.putExtra("info_entity",selectedInfo);
                context.startActivity(intent);
            }
        });
    }

    private void showObtainDialog() {
        new CommonDialog(context).showMessage(R.string.hint, R.string.obtain_medical_record_for_check, R.string.cancel, R.string.obtain2,
                false, new EmptyDialogListener() {
                    @Override
                    public void onConfirm() {
                        showLoading(getString(R.string.getting_please_wait));
                        requestObtainRecord();
                    }
                });
    }

    private void requestObtainRecord() {
        // The same three values, event type, hospital id and visit id, identify the record again
        // in checkTransferStatus.
        ObtainMedicalRecordInfoBean infoBean = new ObtainMedicalRecordInfoBean(selectedInfo.getEvent_type(), selectedInfo.getHospital_id(), selectedInfo.getVisit_id());

        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because ObtainSubscriber touches views and statusHandler.
        ApiClient.getInstance().getApiService().obtainMedicalRecord(infoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObtainSubscriber(this));
    }

    final
    private int initialStatus = 0;

    // message 0 polls the transfer status again
    @SuppressLint("HandlerLeak")
    Handler statusHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    checkTransferStatus();
                    break;
            }
        }
    };

    private void checkTransferStatus() {
        // Every poll subscribes a fresh StatusSubscriber. Its result arrives on the main thread,
        // where it may schedule the next poll.
        ApiClient.getInstance().getApiService().getMedicalRecordStatus(selectedInfo.getHospital_id(), selectedInfo.getEvent_type(),
                selectedInfo.getVisit_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StatusSubscriber(this));
    }

}
