package com.zalratec.mtyl.common.bean;

/**
 * The price difference left on an order: difference_type 1 to pay, 2 to refund.
 */
public class PayLeftBean extends BaseBean {
    private int difference_type;
    private String difference_price;
    private int status;

    public int getDifference_type() {
        return difference_type;
    }

    public String getDifference_price() {
        return difference_price;
    }

    public int getStatus() {
        return status;
    }
}
