/*
 * Holds the same title and row lists as StatisticsInHospitalPatientInfoBean. Here, though, each
 * row stores its counts and fees in thirty numbered pairs of flat String fields instead of a
 * nested list. Rows also carry a department name and two sum Strings. Getters return stored
 * references, and nothing is parsed, summed or validated. Every String field is null until its
 * setter is called.
 */
package com.zalratec.mtyl.doctor.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.ArrayList;

/**
 * Like StatisticsInHospitalPatientInfoBean it extends BaseBean; only title and rows are declared
 * in this class.
 */
public class StatisticsInHospitalPatientInfoBean2 extends BaseBean {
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
         * sumCount and sumFeeamt are Strings. No code here computes them from the numbered fields,
         * so they can disagree with those fields.
         */
        private String sumCount;
        private String sumFeeamt;

        /**
         * Counts run from patientCount1 to patientCount30 across the blocks below. By naming,
         * count N goes with patientFeeN, and all of them are null until set.
         */
        private String patientCount1;
        private String patientCount2;
        private String patientCount3;
        private String patientCount4;
        private String patientCount5;
        private String patientCount6;
        private String patientCount7;
        private String patientCount8;
        private String patientCount9;

        private String patientCount10;
        private String patientCount11;
        private String patientCount12;
        private String patientCount13;
        private String patientCount14;
        private String patientCount15;
        private String patientCount16;
        private String patientCount17;
        private String patientCount18;
        private String patientCount19;

        private String patientCount20;
        private String patientCount21;
        private String patientCount22;
        private String patientCount23;
        private String patientCount24;
        private String patientCount25;
        private String patientCount26;
        private String patientCount27;
        private String patientCount28;
        private String patientCount29;

        private String patientCount30;


        /**
         * Fees are Strings too, so amounts keep whatever text form they were given in and must be
         * parsed before any arithmetic.
         */
        private String patientFee1;
        private String patientFee2;
        private String patientFee3;
        private String patientFee4;
        private String patientFee5;
        private String patientFee6;
        private String patientFee7;
        private String patientFee8;
        private String patientFee9;
        private String patientFee10;

        private String patientFee11;
        private String patientFee12;
        private String patientFee13;
        private String patientFee14;
        private String patientFee15;
        private String patientFee16;
        private String patientFee17;
        private String patientFee18;
        private String patientFee19;
        private String patientFee20;

        private String patientFee21;
        private String patientFee22;
        private String patientFee23;
        private String patientFee24;
        private String patientFee25;
        private String patientFee26;
        private String patientFee27;
        private String patientFee28;
        private String patientFee29;
        private String patientFee30;


        /**
         * Returns the raw String as stored, which is null when unset, so parse it only after a
         * null check.
         */
        public String getPatientCount1() {
            return patientCount1;
        }

        public void setPatientCount1(String patientCount1) {
            this.patientCount1 = patientCount1;
        }

        public String getPatientCount2() {
            return patientCount2;
        }

        public void setPatientCount2(String patientCount2) {
            this.patientCount2 = patientCount2;
        }

        /**
         * Returns the fee as text. A value such as "12.50" must be parsed, for example to
         * BigDecimal, before it is summed with other fees.
         */
        public String getPatientFee1() {
            return patientFee1;
        }

        public void setPatientFee1(String patientFee1) {
            this.patientFee1 = patientFee1;
        }

        public String getPatientFee2() {
            return patientFee2;
        }

        public void setPatientFee2(String patientFee2) {
            this.patientFee2 = patientFee2;
        }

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

        /**
         * Static nested holder for one count and one fee as Strings, the same shape as a single
         * numbered pair.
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

    /**
     * Matches the TitleInfoEntity in StatisticsInHospitalPatientInfoBean field for field but is a
     * separate type. An instance of one therefore cannot be added to a list typed for the other.
     */
    public static class TitleInfoEntity {
        /**
         * name : 峀婀科275
         * ordersn : 1
         * id : hros-2
         */

        private String name;
        /**
         * ordersn is text, so compare titles by parsing it: as Strings, "10" sorts before "2".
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
