package com.zalratec.mtyl.common.bean;

import java.math.BigDecimal;

/**
 * The price difference left on an order: difference_type 1 to pay, 2 to refund; bill_code is the
 * balance record's bill.
 */
public class PayLeftBean extends BaseBean {
    private int difference_type;
    private BigDecimal difference_price;
    private String bill_code;
    private int status;

    public int getDifference_type() {
        return difference_type;
    }

    public BigDecimal getDifference_price() {
        return difference_price;
    }

    public String getBill_code() {
        return bill_code;
    }

    public int getStatus() {
        return status;
    }
}
