/*
 * Holds a confirmation request for a reservation: a user id, the reservation id, the chosen
 * confirmation time and a free-text remark, all set and read through plain accessors.
 */
package com.zalratec.mtyl.common.bean;

public class ReserveConfirmEntity {
    /**
     * consult_reserve_id : 10001
     * reserve_confirm_time : 2016-08-10 14:00:00
     * describe : 恢复或者取消
     */
    /** 排班表id */
    private int uid;
    /** 挂号表id */
    private String consult_reserve_id;
    /** 挂号选择时间 */
    private String reserve_confirm_time;
    /** 用户备注 */
    private String describe;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * consult_reserve_id is a String here, while ReserveCancelEntity stores a field of the same
     * name as an int, so moving an id between the two needs a conversion.
     */
    public String getConsult_reserve_id() {
        return consult_reserve_id;
    }

    public void setConsult_reserve_id(String consult_reserve_id) {
        this.consult_reserve_id = consult_reserve_id;
    }

    public String getReserve_confirm_time() {
        return reserve_confirm_time;
    }

    public void setReserve_confirm_time(String reserve_confirm_time) {
        this.reserve_confirm_time = reserve_confirm_time;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
