/*
 * Nests a section's menu three levels deep: InfoBean holds the tabs, each tab's list_two holds
 * filter groups, and each group's list_three holds the columns a filter offers. The outer class
 * has no fields of its own and only groups these types. All four nested types are Serializable,
 * and their fields are Strings, ints and ArrayLists, so the whole tree can be serialized.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A health-info section with three levels: tabs (id, name), filters and filter columns.
 */
public class LiveInfoBtnsBean2 extends BaseBean {

    public static class InfoBean implements Serializable {
        private ArrayList<ListOneBean> list_one;

        public ArrayList<ListOneBean> getList_one() {
            return list_one;
        }

        public static class ListOneBean implements Serializable {
            private int id;
            private String name;
            private ArrayList<ListTwoBean> list_two;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public ArrayList<ListTwoBean> getList_two() {
                return list_two;
            }

            public static class ListTwoBean implements Serializable {
                /**
                 * The only content of a filter group; the group carries no id or name of its own.
                 */
                private ArrayList<LiveInfoColumnsBean> list_three;

                public ArrayList<LiveInfoColumnsBean> getList_three() {
                    return list_three;
                }

                public static class LiveInfoColumnsBean implements Serializable {
                    private int id;
                    private String name;
                    private int type;
                    private int is_region;

                    /**
                     * Lets code build a column directly. Only name can be read back afterwards,
                     * because id, type and is_region have no getters in this class.
                     */
                    public LiveInfoColumnsBean(int id, String name, int type, int is_region) {
                        this.id = id;
                        this.name = name;
                        this.type = type;
                        this.is_region = is_region;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
