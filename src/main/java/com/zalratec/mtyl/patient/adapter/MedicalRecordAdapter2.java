/*
 * Lists the entries of a MedicalRecordBean's info list, one row per entry. Each row's holder is
 * created once and stored as the view's tag, then refilled on every getView. Which sections are
 * visible depends on UserSession values and on whether the hosting context is a
 * PatientMedicalRecordActivity. getItem and getInfoEntity both index straight into the same list.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.specialist.ui.consult.medicalrecord.PatientMedicalRecordActivity;

/**
 * 描述:  住院病历适配器
 */

public class MedicalRecordAdapter2 extends BaseAdapter {
    private Context context;
    private MedicalRecordBean medicalRecord;

    @Override
    public Object getItem(int position) {
        return getInfoEntity(position);
    }

    public MedicalRecordAdapter2(Context context, MedicalRecordBean medicalRecord) {
        this.context = context;
        this.medicalRecord = medicalRecord;
    }

    @Override
    public int getCount() {
        // Reads the list size on each call, so the row count follows any change made to the bean's
        // list, once the list is told the data changed.
        return medicalRecord.getInfo().size();
    }

    /**
     * 拿到 InfoEntity
     */
    public MedicalRecordBean.InfoEntity getInfoEntity(int position) {
        // Has no bounds check, so the position must lie in 0..getCount()-1.
        return medicalRecord.getInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicalRecordViewHolder holder;
        if (convertView == null) {
            holder = new MedicalRecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_medical_record, parent, false);
            holder.date = convertView.findViewById(R.id.tvDate);
            holder.condition = convertView.findViewById(R.id.tvCondition);
            holder.hospital = convertView.findViewById(R.id.tvHospital);
            holder.doctor = convertView.findViewById(R.id.tvDoctor);
            holder.line = convertView.findViewById(R.id.tvLine);
            holder.hospitalizationNumber = convertView.findViewById(R.id.tvHospitalizationNumber);
            holder.numberType = convertView.findViewById(R.id.tvNumberType);
            holder.conditionLayout = convertView.findViewById(R.id.llCondition);
            holder.hospitalLayout = convertView.findViewById(R.id.llHospital);
            holder.patientName = convertView.findViewById(R.id.tvPatientName_medicalRecordList);

            convertView.setTag(holder);
        } else {
            holder = (MedicalRecordViewHolder) convertView.getTag();
        }

        // Hides the divider only on the last row. With 3 records, positions 0 and 1 show it and
        // position 2 hides it. Both branches are needed because a recycled view may carry the
        // other state.
        if (position == getCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        MedicalRecordBean.InfoEntity record = medicalRecord.getInfo().get(position);

        // The condition section is shown only when getSex2() is not 0 and getDeviceToken() equals
        // the record's hospital id. Either failing check hides it.
        if (0 == UserSession.getInstance().getSex2() || !UserSession.getInstance().getDeviceToken().equals(record.getHospital_id())) {
            holder.conditionLayout.setVisibility(View.GONE);
        } else {
            holder.conditionLayout.setVisibility(View.VISIBLE);
        }

        // When getSex2() is 2, the hospital section is hidden. Any other value shows it.
        if (2 == UserSession.getInstance().getSex2()) {
            holder.hospitalLayout.setVisibility(View.GONE);
        } else {
            holder.hospitalLayout.setVisibility(View.VISIBLE);
        }

        holder.date.setText(record.getVisit_time());
        holder.condition.setText(record.getDiagnosis());
        holder.hospital.setText(record.getHospital_name());
        holder.hospitalizationNumber.setText(record.getMedical_no());
        // The doctor name and department are joined with two spaces, for example "Name  Dept".
        holder.doctor.setText(record.getDoctor_name() + "  " + record.getDep_name());

        // Outside a PatientMedicalRecordActivity, the number type keeps the layout's text. Inside
        // one, event type 0 gives "门诊" and any other value gives "住院".
        if (context instanceof PatientMedicalRecordActivity) {
            holder.numberType.setText(record.getEvent_type() == 0 ? "门诊" : "住院");
        }
        holder.patientName.setText(record.getPatient_name());

        return convertView;
    }

    static class MedicalRecordViewHolder {
        private TextView date;   // 日期
        private TextView condition;  // 病情
        private TextView hospital;   // 医院
        private TextView doctor;   // 专家
        private TextView line;
        private TextView hospitalizationNumber; // 就诊号
        private TextView numberType; // 门诊号 or 住院号
        private LinearLayout conditionLayout;
        private LinearLayout hospitalLayout;
        private TextView patientName; // 病人姓名
    }
}
