/*
 * Converts between date text, Date and epoch milliseconds with SimpleDateFormat patterns, and
 * answers day questions relative to the current clock. Most helpers go through format, parseDate
 * and formatDate, and the weekday and today/tomorrow checks share parseDay, which tries several
 * day patterns in turn. Parsing helpers either throw ParseException or, where a comment says so,
 * turn unreadable input into a fallback value.
 */
package com.zalratec.publicutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具：按格式转换日期文字、毫秒与 Date，以及挂号、统计等页面用到的日期判断。
 * 格式串都是 SimpleDateFormat 的写法，例如 "yyyy-MM-dd HH:mm:ss"、"yyyy年MM月dd日"。
 */
public class DateUtils2 {

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * getWeekday(String) 依次尝试的日期格式；"yyyy年MM月dd日" 也能读不补零的 "2024年3月5日"。
     */
    private static final String[] DAY_PATTERNS = {"yyyy-MM-dd", "yyyy年MM月dd日", "yyyy/MM/dd"};

    private DateUtils2() {
    }

    private static SimpleDateFormat format(String pattern) {
        // A new formatter on each call, so no SimpleDateFormat instance is ever shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String formatDate(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /**
     * 同 formatDate(long, String)；调用处按会抛 ParseException 处理。
     */
    public static String formatMillis(long millis, String pattern) throws ParseException {
        return formatDate(millis, pattern);
    }

    /**
     * 当前时间按 pattern 格式化，例如 formatNow("yyyy-MM-dd") 为 "2024-05-01"。
     */
    public static String formatNow(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * 当前的日期和时间，"yyyy-MM-dd HH:mm:ss"。
     */
    public static String getCurrentDateTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前的时刻，"HH:mm:ss"，供 isBeforeNoon 判断。
     */
    public static String getCurrentTime() {
        return formatNow("HH:mm:ss");
    }

    public static Date parseDate(String date, String pattern) throws ParseException {
        return format(pattern).parse(date);
    }

    public static long parseToMillis(String date, String pattern) throws ParseException {
        return parseDate(date, pattern).getTime();
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * 把 date 从 fromPattern 改写成 toPattern，例如 ("2024-03-05 08:30:00", "yyyy-MM-dd HH:mm:ss",
     * "MM月dd日") 为 "03月05日"。
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) throws ParseException {
        return formatDate(parseDate(date, fromPattern), toPattern);
    }

    /**
     * 只留日期部分，"2024-03-05 08:30:00" 与 "2024-03-05" 都为 "2024-03-05"。
     */
    public static String normalizeDate(String date) throws ParseException {
        // SimpleDateFormat.parse(String) stops once the pattern is matched and ignores the rest of
        // the text, which is how a trailing time part is dropped.
        return convertDateFormat(date, "yyyy-MM-dd", "yyyy-MM-dd");
    }

    /**
     * "2024-03-05 08:30:00" 为 "2024年03月05日"；读不出的原样返回。
     */
    public static String toChineseDate(String date) {
        try {
            return convertDateFormat(date, "yyyy-MM-dd", "yyyy年MM月dd日");
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * 星期几，"周一" 到 "周日"。
     */
    public static String getWeekday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKDAYS,
        // which starts at 周日.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 日期文字是星期几，接受 "2024-03-05"、"2024年3月5日"、"2024/03/05"；读不出时为 ""。
     */
    public static String getWeekday(String date) {
        Date day = parseDay(date);
        return day == null ? "" : getWeekday(day);
    }

    private static Date parseDay(String date) {
        if (date == null) {
            return null;
        }
        // The first pattern that parses wins; "2024/03/05" fails the first two and is read by
        // yyyy/MM/dd.
        for (String pattern : DAY_PATTERNS) {
            try {
                return parseDate(date.trim(), pattern);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * 从今天起连续 count 天（今天在第 0 个），时刻同现在。
     */
    public static ArrayList<Date> getRecentDates(int count) {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // One Calendar is moved forward a day at a time, so month and year ends roll over; a count
        // of 0 or less gives an empty list.
        for (int i = 0; i < count; i++) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * 今年起往前 count 年，例如今年 2024、count 3 为 ["2024", "2023", "2022"]。
     */
    public static List<String> getRecentYears(int count) {
        List<String> years = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < count; i++) {
            years.add(String.valueOf(year - i));
        }
        return years;
    }

    /**
     * 本月 1 日按 pattern 格式化。
     */
    public static String getFirstDayOfMonth(String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Only the day is changed, so the time of day stays the current one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * 开始日不晚于结束日（同一天也算），两者都是 "yyyy-MM-dd"；读不出时为 false。
     */
    public static boolean isDayOnOrBefore(String startDate, String endDate) {
        return isOnOrBefore(startDate, endDate, "yyyy-MM-dd");
    }

    /**
     * 开始月不晚于结束月（同一月也算），两者都是 "yyyy-MM"，例如 "2024-5" 与 "2024-05" 都可。
     */
    public static boolean isMonthOnOrBefore(String startMonth, String endMonth) {
        return isOnOrBefore(startMonth, endMonth, "yyyy-MM");
    }

    private static boolean isOnOrBefore(String start, String end, String pattern) {
        try {
            // Equal values count as on-or-before; a ParseException or a null argument gives false
            // instead of throwing.
            return parseToMillis(start, pattern) <= parseToMillis(end, pattern);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * date（"yyyy-MM-dd"）比今天晚几天：今天 0，明天 1，昨天 -1；读不出时为 Integer.MIN_VALUE。
     */
    private static int daysFromToday(String date) {
        Date day = parseDay(date);
        if (day == null) {
            // Integer.MIN_VALUE matches none of the checks below, so isToday, isTomorrow and
            // isAfterTomorrow all return false for unreadable text.
            return Integer.MIN_VALUE;
        }
        // Today's midnight is found by formatting now as yyyy-MM-dd and parsing it back, so both
        // sides are compared at the start of their day.
        long today = parseDay(formatNow("yyyy-MM-dd")).getTime();
        // Rounding keeps days that are not exactly 86400000 ms long at whole numbers: a 23-hour
        // day around a clock change gives 0.958, which rounds to 1.
        return (int) Math.round((day.getTime() - today) / 86400000.0);
    }

    public static boolean isToday(String date) {
        return daysFromToday(date) == 0;
    }

    public static boolean isTomorrow(String date) {
        return daysFromToday(date) == 1;
    }

    /**
     * 是后天或更晚。
     */
    public static boolean isAfterTomorrow(String date) {
        return daysFromToday(date) > 1;
    }

    /**
     * time 的时刻在中午 12 点之前；time 为 "HH:mm:ss"，或带日期的 "yyyy-MM-dd HH:mm:ss"。
     */
    public static boolean isBeforeNoon(String time) {
        // Takes the text after the last space, or all of it when there is none; "2024-03-05
        // 08:30:00" leaves 08:30:00, hour 8, so the result is true, while 12:00:00 gives false.
        String clock = time.substring(time.lastIndexOf(' ') + 1);
        return Integer.parseInt(clock.substring(0, clock.indexOf(':'))) < 12;
    }

    /**
     * 身份证号里的出生日期，"yyyy-MM-dd"：18 位取第 7 到 14 位，15 位取第 7 到 12 位并补 "19"；
     * 其他长度为 ""。
     */
    public static String getBirthdayFromIdCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        String id = idCard.trim();
        String birthday;
        if (id.length() == 18) {
            birthday = id.substring(6, 14);
        } else if (id.length() == 15) {
            birthday = "19" + id.substring(6, 12);
        } else {
            return "";
        }
        // The eight characters are yyyyMMdd, so 19900101 becomes 1990-01-01.
        return birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6, 8);
    }

    /**
     * 离现在多久：一分钟内 "刚刚"，一小时内 "N分钟前"，一天内 "N小时前"，一周内 "N天前"，
     * 更早的为 "yyyy-MM-dd"。time 为 "yyyy-MM-dd HH:mm:ss"。
     */
    public static String getRelativeTime(String time) throws ParseException {
        long then = parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
        // Integer division truncates: 90 minutes is 1小时前 and 1500 minutes (25 hours) is 1天前; a
        // time in the future gives a negative count and so 刚刚.
        long minutes = (System.currentTimeMillis() - then) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 7) {
            return minutes / (60 * 24) + "天前";
        }
        return formatDate(then, "yyyy-MM-dd");
    }
}
