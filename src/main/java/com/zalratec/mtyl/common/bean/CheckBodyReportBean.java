/*
 * Models a parsed exam report as nested beans. InfoBean holds the check date, the groups and the
 * summary. Each group holds check items, each item holds its results, and each result holds its
 * earlier dated values. Most fields are read-only; groupname on an item, and unit, arrange and
 * size on a value, have setters so display code can fill them in after parsing.
 */
package com.zalratec.mtyl.common.bean;

import java.util.List;

/**
 * A physical-exam report: check groups, each with its items and their results, and the summary.
 */
public class CheckBodyReportBean extends BaseBean {
    private int result;
    /**
     * Stays null when the report carries no info, so callers of getInfo must check it before
     * reading groups or summary.
     */
    private InfoBean info;

    public int getResult() {
        return result;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String chkdate;
        /**
         * groups and summary are independent lists. Either may be null or empty, and the getters
         * return the lists themselves.
         */
        private List<GroupsBean> groups;
        private List<SummaryBean> summary;

        public String getChkdate() {
            return chkdate;
        }

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public List<SummaryBean> getSummary() {
            return summary;
        }

        /**
         * group_name belongs to the group. ChkappsBean.groupname is a separate field that is only
         * set when copied in through setGroupname.
         */
        public static class GroupsBean {
            private String group_name;
            private List<ChkappsBean> chkapps;

            public String getGroup_name() {
                return group_name;
            }

            public List<ChkappsBean> getChkapps() {
                return chkapps;
            }

            /**
             * One check item; groupname is set on the first item of each group so a flat list shows it once.
             */
            public static class ChkappsBean {
                private String diagnsetname;
                private String summary;
                private String groupname;
                private List<AppResBean> app_res;

                public String getDiagnsetname() {
                    return diagnsetname;
                }

                public String getSummary() {
                    return summary;
                }

                public String getGroupname() {
                    return groupname;
                }

                public void setGroupname(String groupname) {
                    this.groupname = groupname;
                }

                public List<AppResBean> getApp_res() {
                    return app_res;
                }

                /**
                 * One result: value (resstr) with unit, reference range (resrange, lowval-highval) and earlier values.
                 */
                public static class AppResBean {
                    private String name;
                    private String unit;
                    private String resstr;
                    private String resrange;
                    /**
                     * Boxed Double so that a missing bound can be null; unboxing a null into a
                     * double throws NullPointerException, so check both bounds before comparing a
                     * value against them. For example, lowval 3.5 and highval 5.5 bound a range
                     * written as 3.5-5.5.
                     */
                    private Double lowval;
                    private Double highval;
                    /**
                     * Earlier values of this same result; each ValuesBean does not carry the
                     * result's name.
                     */
                    private List<ValuesBean> values;

                    public String getName() {
                        return name;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public String getResstr() {
                        return resstr;
                    }

                    public String getResrange() {
                        return resrange;
                    }

                    public Double getLowval() {
                        return lowval;
                    }

                    public Double getHighval() {
                        return highval;
                    }

                    public List<ValuesBean> getValues() {
                        return values;
                    }

                    /**
                     * One dated value of a result; unit, arrange (range) and size are copied in for display.
                     */
                    public static class ValuesBean {
                        private String chkdate;
                        /**
                         * Kept as a string like resstr, so any numeric use must parse it and
                         * handle text that is not a number.
                         */
                        private String value;
                        private String unit;
                        private String arrange;
                        /**
                         * An int, so it reads 0 until setSize is called.
                         */
                        private int size;

                        public String getChkdate() {
                            return chkdate;
                        }

                        public String getValue() {
                            return value;
                        }

                        public String getUnit() {
                            return unit;
                        }

                        public void setUnit(String unit) {
                            this.unit = unit;
                        }

                        public String getArrange() {
                            return arrange;
                        }

                        public void setArrange(String arrange) {
                            this.arrange = arrange;
                        }

                        public int getSize() {
                            return size;
                        }

                        public void setSize(int size) {
                            this.size = size;
                        }
                    }
                }
            }
        }

        /**
         * A summary entry pairs diagn with its dealwith text; both are read-only after parsing.
         */
        public static class SummaryBean {
            private String diagn;
            private String dealwith;

            public String getDiagn() {
                return diagn;
            }

            public String getDealwith() {
                return dealwith;
            }
        }
    }
}
