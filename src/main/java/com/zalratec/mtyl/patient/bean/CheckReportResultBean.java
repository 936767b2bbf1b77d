/*
 * Holds the reply to a report-result query: an error text, a result code and an info object whose
 * single value is report_image_status.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class CheckReportResultBean extends BaseBean {

    private String error;

    private int result;

    private InfoEntity info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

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

    public static class InfoEntity {
        /**
         * Reads 0 until set, so an unset status looks the same as a real 0.
         */
        private int report_image_status;

        public void setReport_image_status(int report_image_status) {
            this.report_image_status = report_image_status;
        }

        public int getReport_image_status() {
            return report_image_status;
        }
    }
}
