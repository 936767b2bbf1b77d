/*
 * Lists medical records by visit time, one row per record, and hands the whole record to a
 * listener when its text is tapped. The row text is the visit time passed through
 * DateUtils2.normalizeDate. setRecords replaces the list and refreshes the view.
 */
package com.zalratec.mtyl.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.publicutils.DateUtils2;

import java.text.ParseException;
import java.util.List;

public class MedicalRecordAdapter extends BaseAdapter {

    private final Context context;
    private List<MedicalRecordBean.InfoEntity> records;
    private OnMedicalRecordClickListener clickListener;
    private TextView titleView;

    public MedicalRecordAdapter(Context context, List<MedicalRecordBean.InfoEntity> records, OnMedicalRecordClickListener clickListener) {
        this.context = context;
        this.records = records;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_main,null);

        titleView=view.findViewById(R.id.main_titleTv);
        // normalizeDate declares ParseException. On failure the stack trace is printed, and the
        // freshly inflated row keeps whatever text its layout defines.
        try {
            titleView.setText(DateUtils2.normalizeDate(records.get(position).getVisit_time()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener!=null) {
                    // The record is looked up at click time, so a tap after setRecords reports the
                    // record now at that position.
                    clickListener.onRecordClick(records.get(position));
                }
            }
        });
        return view;
    }

    /**
     * Replaces the list reference and notifies so that every row is rebuilt from the new list.
     */
    public void setRecords(List<MedicalRecordBean.InfoEntity> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped record bean itself rather than its index.
     */
    public interface OnMedicalRecordClickListener {
        void onRecordClick(MedicalRecordBean.InfoEntity record);
    }
}
