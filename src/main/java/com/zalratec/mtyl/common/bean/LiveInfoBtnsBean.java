/*
 * Describes one section together with its tabs. There are no setters or constructors, so field
 * values can only come in through reflection.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A health-info section: its id selects the banners, list_one its tabs.
 */
public class LiveInfoBtnsBean extends BaseBean {
    private int id;
    /**
     * Can be null, so callers that loop over the tabs need a null check.
     */
    private ArrayList<ListOneBean> list_one;

    public int getId() {
        return id;
    }

    public ArrayList<ListOneBean> getList_one() {
        return list_one;
    }

    public static class ListOneBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
