/*
 * Binds one hospital stay per row of a recycler list built on BaseRecyclerAdapter, using the
 * item_total_consume layout. The stay code, patient type and admitting department are shown as
 * labeled text, followed by the admission and discharge dates and the total fee. The date and fee
 * views are cleared first and filled only when their data can be read, so a recycled row never
 * keeps another stay's dates or total.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter;
import com.zalratec.mtyl.patient.bean.TotalConsumeListBean;
import com.zalratec.publicutils.DateUtils2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TotalConsumeAdapter extends BaseRecyclerAdapter<TotalConsumeListBean.InfoBean> {
    public TotalConsumeAdapter(ArrayList<TotalConsumeListBean.InfoBean> list) {
        super(list);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(@NotNull GenericViewHolder viewHolder, TotalConsumeListBean.InfoBean item) {
         TextView tvHospitallizationCode = (TextView) viewHolder.findView(R.id.tv_hospitalization_code);
         TextView tvType = (TextView) viewHolder.findView(R.id.tv_type);
         TextView tvOutinDepartment = (TextView) viewHolder.findView(R.id.tv_outin_department);
         TextView tvIntime = (TextView) viewHolder.findView(R.id.in_time0);
         TextView tvIntime2 = (TextView) viewHolder.findView(R.id.in_time);
         TextView tvOuttime = (TextView) viewHolder.findView(R.id.out_time);
         TextView tvTotal = (TextView) viewHolder.findView(R.id.total);

        tvHospitallizationCode.setText("住院号:"+item.getIhspcode());
        tvType.setText("类别:"+item.getPatienttype_name());
        tvOutinDepartment.setText("入院科室:"+item.getDepart_name());
        tvIntime.setText("");
        tvIntime2.setText("");
        tvOuttime.setText("");
        tvTotal.setText("");
        // All three steps share one try, so an exception stops the rest: a bad admission date also
        // leaves the discharge date and the total empty.
        try{
            // The server sends the literal "null" for missing dates; a real null is treated
            // the same way.
            if (item.getIndate() != null && !item.getIndate().equals("null")){
                // The time part is dropped and only the date is shown, in both admission date
                // views.
                String inDate = DateUtils2.convertDateFormat(item.getIndate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                tvIntime.setText("入院日期:"+inDate);
                tvIntime2.setText("入院日期:"+inDate);

            }
            // A missing discharge date leaves the discharge view empty.
            if (item.getArchivedate() != null && !item.getArchivedate().equals("null")){
                String date = DateUtils2.convertDateFormat(item.getArchivedate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                tvOuttime.setText("出院日期:"+date);
            }
            // A sum fee of 1234.5 is shown as 1234.50. DecimalFormat rounds HALF_EVEN by default,
            // so 0.125 becomes 0.12.
            BigDecimal b = new BigDecimal(item.getSumfee());
            String num = new DecimalFormat("0.00").format(b);//格式化数据，保留两位小数
            tvTotal.setText("所有项目费用总计:"+num);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_total_consume;
    }
}
