package com.zalratec.mtyl.patient.bean;

import java.util.ArrayList;

/**
 * One line of the intelligent guide's chat: type 0 a bot line, 1 the user's answer (last marks the
 * newest answer, which may be changed), 2 a department card (msg "name&doctors", or a list of
 * recommended departments).
 */
public class IntelligentGuideBean {

    private int type;
    private String msg;
    private boolean last;
    private ArrayList<RecommendDepBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public ArrayList<RecommendDepBean> getList() {
        return list;
    }

    public void setList(ArrayList<RecommendDepBean> list) {
        this.list = list;
    }
}
