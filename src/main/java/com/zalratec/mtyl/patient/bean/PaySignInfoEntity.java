package com.zalratec.mtyl.patient.bean;

/**
 * 支付签名: the request body that asks the server to sign a payment of amount for the bill
 * bill_code through pay_channel ("alipay" or "wx"); subject and body name the payment.
 */
public class PaySignInfoEntity {

    private String subject;
    private String body;
    private String amount;
    private String bill_code;
    private String pay_channel;

    public PaySignInfoEntity(String subject, String body, String amount, String bill_code, String pay_channel) {
        this.subject = subject;
        this.body = body;
        this.amount = amount;
        this.bill_code = bill_code;
        this.pay_channel = pay_channel;
    }
}
