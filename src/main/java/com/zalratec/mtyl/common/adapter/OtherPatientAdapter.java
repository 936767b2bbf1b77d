/*
 * Lists the user's other patients inside a PatientSelectDialog, inflating a fresh row on every
 * getView call. Tapping a row passes its patient to the OnPatientClickListener. Tapping the edit
 * icon dismisses the dialog and starts EditPatientActivity for a result through the hosting
 * IntelligentGuideActivity. Each bind also requests that patient's medical record cards and hides
 * the edit icon once the server reports at least one, so the icon stays visible only for patients
 * with no cards. updatePatients swaps the list and redraws.
 */
package com.zalratec.mtyl.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.dialog.PatientSelectDialog;
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.pager.my.patientmanage.EditPatientActivity;
import com.zalratec.mtyl.patient.pager.my.pendingpayment.IntelligentGuideActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OtherPatientAdapter extends BaseAdapter {

    private final Context context;
    /**
     * These three fields are reassigned on every getView call and read only within that call, so
     * they always point into the row built last.
     */
    private TextView nameView;
    private TextView sexView;
    private TextView phoneView;

    private List<PatientListBean.InfoEntity> patients;

    private OnPatientClickListener listener;

    public interface OnPatientClickListener {

        void onPatientClick(PatientListBean.InfoEntity patient);

    }

    private PatientSelectDialog dialog;

    /**
     * context must be an IntelligentGuideActivity, because the edit click casts it to start the
     * edit screen for a result. patients must be non-null for getCount.
     */
    public OtherPatientAdapter(Context context, PatientSelectDialog dialog, List<PatientListBean.InfoEntity> patients, OnPatientClickListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.patients = patients;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public Object getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is built on each call.
        View view = LayoutInflater.from(context).inflate(R.layout.item_other_patient_layout, null);
        nameView = view.findViewById(R.id.name);
        sexView = view.findViewById(R.id.sex);
        phoneView = view.findViewById(R.id.phone);
        RelativeLayout rl = view.findViewById(R.id.rl);
        ImageView edit = view.findViewById(R.id.edit);
        final PatientListBean.InfoEntity patient = patients.get(position);
        nameView.setText(patient.getName());
        String sexText = "";
        // The sex code is turned into text before the switch. Code 1 shows 男 and code 2 shows 女.
        // Any other code leaves the label empty, so only the two spaces and the birthdate appear.
        switch (patient.getSex() + "") {
            case "1":
                sexText = "男";
                break;

            case "2":
                sexText = "女";
                break;
        }

        sexView.setText(sexText + "  " + patient.getBirthdate());
        phoneView.setText(patient.getMobile());

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the patient captured for this row to the caller.
                listener.onPatientClick(patient);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patient goes out as PATIENT_INFO with EDIT_INFO set to true. The result
                // returns to IntelligentGuideActivity under REQUEST_CODE_EDIT_PATIENT.
                dialog.dismiss();
                Intent intent = new Intent(context, EditPatientActivity.class);
                intent.putExtra("EDIT_INFO", true);
                intent.putExtra("PATIENT_INFO", patient);
                ((IntelligentGuideActivity) context).startActivityForResult(intent, IntelligentGuideActivity.REQUEST_CODE_EDIT_PATIENT);
            }
        });

        //根据是否有建档信息，来决定是否有修改的功能
        ApiClient.getInstance().getApiService().getMedicalRecordCards(UserSession.getInstance().getUid(),patient.getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>> bean) {
                        // The icon is hidden only for a 200 result with a non-empty card list.
                        // Failures, other result codes and empty lists leave it as inflated.
                        if (bean.getResult() == 200) {
                            if (bean.getInfo().size() > 0) {
                                edit.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return view;
    }

    /**
     * Replaces the list reference and redraws, which sends a new card request for every row that
     * is bound again.
     */
    public void updatePatients(List<PatientListBean.InfoEntity> patients) {
        this.patients = patients;
        notifyDataSetChanged();
    }
}
