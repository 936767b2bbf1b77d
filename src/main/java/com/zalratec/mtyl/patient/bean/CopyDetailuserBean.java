package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * A hospital's copy categories for the user (用户复印类别) with the fee of one copy.
 */
public class CopyDetailuserBean extends BaseBean {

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
     * One category: its name and fee per copy; number is the count of copies the user chose.
     */
    public static class Info extends BaseBean {
        private String name;
        private double fee;
        private int number;

        public String getName() {
            return name;
        }

        public double getFee() {
            return fee;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
