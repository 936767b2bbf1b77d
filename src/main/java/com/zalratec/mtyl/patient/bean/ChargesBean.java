package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * A visit's charges: the server's result code and error, and one entry per charged item.
 */
public class ChargesBean extends BaseBean {

    private int result;
    private String error;
    private List<InfoEntity> info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * One charged item: its accounting type (the group it is shown under), name, unit price,
     * quantity, unit and total fee.
     */
    public static class InfoEntity extends BaseBean {
        private String accounting_type;
        private String name;
        private String price;
        private double quantity;
        private String unit;
        private double total_fee;

        public String getAccounting_type() {
            return accounting_type;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public String getUnit() {
            return unit;
        }

        public double getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(double total_fee) {
            this.total_fee = total_fee;
        }
    }
}
