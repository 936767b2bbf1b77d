/*
 * Shows medical records from a bean, one row per entry of its info list, recycling rows through a
 * holder in the view tag. Each bind reads UserSession to decide which blocks of the row are shown.
 * It hides the divider on the last row and fills dates, diagnosis, hospital, number, doctor,
 * department and patient name.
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

public class MedicalRecordAdapter extends BaseAdapter {
	private Context context;
	private MedicalRecordBean medicalRecord;

	public MedicalRecordAdapter(Context context, MedicalRecordBean medicalRecord) {
		this.context = context;
		this.medicalRecord = medicalRecord;
	}

	@Override
	public int getCount() {
		// The size is read from the bean on every call, so the bean and its info list must be
		// non-null.
		return medicalRecord.getInfo().size();
	}

	public MedicalRecordBean.InfoEntity getInfoAt(int position) {
		return medicalRecord.getInfo().get(position);
	}

	@Override
	public Object getItem(int position) {
		return getInfoAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("SetTextI18n")
	public View getView(int position, View convertView, ViewGroup parent) {
		MedicalRecordViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new MedicalRecordViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.item_medical_record, parent, false);

			holder.date = view.findViewById(R.id.tvDate);
			holder.condition = view.findViewById(R.id.tvCondition);
			holder.hospitalName = view.findViewById(R.id.tvHospitalName);
			holder.doctorDep = view.findViewById(R.id.tvDoctorDep);
			holder.line = view.findViewById(R.id.tvLine);
			holder.hospitalNumber = view.findViewById(R.id.tvHospitalizationNumber);
			holder.conditionLayout = view.findViewById(R.id.llCondition);
			holder.hospitalLayout = view.findViewById(R.id.llHospital);
			holder.patientName = view.findViewById(R.id.tvPatientName_medicalRecordList);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MedicalRecordViewHolder) view.getTag();
		}

		// Both branches are needed because a recycled row keeps its earlier visibility. For
		// example, with 3 records only position 2 hides its divider.
		if (position == getCount() - 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		MedicalRecordBean.InfoEntity medicalRecordInfo = medicalRecord.getInfo().get(position);

		// The condition block shows only when getSex2 is non-zero and the session's getDeviceToken
		// equals the record's hospital id. The token is the receiver of equals, so it must be
		// non-null here.
		if (UserSession.getInstance().getSex2() != 0 && UserSession.getInstance().getDeviceToken().equals(medicalRecordInfo.getHospital_id())) {
			holder.conditionLayout.setVisibility(View.VISIBLE);
		} else {
			holder.conditionLayout.setVisibility(View.GONE);
		}
		// The hospital block is hidden only when getSex2 is 2, and shown for every other value.
		if (2 == UserSession.getInstance().getSex2()) {
			holder.hospitalLayout.setVisibility(View.GONE);
		} else {
			holder.hospitalLayout.setVisibility(View.VISIBLE);
		}
		holder.date.setText(medicalRecordInfo.getVisit_time());
		holder.condition.setText(medicalRecordInfo.getDiagnosis());
		holder.hospitalName.setText(medicalRecordInfo.getHospital_name());
		holder.hospitalNumber.setText(medicalRecordInfo.getMedical_no());
		// Doctor and department share one view, joined by two spaces; a null part shows as the
		// text "null".
		holder.doctorDep.setText(medicalRecordInfo.getDoctor_name() + "  " + medicalRecordInfo.getDep_name());
		holder.patientName.setText(medicalRecordInfo.getPatient_name());

		return view;
	}

	static class MedicalRecordViewHolder {
		private TextView date;
		private TextView condition;
		private TextView hospitalName;
		private TextView doctorDep;
		private TextView line;
		private TextView hospitalNumber;
		private TextView patientName;
		private LinearLayout conditionLayout;
		private LinearLayout hospitalLayout;
	}
}
