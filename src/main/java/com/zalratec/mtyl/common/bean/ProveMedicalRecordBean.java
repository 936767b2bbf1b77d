/*
 * Holds a response with a result code, an optional error string and an info object that groups
 * three lists: departments (name and department_id), hospitals (name and hospital_id) and time
 * choices as plain strings. Callers read getResult and getError, then walk getInfo().getDep(),
 * getHsp() and getTime(). Info and each list stay null until a setter fills them, so a missing key
 * gives null rather than an empty list.
 */
package com.zalratec.mtyl.common.bean;

import java.util.List;

public class ProveMedicalRecordBean extends BaseBean {

    /**
     * info : {"dep":[{"name":"中医科","department_id":"A00034"},{"name":"口腔科","department_id":"A00006"}],"hsp":[{"name":"第一人民医院","hospital_id":"H001"}],"time":["today","three-day"]}
     * result : 0
     */



    private String error;

    /**
     * Null unless setError ran. It is kept apart from result, which reads 0 when never set.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
    private int result;
    /**
     * Null until setInfo runs, so getInfo().getDep() throws NullPointerException on a response
     * without info.
     */
    private InfoEntity info;

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * No field ties a department to a hospital or to a time choice, so each list is read on its
     * own.
     */
    public static class InfoEntity {
        private List<DepEntity> dep;
        private List<HspEntity> hsp;
        /**
         * Time choices are bare strings, so callers compare them as text, for example
         * equals("three-day").
         */
        private List<String> time;



        public void setHsp(List<HspEntity> hsp) {
            this.hsp = hsp;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }

        public void setDep(List<DepEntity> dep) {
            this.dep = dep;
        }


        public List<HspEntity> getHsp() {
            return hsp;
        }

        public List<String> getTime() {
            return time;
        }

        public List<DepEntity> getDep() {
            return dep;
        }



        /**
         * department_id is a String, so an id like "A00034" keeps its letter and its leading
         * zeros.
         */
        public static class DepEntity {

            /**
             * name : 中医科
             * department_id : A00034
             */

            private String name;
            private String department_id;

            public void setName(String name) {
                this.name = name;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public String getName() {
                return name;
            }

            public String getDepartment_id() {
                return department_id;
            }
        }

        /**
         * Same shape as DepEntity, with hospital_id in place of department_id.
         */
        public static class HspEntity {
            /**
             * name : 第一人民医院
             * hospital_id : H001
             */

            private String name;
            private String hospital_id;

            public void setName(String name) {
                this.name = name;
            }

            public void setHospital_id(String hospital_id) {
                this.hospital_id = hospital_id;
            }

            public String getName() {
                return name;
            }

            public String getHospital_id() {
                return hospital_id;
            }
        }
    }
}
