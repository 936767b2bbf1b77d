/*
 * Shows a single hint row for when the chosen city has no hospitals. getView builds a fresh row on
 * every call and shows hintText followed by the hospital_null string. setHintText swaps the text
 * and asks the list to redraw.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;

/**
 * 选择医院界面，选定城市下没有相应的医院时的界面。
 */

public class HospitalNullAdapter extends BaseAdapter {
	private Context context;
	private String hintText;

	public HospitalNullAdapter(Context context, String hintText) {
		this.context = context;
		this.hintText = hintText;
	}

	@Override
	public int getCount() {
		// The count is always one, whether or not a hint is set.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View inflate = View.inflate(context, R.layout.item_hospital_null, null);

		TextView tvHintText = inflate.findViewById(R.id.tvCityName);
		// A null or empty hint leaves the row with whatever text the layout itself defines.
		if (!TextUtils.isEmpty(hintText)) {
			tvHintText.setText(hintText + context.getString(R.string.hospital_null));
		}


		return inflate;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
		notifyDataSetChanged();
	}
}
