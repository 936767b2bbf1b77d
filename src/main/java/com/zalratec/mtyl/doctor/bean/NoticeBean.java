/*
 * Carries three notice counters as primitive ints, so a counter that is never set reads as 0
 * rather than null. The field names keep the key spelling shown in the sample.
 */
package com.zalratec.mtyl.doctor.bean;

/**
 * 通知 实体类
 */
public class NoticeBean {


    /**
     * count_rec : 92
     * count_res : 14
     * count_inq : 15
     */

    private int count_rec;
    private int count_res;
    private int count_inq;

    public int getCount_rec() {
        return count_rec;
    }

    public void setCount_rec(int count_rec) {
        this.count_rec = count_rec;
    }

    public int getCount_res() {
        return count_res;
    }

    public void setCount_res(int count_res) {
        this.count_res = count_res;
    }

    public int getCount_inq() {
        return count_inq;
    }

    public void setCount_inq(int count_inq) {
        this.count_inq = count_inq;
    }
}
