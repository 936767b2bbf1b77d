/*
 * Models a three-level tree: one body part (part_code, part_name) holds a list of
 * SymptomListEntity, and each symptom holds a list of DepListEntity naming a department and
 * hospital. checked on the part and expandable on each symptom are mutable flags that start false
 * and are kept apart from the listed data. Both nested levels implement Serializable and hold only
 * Strings, ints, booleans and ArrayLists of serializable elements, so a symptom together with its
 * departments can be serialized as one graph.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class HospitalGuidanceInfoBean extends BaseBean {

    /**
     * checked is the part's own flag with default false; nothing here sets or clears it when
     * symptomList changes.
     */
    private boolean checked;
    private int part_code;
    private String part_name;
    private ArrayList<SymptomListEntity> symptomList;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPart_code(int part_code) {
        this.part_code = part_code;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public void setSymptomList(ArrayList<SymptomListEntity> symptomList) {
        this.symptomList = symptomList;
    }

    public int getPart_code() {
        return part_code;
    }

    public String getPart_name() {
        return part_name;
    }

    public ArrayList<SymptomListEntity> getSymptomList() {
        return symptomList;
    }

    public static class SymptomListEntity implements Serializable {

        private String symptom;
        /**
         * expandable defaults to false and does not depend on whether depList is null or empty.
         */
        private boolean expandable;

        public boolean isExpandable() {
            return expandable;
        }

        public void setExpandable(boolean expandable) {
            this.expandable = expandable;
        }

        /**
         * This field is declared after the expandable accessors but is an ordinary field like the
         * others, null until setDepList is called.
         */
        private ArrayList<DepListEntity> depList;

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public void setDepList(ArrayList<DepListEntity> depList) {
            this.depList = depList;
        }

        public String getSymptom() {
            return symptom;
        }

        public ArrayList<DepListEntity> getDepList() {
            return depList;
        }

        public static class DepListEntity implements Serializable {

            /**
             * This symptom string is stored separately from the enclosing SymptomListEntity's
             * symptom, and nothing keeps the two equal.
             */
            private String symptom;
            private String department_id;
            private String department_name;
            /**
             * symp_id is an int, so it reads as 0 when it was never set.
             */
            private int symp_id;
            private String hospital_id;
            private String hospital_name;

            public void setSymptom(String symptom) {
                this.symptom = symptom;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public void setSymp_id(int symp_id) {
                this.symp_id = symp_id;
            }

            public void setHospital_id(String hospital_id) {
                this.hospital_id = hospital_id;
            }

            public void setHospital_name(String hospital_name) {
                this.hospital_name = hospital_name;
            }

            public String getSymptom() {
                return symptom;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public int getSymp_id() {
                return symp_id;
            }

            public String getHospital_id() {
                return hospital_id;
            }

            public String getHospital_name() {
                return hospital_name;
            }
        }
    }
}
