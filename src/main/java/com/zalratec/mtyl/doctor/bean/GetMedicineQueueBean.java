/*
 * Holds the medicine-pickup queue data, a total and a wait time, both kept as Strings though the
 * sample values are whole numbers.
 */
package com.zalratec.mtyl.doctor.bean;

/**
 * 取药队列排名信息 实体类
 */
public class GetMedicineQueueBean {
    /**
     * sum : 103
     * wait_time : 33
     */

    private String sum;
    private String wait_time;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getWait_time() {
        return wait_time;
    }

    public void setWait_time(String wait_time) {
        this.wait_time = wait_time;
    }
}
