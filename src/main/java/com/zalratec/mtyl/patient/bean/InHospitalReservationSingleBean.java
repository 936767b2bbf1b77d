/*
 * Holds one inpatient booking record as read back from the server: booking number, payment
 * deadline and channel, hospital, ward and bed names, patient name and identity number, deposit
 * and admission details, plus two integer status codes. Only getters exist, so the fields are
 * filled by whatever code populates the object rather than by its own methods. It is declared
 * Serializable so it can be passed around as a value.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;

public class InHospitalReservationSingleBean extends BaseBean implements Serializable {
    /**
     * handle : 预约单号
     * time : 20160706 145537
     * timelimited_payment : 缴费期限
     * handle_date : 2016-07-06
     * bookingfee :
     * pay_channel :
     * hospital_id : 医院名称
     * depart_name : 心血管内科住院病区（416）
     * sickbedname : ICU-1床（415）01
     * prep_date : 2016-07-06
     * hspname :
     * name : 姓名
     * idcard : 身份证号
     * pay_amount : 港币
     * deposit : 10
     * preapply : 备注信息
     * prep_billcode : 入院登记号
     * indate : 入院日期
     * status : 0
     * pay_status : 0
     */

    private String handle;
    /**
     * Per the sample above, date and time arrive in one string separated by a space, not as a
     * parsed value.
     */
    private String time;
    private String timelimited_payment;
    private String handle_date;
    private String bookingfee;
    private String pay_channel;
    private String hospital_id;
    private String depart_name;
    private String sickbedname;
    private String prep_date;
    private String hspname;
    private String name;
    private String idcard;
    private String pay_amount;
    private String deposit;
    private String preapply;
    private String prep_billcode;
    private String indate;
    /**
     * status and pay_status are ints, so they read 0 when never filled. The sample also shows 0,
     * so an unset value cannot be told apart from that code.
     */
    private int status;
    private int pay_status;

    public String getIndate() {
        return indate;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getStatus() {
        return status;
    }

    public String getPrep_billcode() {
        return prep_billcode;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getHspname() {
        return hspname;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public String getSickbedname() {
        return sickbedname;
    }

    public String getPrep_date() {
        return prep_date;
    }

    public String getHandle() {
        return handle;
    }

    public String getTime() {
        return time;
    }

    public String getTimelimited_payment() {
        return timelimited_payment;
    }

    public String getHandle_date() {
        return handle_date;
    }

    public String getBookingfee() {
        return bookingfee;
    }

    public String getPay_channel() {
        return pay_channel;
    }
}
