package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * A city of the city picker, also posted on the EventBus when a city is chosen or located: its
 * name and pinyin ("gps" marks a located city), and for a located city its district and area code.
 */
public class City extends BaseBean {

    private String name;
    private String pinyin;
    private String district;
    private String adCode;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
