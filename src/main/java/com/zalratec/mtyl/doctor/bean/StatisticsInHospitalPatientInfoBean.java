/*
 * Holds a statistics result as a list of titles and a list of rows. Each row has a department
 * name, two sum Strings and a nested list of count/fee pairs. Getters return the stored lists
 * themselves. Nothing here checks that titles and patientList entries line up.
 */
package com.zalratec.mtyl.doctor.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.ArrayList;

public class StatisticsInHospitalPatientInfoBean extends BaseBean {
    private ArrayList<TitleInfoEntity> title;
    private ArrayList<RowsInfoEntity> rows;

    public ArrayList<TitleInfoEntity> getTitle() {
        return title;
    }

    public void setTitle(ArrayList<TitleInfoEntity> title) {
        this.title = title;
    }

    public ArrayList<RowsInfoEntity> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RowsInfoEntity> rows) {
        this.rows = rows;
    }

    public static class RowsInfoEntity {
        private String departName;
        /**
         * sumCount and sumFeeamt are Strings, so callers must parse them before doing any
         * arithmetic. Nothing here adds up patientList to produce them.
         */
        private String sumCount;
        private String sumFeeamt;
        /**
         * patientList stays null until set, so iterate it only after a null check.
         */
        private ArrayList<Patient> patientList;

        public String getSumCount() {
            return sumCount;
        }

        public void setSumCount(String sumCount) {
            this.sumCount = sumCount;
        }

        public String getSumFeeamt() {
            return sumFeeamt;
        }

        public void setSumFeeamt(String sumFeeamt) {
            this.sumFeeamt = sumFeeamt;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public ArrayList<Patient> getPatientList() {
            return patientList;
        }

        public void setPatientList(ArrayList<Patient> patientList) {
            this.patientList = patientList;
        }

        /**
         * Static nested type holding one count and one fee, both as Strings that are null until
         * set.
         */
        public static class Patient {

            private String patientCount;
            private String patientFee;

            public String getPatientCount() {
                return patientCount;
            }

            public void setPatientCount(String patientCount) {
                this.patientCount = patientCount;
            }

            public String getPatientFee() {
                return patientFee;
            }

            public void setPatientFee(String patientFee) {
                this.patientFee = patientFee;
            }
        }
    }

    public static class TitleInfoEntity {
        /**
         * name : 峀婀科275
         * ordersn : 1
         * id : hros-2
         */

        private String name;
        /**
         * ordersn is a String though the sample shows 1. Sorting titles by it as text would put
         * "10" before "2", so parse it when ordering numerically.
         */
        private String ordersn;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
