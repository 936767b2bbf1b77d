/*
 * Binds one test result item into a compare-report row, as either a line chart (ZheXianView) or a
 * horizontal list of text cells. convert casts each item and passes it to bindAppRes. bindAppRes
 * draws the chart only when there are exactly two values and the first one is numeric; otherwise
 * it calls showAsList. If building the chart throws, for example on a non-numeric value or range
 * part, the catch also falls back to showAsList. showAsList copies the parent's unit, range and
 * value count onto each value bean before handing the list to a CompareTextItemAdapter.
 */
package com.zalratec.mtyl.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;
import com.zalratec.mtyl.common.widget.ZheXianView;
import com.zalratec.mtyl.common.widget.calendar.util.NumberUtil;
import com.zalratec.mtyl.patient.adapter.CompareTextItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppResListItemAdapter extends BaseQuickAdapter {
    private String reportKey = "";

    public AppResListItemAdapter(String key) {
        super(R.layout.item_compare_report_layout);
        this.reportKey = key;
    }

    protected void bindAppRes(@NonNull BaseViewHolder holder,
                              CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean item) {
        TextView title = (TextView) holder.getView(R.id.title);
        TextView unit = (TextView) holder.getView(R.id.unit);
        ZheXianView zhexianView = (ZheXianView) holder.getView(R.id.zhexian);
        RecyclerView recycleView = (RecyclerView) holder.getView(R.id.mul_list);
        title.setText(item.getName());
        // The unit text is cleared first because holders are recycled. Only the chart branch sets
        // it again, and only when a unit exists, so list rows always show it blank.
        unit.setText("");
        List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean.ValuesBean> values = item.getValues();
        try {
            // Only the first value is checked as numeric; a non-numeric second value makes
            // Float.valueOf throw, and the catch below shows the values as a list instead.
            if (!item.getValues().isEmpty() && NumberUtil.isNumeric(values.get(0).getValue()) && item.getValues().size() == 2) {
                //显示曲线图
                zhexianView.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
                String unitstr = item.getUnit();
                if (!TextUtils.isEmpty(unitstr))
                    unit.setText("单位: " + unitstr);
                //提取数据
                List<Float> data = new ArrayList<>();
                // A LinkedHashMap keyed by check date keeps the values in arrival order for
                // plotting. Two values with the same date collapse into one entry holding the
                // later value.
                Map<String, Float> linkedValues = new LinkedHashMap<>();
                // Each value is parsed twice: once into data, which feeds the max below, and once
                // into the date-keyed map that the chart draws.
                for (int i = 0; i < values.size(); i++) {
                    data.add(Float.valueOf(values.get(i).getValue()));
                    linkedValues.put(values.get(i).getChkdate(), Float.valueOf(values.get(i).getValue()));
                }
                //提取范围
                if (!TextUtils.isEmpty(item.getResrange())) {
                    // The range string is split on '-'. For example, "3.5-5.5" gives bounds "3.5"
                    // and "5.5", which are added to data so they count toward the maximum. A part
                    // that Float.valueOf cannot parse, such as the empty first part of "-1-2",
                    // throws and sends the row to the catch.
                    String[] arrange = item.getResrange().split("-");
                    for (int i = 0; i < arrange.length; i++) {
                        data.add(Float.valueOf(arrange[i]));
                    }
                    // The maximum covers both the result values and the range bounds. For example,
                    // values 4.2 and 6.1 with range 3.5-5.5 give a max of 6.1, which is passed as
                    // the chart's last argument.
                    Float max = Collections.max(data);
                    if (arrange.length == 2)
                        zhexianView.setData(linkedValues, new String[]{arrange[0], arrange[1]}, "", 50, 10, max);
                    else if (arrange.length == 1)
                        zhexianView.setData(linkedValues, new String[]{arrange[0]}, "", 50, 10, max);
                } else {
                    //没有范围时用结果值
                    zhexianView.setData(linkedValues, new String[]{item.getResstr()}, "", 50, 10, Float.valueOf(item.getResstr()));
                }
            } else {
                // This branch handles every non-chart case: an empty list, a non-numeric first
                // value, or a count other than two.
                showAsList(zhexianView, recycleView, item, values);
            }
        } catch (Exception e) {
            // The stack trace is only logged. The row is still shown, as a list, by the next line.
            e.printStackTrace();
            //数据无法绘图时改为显示列表
            showAsList(zhexianView, recycleView, item, values != null ? values : new ArrayList<>());
        }
    }

    /**
     * Switches the row to list mode and fills it. A new horizontal LinearLayoutManager and a new
     * CompareTextItemAdapter are created on each bind, so nothing carries over from a recycled
     * holder's earlier item.
     */
    private void showAsList(ZheXianView zhexianView, RecyclerView recycleView,
                            CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean item,
                            List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean.ValuesBean> values) {
        //显示列表
        zhexianView.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);
        CompareTextItemAdapter adapter = new CompareTextItemAdapter();
        recycleView.setAdapter(adapter);
        // Each value bean is mutated in place with the parent item's unit, range string and the
        // list size. For example, two values give both beans a size of 2.
        for (int i = 0; i < values.size(); i++) {
            //传值
            values.get(i).setUnit(item.getUnit());
            values.get(i).setArrange(item.getResrange());
            values.get(i).setSize(values.size());
        }
        adapter.addData(values);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        // The cast assumes every item in the data list is an AppResBean; any other type throws
        // ClassCastException here.
        bindAppRes(holder, (CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean) o);
    }
}
