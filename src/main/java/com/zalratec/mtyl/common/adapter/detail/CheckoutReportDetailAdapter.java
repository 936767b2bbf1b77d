/*
 * Shows each entry of a CheckoutReportDetailBean as a row with item name, result and reference
 * range. When both limits are zero, a row is treated as having no numeric range. Otherwise the
 * limits are formatted as a range, and a numeric result outside it is highlighted and marked with
 * an up or down arrow.
 */
package com.zalratec.mtyl.common.adapter.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.CheckoutReportDetailBean;

import java.text.DecimalFormat;

public class CheckoutReportDetailAdapter extends BaseAdapter{
    private Context context;
    private CheckoutReportDetailBean report;

    public CheckoutReportDetailAdapter(Context context, CheckoutReportDetailBean report){
        this.context = context;
        this.report = report;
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
        ReportDetailHolder holder;
        if(convertView == null){
            holder = new ReportDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspection_report_detail,parent,false);
            holder.itemView = (TextView) convertView.findViewById(R.id.tvItem);
            holder.resultView = (TextView) convertView.findViewById(R.id.tvResult);
            holder.referenceView = (TextView) convertView.findViewById(R.id.tvReference);
            // Captured once at inflation, before any highlight is applied, so it holds the
            // layout's default result colors for restoring on later binds.
            holder.resultColors = holder.resultView.getTextColors();
            convertView.setTag(holder);
        }else{
            holder = (ReportDetailHolder) convertView.getTag();
        }

        CheckoutReportDetailBean.InfoEntity info = report.getInfo().get(position);
        TextHelper.setTextSafe(holder.itemView,info.getItem_name());
        TextHelper.setTextSafe(holder.resultView,info.getCheck_result());
        holder.resultView.setTextColor(holder.resultColors);

        // Both limits equal to zero mark a row with no numeric range: the reference shows "--" and
        // the raw result is shown without any comparison.
        if(info.getNorm_lower_limit() == 0 && info.getNorm_upper_limit() == 0){ // 定性
            holder.referenceView.setText("--");
            holder.resultView.setText(info.getCheck_result());
        }else{  // 定量
            try{
                // Formatting to two places and parsing back drops needless zeros: limits 3.5 and
                // 10 become "3.50" and "10.00", then show as "3.5-10.0". If the default locale
                // formats with a decimal comma, parsing throws and the reference falls back to
                // "--".
                String lower = new DecimalFormat("0.00").format(info.getNorm_lower_limit());
                String upper = new DecimalFormat("0.00").format(info.getNorm_upper_limit());
                holder.referenceView.setText(Double.parseDouble(lower) + "-" + Double.parseDouble(upper));
            }catch(NumberFormatException e){
                holder.referenceView.setText("--");
                e.printStackTrace();
            }
            String result = info.getCheck_result();
            try{
                // The comparison uses the raw limits, not the rounded text. With limits 3.5 and
                // 5.0, a result of "6.2" is highlighted with an up arrow, while "5.0" is not
                // flagged because both bounds count as in range.
                double check = Double.parseDouble(result);
                // The arrow is appended to the text set just above and the color was reset above,
                // so neither the suffix nor the highlight carries over to a recycled row.
                if (check > info.getNorm_upper_limit()) {
                    holder.resultView.setTextColor(Color.parseColor("#F9981C"));
                    holder.resultView.setText(holder.resultView.getText().toString() + " ↑");
                } else if (check < info.getNorm_lower_limit()) {
                    holder.resultView.setTextColor(Color.parseColor("#F9981C"));
                    holder.resultView.setText(holder.resultView.getText().toString() + " ↓");
                }
            }catch(NumberFormatException e){
                // A result that does not parse as a number is shown as it is, without an arrow or
                // highlight.
                e.printStackTrace();
                holder.resultView.setText(result);
            }catch(NullPointerException e){
                // parseDouble throws NullPointerException for a null result, and the row then
                // keeps whatever setTextSafe displayed, in the default color.
                e.printStackTrace();
            }
        }
        return convertView;
    }

    static class ReportDetailHolder{
        private TextView itemView;
        private TextView resultView;
        private TextView referenceView;
        private ColorStateList resultColors;
    }
}
