package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * The server's answer to a copy application: on result 200 the bill code of the new order.
 */
public class Post_Copy_Bean extends BaseBean {

    private int result;
    private String error;
    private Info info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info extends BaseBean {
        private String bill_code;

        public String getBill_code() {
            return bill_code;
        }
    }
}
