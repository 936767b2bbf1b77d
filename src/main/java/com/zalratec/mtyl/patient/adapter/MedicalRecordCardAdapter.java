/*
 * Lists saved medical record cards, one row per entry of the given list. Each row shows the
 * hospital name, a labelled card number and a labelled mobile number. Row views are recycled
 * through a holder kept in the view tag.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean;

import java.util.ArrayList;

public class MedicalRecordCardAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MedicalRecordCardInfoBean> cards;

	public MedicalRecordCardAdapter(Context context, ArrayList<MedicalRecordCardInfoBean> cards) {
		this.context = context;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		// The list passed in is held by reference, so changes to it appear only after the caller
		// asks the adapter to redraw.
		return cards.size();
	}

	public MedicalRecordCardInfoBean getCard(int position) {
		return cards.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getCard(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are always 0, so the list gets no stable ids.
		return 0;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MedicalRecordCardViewHolder holder;
		View view;

		if (convertView == null) {
			holder = new MedicalRecordCardViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_medical_record_card_list, parent, false);

			holder.phone = view.findViewById(R.id.tvPhone_MedicalRecordCardItem);
			holder.hospitalName = view.findViewById(R.id.tvHospitalName_MedicalRecordCardItem);
			holder.cardNo = view.findViewById(R.id.tvCardNo_MedicalRecordCardItem);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MedicalRecordCardViewHolder) view.getTag();
		}

		// The entry is fetched fresh on every bind, so a recycled row always shows its current
		// position's card.
		MedicalRecordCardInfoBean card = cards.get(position);
		holder.hospitalName.setText(card.getHospital_name());
		// A fixed label text precedes each value, and a null field is shown as the text "null" by
		// string concatenation.
		holder.cardNo.setText("卡号：" + card.getCard_no());
		holder.phone.setText("手机号：" + card.getMobile());

		return view;
	}

	static class MedicalRecordCardViewHolder {
		private TextView phone;
		private TextView hospitalName;
		private TextView cardNo;
	}
}
