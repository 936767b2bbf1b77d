/*
 * Shows records grouped by hospital; each group row has a checkbox, an open/closed arrow and a
 * nested list of that hospital's records. Each group bind builds a new MedicalRecordItemAdapter
 * over the group's own record list and fills the nested list with it. Checking a group applies its
 * state to all of its records. Checking a record recomputes the group's state and redraws the
 * group list. Selection and open state live in the beans, not in the views, so each redraw
 * restores them.
 */
package com.zalratec.mtyl.patient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordHBean;
import com.zalratec.publicutils.ListViewUtils;

import java.util.ArrayList;

/**
 * 按医院分组、可勾选的病历列表的适配器
 */
public class SelectMedicalRecordAdapter extends BaseAdapter {
	/**
	 * Held by reference and returned as is by getMedicalRecords, so callers read selection from
	 * the same beans the checkboxes change.
	 */
	private ArrayList<MedicalRecordHBean> medicalRecords;

	public SelectMedicalRecordAdapter(ArrayList<MedicalRecordHBean> medicalRecords) {
		this.medicalRecords = medicalRecords;
	}

	@Override
	public int getCount() {
		return medicalRecords.size();
	}

	public MedicalRecordHBean getMedicalRecord(int position) {
		return medicalRecords.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getMedicalRecord(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder holder;
		View view;

		if (convertView == null) {
			holder = new SelectViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_medical_record_auth, parent, false);

			holder.hospitalName = view.findViewById(R.id.tvHospitalName_SelectAdapter);
			holder.checkBox = view.findViewById(R.id.cbSelect_SelectAdapter);
			holder.listView = view.findViewById(R.id.lvContent_SelectAdapter);
			holder.arrow = view.findViewById(R.id.ivIsOpen_SelectAdapter);
			holder.clickArea = view.findViewById(R.id.rlClickHospital_SelectAdapter);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SelectViewHolder) view.getTag();
		}

		// Final so that the listeners below act on the record bound to this row now.
		final MedicalRecordHBean medicalRecord = getMedicalRecord(position);

		// A new child adapter is made on every bind, each over the same list object owned by the
		// group bean.
		final MedicalRecordItemAdapter medicalRecordItemAdapter = new MedicalRecordItemAdapter(medicalRecord, this);
		holder.hospitalName.setText(medicalRecord.getHospitalName());
		holder.checkBox.setChecked(medicalRecord.isSelect());
		holder.listView.setAdapter(medicalRecordItemAdapter);
		// Called after the adapter is set, so the helper works with the new child rows.
		ListViewUtils.setListViewHeight(holder.listView);
		holder.listView.setVisibility(medicalRecord.isOpen() ? View.VISIBLE : View.GONE);

		if (medicalRecord.isOpen()) {
			holder.arrow.setBackgroundResource(R.drawable.ic_home_hospital_open);
		} else {
			holder.arrow.setBackgroundResource(R.drawable.ic_home_hospital_close);
		}

		// Both listeners are set again on every bind, so a recycled row acts on its current record
		// and never on an earlier one.
		SelectViewHolder finalHolder = holder;
		holder.clickArea.setOnClickListener(v -> {
			toggleOpen(finalHolder, medicalRecord, v);
		});

		// A click has already flipped the checkbox when this runs, so toggleSelect reads the new
		// state from it.
		holder.checkBox.setOnClickListener(v -> {
			toggleSelect(finalHolder, medicalRecord, medicalRecordItemAdapter, v);
		});

		return view;
	}

	/**
	 * Sets visibility from the old open state before flipping it. For example, an open group is
	 * hidden, marked closed and given the closed arrow.
	 */
	private static void toggleOpen(SelectViewHolder holder, MedicalRecordHBean medicalRecord, View v) {
		holder.listView.setVisibility(medicalRecord.isOpen() ? View.GONE : View.VISIBLE);
		medicalRecord.setOpen(!medicalRecord.isOpen());
		if (medicalRecord.isOpen()) {
			holder.arrow.setBackgroundResource(R.drawable.ic_home_hospital_open);
		} else {
			holder.arrow.setBackgroundResource(R.drawable.ic_home_hospital_close);
		}
	}

	/**
	 * The group's new check state is copied into every record of the group. The child adapter is
	 * then redrawn so each record checkbox matches, for example checking a group with 4 records
	 * checks all 4.
	 */
	private static void toggleSelect(SelectViewHolder holder, MedicalRecordHBean medicalRecord, MedicalRecordItemAdapter medicalRecordItemAdapter, View v) {
		boolean select = holder.checkBox.isChecked();
		medicalRecord.setSelect(select);
		holder.checkBox.setChecked(select);
		for (MedicalRecordBean.InfoEntity medicalRecordInfo : medicalRecord.getList()) {
			medicalRecordInfo.setSelect(select);
		}
		medicalRecordItemAdapter.notifyDataSetChanged();
	}

	static class SelectViewHolder {
		private TextView hospitalName;
		private CheckBox checkBox;
		private ListView listView;
		private ImageView arrow;
		private View clickArea;
	}

	public ArrayList<MedicalRecordHBean> getMedicalRecords() {
		return medicalRecords;
	}

	/**
	 * Lists the records of one hospital with a checkbox each. A record's check feeds back into the
	 * group through record and parentAdapter. Only the two-argument constructor sets those two
	 * fields, and the checkbox listener reads both.
	 */
	public static class MedicalRecordItemAdapter extends BaseAdapter {
		private ArrayList<MedicalRecordBean.InfoEntity> infos;
		private MedicalRecordHBean record;
		private SelectMedicalRecordAdapter parentAdapter;


		public MedicalRecordItemAdapter(ArrayList<MedicalRecordBean.InfoEntity> infos) {
			this.infos = infos;
		}

		public MedicalRecordItemAdapter(MedicalRecordHBean record, SelectMedicalRecordAdapter parentAdapter) {
			this.infos = record.getList();
			this.record = record;
			this.parentAdapter = parentAdapter;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		public MedicalRecordBean.InfoEntity getInfo(int position) {
			return infos.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getInfo(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			View view;
			if (convertView == null) {
				holder = new ItemViewHolder();
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_record, parent, false);
				holder.date = view.findViewById(R.id.tvDate);
				holder.condition = view.findViewById(R.id.tvCondition);
				holder.hospitalName = view.findViewById(R.id.tvHospitalName);
				holder.doctorDep = view.findViewById(R.id.tvDoctorDep);
				holder.line = view.findViewById(R.id.tvLine);
				holder.hospitalNumber = view.findViewById(R.id.tvHospitalizationNumber);
				holder.numberType = view.findViewById(R.id.tvNumberType);
				holder.checkBox = view.findViewById(R.id.cbMedicalRecord);
				holder.conditionLayout = view.findViewById(R.id.llCondition);
				holder.hospitalLayout = view.findViewById(R.id.llHospital);
				holder.patientName = view.findViewById(R.id.tvPatientName_medicalRecordList);

				// The shared record layout is reused, so the checkbox is made visible once, when
				// the row is created.
				holder.checkBox.setVisibility(View.VISIBLE);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ItemViewHolder) view.getTag();
			}

			// The divider is hidden only below the last record, and set both ways because rows are
			// recycled.
			if (position == getCount() - 1) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}

			// Unlike MedicalRecordAdapter, the condition block here depends only on getSex2 being
			// non-zero, with no hospital id check.
			if (UserSession.getInstance().getSex2() != 0) {
				holder.conditionLayout.setVisibility(View.VISIBLE);
			} else {
				holder.conditionLayout.setVisibility(View.GONE);
			}
			if (2 == UserSession.getInstance().getSex2()) {
				holder.hospitalLayout.setVisibility(View.GONE);
			} else {
				holder.hospitalLayout.setVisibility(View.VISIBLE);
			}

			MedicalRecordBean.InfoEntity medicalRecordInfo = getInfo(position);

			holder.date.setText(medicalRecordInfo.getVisit_time());
			holder.condition.setText(medicalRecordInfo.getDiagnosis());
			holder.hospitalName.setText(medicalRecordInfo.getHospital_name());
			holder.hospitalNumber.setText(medicalRecordInfo.getMedical_no());
			holder.doctorDep.setText(medicalRecordInfo.getDoctor_name() + "  " + medicalRecordInfo.getDep_name());
			// An event type of 0 shows the outpatient label; every other value shows the inpatient
			// label.
			holder.numberType.setText(medicalRecordInfo.getEvent_type() == 0 ? "门诊" : "住院");
			// The old listener is cleared first, so setting the state never fires on the previous
			// record.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(medicalRecordInfo.isSelect());
			holder.patientName.setText(medicalRecordInfo.getPatient_name());

			// A new listener captures this row's record, so each check writes to the record now
			// bound.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					medicalRecordInfo.setSelect(isChecked);

					// 只要有一条病历被选中，所属医院即视为选中
					boolean isChildSelected = false;
					// Every record is scanned on each change. For example, unchecking one of two
					// checked records keeps the hospital checked, while unchecking the last one
					// clears it.
					for (MedicalRecordBean.InfoEntity info : infos) {
						if (info.isSelect()) {
							isChildSelected = true;
						}
					}
					record.setSelect(isChildSelected);
					// Redrawing the parent rebinds the group rows, which then build fresh child
					// adapters from the updated beans.
					parentAdapter.notifyDataSetChanged();
				}
			});

			return view;
		}

		static class ItemViewHolder {
			private TextView date;
			private TextView condition;
			private TextView hospitalName;
			private TextView doctorDep;
			private TextView line;
			private TextView hospitalNumber;
			private TextView numberType;
			private TextView patientName;

			private CheckBox checkBox;

			private LinearLayout conditionLayout;
			private LinearLayout hospitalLayout;
		}

		/**
		 * Returns the live list, so selection read from it matches the checkboxes.
		 */
		public ArrayList<MedicalRecordBean.InfoEntity> getInfos() {
			return infos;
		}
	}
}
