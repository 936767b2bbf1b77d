/*
 * Models a three-level tree of named entries, each with a level, where only the third level
 * carries a value and a further list of name/value pairs. The third level's getValue converts its
 * value to a percentage string when is_format is "1", using the same steps of scaling by 100,
 * two-decimal formatting, trimTrailingZeros and a "%" suffix; otherwise it returns the raw text.
 */
package com.zalratec.mtyl.mvvm.doctor.bean;

import com.zalratec.publicutils.DisplayUtils;

import java.util.ArrayList;

public class HospitalPerformanceInfoBean3 {
    private String name;

    private String level;

    private ArrayList<TwoInfoEntity> list;

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public ArrayList<TwoInfoEntity> getList() {
        return list;
    }

    public static class TwoInfoEntity{
        private String level;

        private String name;

        private ArrayList<ThreeInfoEntity> value;

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        /**
         * Named getList, but returns the field value, which holds the third-level entries.
         */
        public ArrayList<ThreeInfoEntity> getList() {
            return value;
        }

        public static class ThreeInfoEntity{
            private String level;

            private String name;

            private String value;

            private String is_format;
            public String getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                // is_format must be non-null or equals throws NullPointerException; any other
                // value, such as "0", returns value unchanged, so "0.2" stays "0.2", while with
                // "1" it becomes "20.00" before trimming and "%".
                if (is_format.equals("1")){
                    return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(value) * 100))+"%";
                }
                return value;
            }

            public String getIs_format() {
                return is_format;
            }

            private ArrayList<ListEntity>list;

            public ArrayList<ListEntity> getList() {
                return list;
            }

            public static class ListEntity{
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }

        }
    }
}
