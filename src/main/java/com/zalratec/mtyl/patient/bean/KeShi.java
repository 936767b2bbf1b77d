package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * KeShi has no accessors, so its four fields can only be filled through reflection.
 */
public class KeShi extends BaseBean{


    /**
     * parent : 0
     * code : 37
     * name : 本院科室
     * level : 级别
     */

    private String parent;
    private String code;
    private String name;
    private String level;
}
