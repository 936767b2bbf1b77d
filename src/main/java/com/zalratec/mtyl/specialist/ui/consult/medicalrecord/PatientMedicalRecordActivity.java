/*
 * Shows a patient's medical records, limited to the visits listed in the launching intent.
 * requestRuntimePermissions reads the intent extras and starts loadMedicalRecords. That method
 * fetches records by sender and patient, then removes in place every record whose visit and
 * hospital pair is not in "visit_ids". An empty result shows the placeholder, and a network error
 * shows a retry view that reloads on click. Tapping a record opens the detail screen with a record
 * type derived from the record's event type.
 */
package com.zalratec.mtyl.specialist.ui.consult.medicalrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.helper.MedicalRecordLoader;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.adapter.MedicalRecordAdapter2;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity;
import com.zalratec.publicutils.DisplayUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PatientMedicalRecordActivity extends BaseActivity {

    private ListView recordList;

    /**
     * retryView is shown by the network-error helper and hidden on each successful load.
     */
    private View emptyView, retryView;

    private String patientIdCard;

    private int patientId, senderUid;

    private MedicalRecordAdapter2 adapter;

    private String visitIds;

    private String tag;

    private int eventType;

    private int medicalRecordType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patient_medical_record);
        TextView tvTitle = findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(R.string.patient_medical_record);
        recordList = findViewById(R.id.lvContent);
        emptyView = findViewById(R.id.llNoData);
        retryView = findViewById(R.id.llNetError);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Missing integer extras default to 0, and the ids drive the loader request.
        patientIdCard = getIntent().getStringExtra("patient_idcard");
        patientId = getIntent().getIntExtra("patient_id", 0);
        senderUid = getIntent().getIntExtra("sender_uid", 0);
        visitIds = getIntent().getStringExtra("visit_ids");
        eventType = getIntent().getIntExtra("event_type", 0);
        medicalRecordType = getIntent().getIntExtra("medical_record_type", 0);
        loadMedicalRecords();
    }

    private void loadMedicalRecords() {
        showLoading();
        MedicalRecordLoader.Companion.loadRecordsByType(senderUid, patientId, 2, new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {
            @Override
            public void onSuccess(@NotNull MedicalRecordBean data) {
                dismissLoading();
                retryView.setVisibility(View.GONE);
                // An empty server list shows the placeholder without running the filter.
                if (data.getInfo().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    //过滤病例列表
                    emptyView.setVisibility(View.GONE);
                    // "visit_ids" holds comma-separated "visitId$hospitalId" pairs, the same
                    // format the filter splits below.
                    String[] visitIds = PatientMedicalRecordActivity.this.visitIds.split(",");
                    List<MedicalRecordBean.InfoEntity> allInfo = data.getInfo();
                    // Removes non-matching records from the loader's own list. After a removal, i
                    // is stepped back so the record that shifted into slot i is still checked:
                    // removing at 2 sets i to 1, and the loop then checks the new slot 2.
                    for (int i = 0; i < allInfo.size(); i++) {
                        MedicalRecordBean.InfoEntity infoEntity = allInfo.get(i);
                        boolean isExist = false;
                        for (String hospitalIdVisitId : visitIds) {
                            String[] hospitalIdVisitIds = hospitalIdVisitId.split("\\$");

                            if (infoEntity.getVisit_id().equals(hospitalIdVisitIds[0]) && infoEntity.getHospital_id().equals(hospitalIdVisitIds[1])) {
                                isExist = true;
                                break;
                            }
                        }

                        if (!isExist) {
                            allInfo.remove(infoEntity);
                            i--;
                        }

                    }
                    // The filter can remove every record, so the list is checked again before an
                    // adapter is built.
                    if(data.getInfo().size()==0){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                        adapter = new MedicalRecordAdapter2(PatientMedicalRecordActivity.this, data);
                        recordList.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                dismissLoading();
                // Network failures are shown through retryView, whose click handler retries the
                // load.
                AppHelper.showNetworkErrorWithView(context, e, retryView);
            }

            @Override
            public void onMessage(@NotNull String message) {
                dismissLoading();
                DisplayUtils.showLastToast(context, message);
            }
        });

    }

    @Override
    protected void initListener() {
        findViewById(R.id.ivToolbarBack).setOnClickListener(this::onBackClicked);
        retryView.setOnClickListener(this::onRetryClicked);
        recordList.setOnItemClickListener(this::onRecordClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onRetryClicked(View view) {
        loadMedicalRecords();
    }

    private void onRecordClicked(AdapterView<?> parent, View view, int position, long id) {
        MedicalRecordBean.InfoEntity info = adapter.getInfoEntity(position);
        Intent intent = new Intent(context, MedicalRecordDetailActivity.class);
        // A record with event type 0 opens as detail type 1, and any other as 2; the event_type
        // extra is the one this activity received, not the record's own.
        intent.putExtra("medical_record_type", info.getEvent_type() == 0 ? 1 : 2);
        intent.putExtra("hospital_id", info.getHospital_id());
        intent.putExtra("visit_id", info.getVisit_id());
        intent.putExtra("event_type", eventType);
        intent.putExtra("info_entity", info);
        context.startActivity(intent);
    }
}
