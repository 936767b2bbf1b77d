/*
 * Lists in-hospital departments from a list the adapter holds directly. getView shows each name
 * with its bed type in brackets when one is present. setData replaces the list with the one inside
 * a new bean and redraws; clear empties the current list in place.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.InHospitalDepartmentListBean;

import java.util.List;

public class InHospitalDepartmentAdapter extends BaseAdapter {
	/**
	 * Must be non-null before the list asks for rows, since getCount reads its size.
	 */
	private List<InHospitalDepartmentListBean.InfoEntity> departments;

	public InHospitalDepartmentAdapter(List<InHospitalDepartmentListBean.InfoEntity> departments) {
		this.departments = departments;
	}

	@Override
	public int getCount() {
		return departments.size();
	}

	public InHospitalDepartmentListBean.InfoEntity getDepartment(int position) {
		return departments.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getDepartment(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	@SuppressLint("SetTextI18n")
	public View getView(int position, View convertView, ViewGroup parent) {
		InHospitalDepartmentViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new InHospitalDepartmentViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_hospital_department_list, parent, false);

			holder.name = view.findViewById(R.id.tvDepartmentName_HospitalizedDepartmentsList);
			holder.reservations = view.findViewById(R.id.tvReservations_HospitalizedDepartmentsList);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (InHospitalDepartmentViewHolder) view.getTag();
		}


		InHospitalDepartmentListBean.InfoEntity department = getDepartment(position);
		// The bed type is first turned from null into empty text, so both null and "" give the
		// plain name. For example, name A with bed type B shows A(B).
		if (TextUtils.isEmpty(TextHelper.nullToEmpty(department.getBed_type_name()))) {
			holder.name.setText(department.getName());
		} else {
			holder.name.setText(department.getName() + "(" + department.getBed_type_name() + ")");
		}

		return view;
	}

	static class InHospitalDepartmentViewHolder {
		private TextView name;
		private TextView reservations;
	}

	public void setData(InHospitalDepartmentListBean inHospitalDepartmentListBean) {
		// The bean's list is adopted as it is, not copied, and a null list would make getCount
		// fail.
		departments = inHospitalDepartmentListBean.getInfo();
		notifyDataSetChanged();
	}

	public void clear() {
		// The list object itself is emptied, so any other holder of the same list sees it empty
		// too.
		departments.clear();
		notifyDataSetChanged();
	}
}
