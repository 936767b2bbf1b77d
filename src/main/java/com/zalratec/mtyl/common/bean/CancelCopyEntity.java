/*
 * Plain holder for a bill code and a hospital id, both null until set. It extends no base class,
 * so it is not Serializable.
 */
package com.zalratec.mtyl.common.bean;

public class CancelCopyEntity {

    private String bill_code;
    private String hospital_id;

    public String getBill_code() {
        return bill_code;
    }

    public void setBill_code(String bill_code) {
        this.bill_code = bill_code;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }
}
