/*
 * Describes one examination queue entry: the item and its ID, visit time, department and clinic
 * room, serial number, waiting figures, hospital and bill code, plus a flag marking the patient's
 * own queue. It is a plain object with a getter and setter for every field and no logic. Unlike
 * the other beans here, it extends nothing.
 */
package com.zalratec.mtyl.patient.bean;

public class InspectBean {

    /**
     * chk_opkind_id : 项目名称 ID，项目唯一标识
     * chk_opkind_name : 项目名称
     * visittime : 就诊时间
     * depart_name : 科室名称
     * clinicroom : 诊室
     * serial_number : 序号
     * wait_time : 就诊时间_动态字段或者其他看看
     */

    private String chk_opkind_id;
    private String chk_opkind_name;
    private String visittime;
    private String depart_name;
    private String clinicroom;
    private String serial_number;
    private String wait_time;
    /**
     * sum and hospital have no entry in the sample above; they are plain strings with no format
     * enforced.
     */
    private String sum;
    private String hospital;
    private String netbillcode;
    /**
     * The field is named isMyQueue but its accessors are isMyQueue and setMyQueue, so
     * JavaBean-style tools that derive names from accessors see the property as myQueue.
     */
    private boolean isMyQueue;
    private String wait_num;
    /**
     * expect_time is an int and reads 0 until set.
     */
    private int expect_time;

    public int getExpect_time() {
        return expect_time;
    }

    public void setExpect_time(int expect_time) {
        this.expect_time = expect_time;
    }

    public String getVisittime() {
        return visittime;
    }

    public String getNetbillcode() {
        return netbillcode;
    }

    public void setNetbillcode(String netbillcode) {
        this.netbillcode = netbillcode;
    }

    public void setVisittime(String visittime) {
        this.visittime = visittime;
    }

    /**
     * waitnum is an int declared further down and is separate from the String wait_num; setting
     * one leaves the other untouched.
     */
    public int getWaitnum() {
        return waitnum;
    }

    public void setWaitnum(int waitnum) {
        this.waitnum = waitnum;
    }

    private int waitnum;

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getWait_num() {
        return wait_num;
    }

    public void setWait_num(String wait_num) {
        this.wait_num = wait_num;
    }

    public boolean isMyQueue() {
        return isMyQueue;
    }

    public void setMyQueue(boolean myQueue) {
        isMyQueue = myQueue;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getClinicroom() {
        return clinicroom;
    }

    public void setClinicroom(String clinicroom) {
        this.clinicroom = clinicroom;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getWait_time() {
        return wait_time;
    }

    public void setWait_time(String wait_time) {
        this.wait_time = wait_time;
    }

    public String getChk_opkind_name() {
        return chk_opkind_name;
    }

    public void setChk_opkind_name(String chk_opkind_name) {
        this.chk_opkind_name = chk_opkind_name;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getChk_opkind_id() {
        return chk_opkind_id;
    }

    public void setChk_opkind_id(String chk_opkind_id) {
        this.chk_opkind_id = chk_opkind_id;
    }
}
