/*
 * Shows each entry of a CheckReportBean as a row titled with its submission date and exam item
 * name. Rows are recycled through a ReportViewHolder kept in the view's tag, and setReport swaps
 * the whole bean and redraws.
 */
package com.zalratec.mtyl.common.adapter.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.CheckReportBean;

public class CheckReportAdapter extends BaseAdapter {

    private Context context;
    private CheckReportBean report;

    /**
     * report and its info list must be non-null, because getCount reads the list size directly.
     */
    public CheckReportAdapter(Context context, CheckReportBean report) {
        this.context = context;
        this.report = report;
    }

    public void setReport(CheckReportBean report) {
        this.report = report;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return report.getInfo().size();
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
        ReportViewHolder holder = null;
        if (convertView == null) {
            holder = new ReportViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspection_report_by_all, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvReportName);
            holder.statusView = (TextView) convertView.findViewById(R.id.tvReportState);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the cached holder, so the title set below overwrites the
            // previous entry's text.
            holder = (ReportViewHolder) convertView.getTag();
        }
        CheckReportBean.InfoEntity infoEntity = report.getInfo().get(position);

        // Only the text before the first space of the submission time is kept, so a "date time"
        // value shows just its date. A space and the exam item name follow it.
        holder.titleView.setText(infoEntity.getSubmission_time().split(" ")[0] + " " + infoEntity.getExam_item_name());
        return convertView;
    }

    static class ReportViewHolder {

        private TextView titleView;
        private TextView statusView;
    }

}
