/*
 * Serializable holder for one long time difference; the no-argument constructor leaves it at 0.
 */
package com.zalratec.mtyl.common.bean;

public class ConsultingBean extends BaseBean {
    private long timedif;

    public ConsultingBean(long timedif) {
        this.timedif = timedif;
    }

    public ConsultingBean() {
    }

    public long getTimedif() {
        return timedif;
    }

    public void setTimedif(long timedif) {
        this.timedif = timedif;
    }
}
