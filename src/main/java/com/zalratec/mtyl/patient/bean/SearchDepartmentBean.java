package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * A page of departments found by a search.
 */
public class SearchDepartmentBean extends BaseBean {

    private int result;
    private String error;
    private List<InfoBean> info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One department found, by name; passed between screens as a Serializable extra.
     */
    public static class InfoBean extends BaseBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
