/*
 * Carries three String values, res_evaluation_id, uids and ages, through plain getters and
 * setters, and unlike its neighbours it does not extend BaseBean.
 */
package com.zalratec.mtyl.common.bean;

/**
 * 评论bean
 */
public class EvaluateSendBean {

    private String res_evaluation_id;
    private String uids;
    private String ages;

    public String getRes_evaluation_id() {
        return res_evaluation_id;
    }

    public void setRes_evaluation_id(String res_evaluation_id) {
        this.res_evaluation_id = res_evaluation_id;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getAges() {
        return ages;
    }

    public void setAges(String ages) {
        this.ages = ages;
    }
}
