/*
 * Checks DateUtils2 on date text as screens show it. The tests cover conversion between patterns,
 * weekday names, inclusive order of days and months, days relative to today, lists of recent dates
 * and years, birthdays read from identity card numbers, and relative time labels. Tests that
 * depend on the clock build their expectations through dayFromToday or the current time, so they
 * hold on any day they run. An unreadable conversion must throw ParseException, while weekday and
 * birthday lookups return an empty string on bad input.
 */
package com.zalratec.publicutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class DateUtils2Test {

    /**
     * Gives today moved by the given number of days, negative for the past, written as yyyy-MM-dd;
     * Calendar carries the change across month and year ends.
     */
    private static String dayFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateUtils2.formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    @Test
    public void datesAreRewrittenBetweenTheFormatsScreensShow() throws ParseException {
        assertEquals("03月05日", DateUtils2.convertDateFormat("2024-03-05", "yyyy-MM-dd", "MM月dd日"));
        // A single-digit month and day still parse against MM and dd, and they come back padded.
        assertEquals("2024-03-05", DateUtils2.convertDateFormat("2024年3月5日", "yyyy年MM月dd日", "yyyy-MM-dd"));
        assertEquals("2024-03-05", DateUtils2.normalizeDate("2024-03-05 08:30:00"));
        assertEquals("2024年03月05日", DateUtils2.toChineseDate("2024-03-05 08:30:00"));
        // Both paths to milliseconds must agree for the same text and pattern.
        assertEquals(DateUtils2.parseToMillis("2024-03-05 08:30", "yyyy-MM-dd HH:mm"),
                DateUtils2.toMillis(DateUtils2.parseDate("2024-03-05 08:30", "yyyy-MM-dd HH:mm")));
    }

    @Test(expected = ParseException.class)
    public void unreadableDateIsAParseError() throws ParseException {
        DateUtils2.convertDateFormat("明天", "yyyy-MM-dd", "MM月dd日");
    }

    @Test
    public void weekdayIsReadFromDashedAndChineseDates() {
        assertEquals("周二", DateUtils2.getWeekday("2024-03-05"));
        assertEquals("周二", DateUtils2.getWeekday("2024年3月5日"));
        assertEquals("周日", DateUtils2.getWeekday("2024年03月10日"));
        assertEquals("", DateUtils2.getWeekday("不是日期"));
    }

    @Test
    public void rangesAcceptEqualEndsAndRefuseReversedOnes() {
        assertTrue(DateUtils2.isDayOnOrBefore("2024-03-05", "2024-03-05"));
        assertTrue(DateUtils2.isDayOnOrBefore("2024-02-28", "2024-03-05"));
        assertFalse(DateUtils2.isDayOnOrBefore("2024-03-06", "2024-03-05"));
        // 2024-1, written without a leading zero, is read as January and still comes after
        // 2023-12.
        assertTrue(DateUtils2.isMonthOnOrBefore("2023-12", "2024-1"));
        assertFalse(DateUtils2.isMonthOnOrBefore("2024-02", "2024-01"));
    }

    @Test
    public void cancelWindowDaysAreCountedFromToday() {
        assertTrue(DateUtils2.isToday(dayFromToday(0)));
        assertTrue(DateUtils2.isTomorrow(dayFromToday(1)));
        // isAfterTomorrow is false for tomorrow itself and true for the day after.
        assertFalse(DateUtils2.isAfterTomorrow(dayFromToday(1)));
        assertTrue(DateUtils2.isAfterTomorrow(dayFromToday(2)));
        assertFalse(DateUtils2.isTomorrow(dayFromToday(-1)));
        assertTrue(DateUtils2.isBeforeNoon("11:59:59"));
        // Noon itself no longer counts as before noon.
        assertFalse(DateUtils2.isBeforeNoon("12:00:00"));
    }

    @Test
    public void recentDatesStartTodayAndYearsCountBack() {
        List<Date> dates = DateUtils2.getRecentDates(7);
        assertEquals(7, dates.size());
        assertEquals(dayFromToday(0), DateUtils2.formatDate(dates.get(0), "yyyy-MM-dd"));
        assertEquals(dayFromToday(6), DateUtils2.formatDate(dates.get(6), "yyyy-MM-dd"));
        List<String> years = DateUtils2.getRecentYears(3);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The years count back from this one, so index 2 of three is two years ago.
        assertEquals(String.valueOf(year - 2), years.get(2));
        assertEquals(DateUtils2.formatNow("yyyy-MM") + "-01", DateUtils2.getFirstDayOfMonth("yyyy-MM-dd"));
    }

    @Test
    public void birthdayComesFromEighteenAndFifteenDigitIdCards() {
        // In an 18-digit number the birthday is digits 7 to 14, 19491231; in a 15-digit number it
        // is digits 7 to 12, 850701, with the year 85 read as 1985.
        assertEquals("1949-12-31", DateUtils2.getBirthdayFromIdCard("11010519491231002X"));
        assertEquals("1985-07-01", DateUtils2.getBirthdayFromIdCard("110105850701123"));
        // Any other length gives an empty string.
        assertEquals("", DateUtils2.getBirthdayFromIdCard("12345"));
    }

    @Test
    public void relativeTimeGrowsFromMinutesToDates() throws ParseException {
        long now = System.currentTimeMillis();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        assertEquals("刚刚", DateUtils2.getRelativeTime(DateUtils2.formatDate(now, pattern)));
        // The extra second keeps each value past its boundary while the test runs.
        assertEquals("5分钟前", DateUtils2.getRelativeTime(DateUtils2.formatDate(now - 5 * 60000 - 1000, pattern)));
        assertEquals("3小时前", DateUtils2.getRelativeTime(DateUtils2.formatDate(now - 3 * 3600000 - 1000, pattern)));
        assertEquals("2天前", DateUtils2.getRelativeTime(DateUtils2.formatDate(now - 2 * 86400000L - 1000, pattern)));
        // A date older than the day labels is shown as the date alone.
        assertEquals("2020-01-02", DateUtils2.getRelativeTime("2020-01-02 10:00:00"));
    }
}
