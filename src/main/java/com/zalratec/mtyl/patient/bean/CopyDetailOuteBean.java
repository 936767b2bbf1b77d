package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * A hospital's external copy items (病历复印的外部接口): the items a copy application may add.
 */
public class CopyDetailOuteBean extends BaseBean {

    private int result;
    private String error;
    private List<Info> info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public List<Info> getInfo() {
        return info;
    }

    /**
     * One item by name; select is the client's choice in the picker.
     */
    public static class Info extends BaseBean {
        private String name;
        private boolean select;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
