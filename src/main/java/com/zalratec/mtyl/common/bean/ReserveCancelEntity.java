/*
 * Holds a cancellation request: the numeric reservation id to cancel and the operator account as a
 * string. An unset id reads 0.
 */
package com.zalratec.mtyl.common.bean;

public class ReserveCancelEntity {

    private int consult_reserve_id;
    private String opt_accounts;

    public String getOpt_accounts() {
        return opt_accounts;
    }

    public void setOpt_accounts(String opt_accounts) {
        this.opt_accounts = opt_accounts;
    }

    public int getConsult_reserve_id() {
        return consult_reserve_id;
    }

    public void setConsult_reserve_id(int consult_reserve_id) {
        this.consult_reserve_id = consult_reserve_id;
    }
}
