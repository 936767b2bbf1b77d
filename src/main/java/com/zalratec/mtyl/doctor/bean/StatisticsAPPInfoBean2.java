package com.zalratec.mtyl.doctor.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.ArrayList;

/**
 * The app statistics as a table: the column titles and one row per day (the first row the totals).
 */
public class StatisticsAPPInfoBean2 extends BaseBean {

    private ArrayList<String> title;
    private ArrayList<StatisticsAppInfoBean> rows;

    public ArrayList<String> getTitle() {
        return title;
    }

    public void setTitle(ArrayList<String> title) {
        this.title = title;
    }

    public ArrayList<StatisticsAppInfoBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<StatisticsAppInfoBean> rows) {
        this.rows = rows;
    }
}
