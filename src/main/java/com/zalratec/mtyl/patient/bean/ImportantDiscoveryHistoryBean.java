/*
 * Wraps a response holding an int result, an error string and a list of InfoEntity records. All
 * three are stored and returned as given, with no check that result and error agree or that info
 * is present.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class ImportantDiscoveryHistoryBean extends BaseBean{

    private int result;
    private String error;

    /**
     * info is the caller's list reference, not a copy, and it stays null until setInfo is called.
     */
    private List<InfoEntity> info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    public static class InfoEntity {
        private int id;
        private String illness_name;
        private String add_save_time;
        /**
         * read_number is an int that defaults to 0, while sig_state and add_save_time are Strings
         * kept exactly as set, with no parsing.
         */
        private int read_number;
        private String sig_state;

        public void setId(int id) {
            this.id = id;
        }

        public void setIllness_name(String illness_name) {
            this.illness_name = illness_name;
        }

        public void setAdd_save_time(String add_save_time) {
            this.add_save_time = add_save_time;
        }

        public void setRead_number(int read_number) {
            this.read_number = read_number;
        }

        public void setSig_state(String sig_state) {
            this.sig_state = sig_state;
        }

        public int getId() {
            return id;
        }

        public String getIllness_name() {
            return illness_name;
        }

        public String getAdd_save_time() {
            return add_save_time;
        }

        public int getRead_number() {
            return read_number;
        }

        public String getSig_state() {
            return sig_state;
        }
    }
}
