/*
 * Checks DateUtil's conversion between date patterns, its count of days back from local midnight
 * and its expansion of eight-digit compact dates, along with the placeholder each gives on null,
 * unparseable or empty input.
 */
package com.evtanix.android.fundtrade.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void reformatDateConvertsBetweenPatternsAndFallsBack() {
        assertEquals("13:45", DateUtil.reformatDate("2015.05.02 13:45:10", "yyyy.MM.dd HH:mm:ss", "HH:mm"));
        assertEquals("2015年05月", DateUtil.reformatDate("2015.05.02", "yyyy.MM.dd", "yyyy年MM月"));
        // PersonalHomeFragment and LcbListAdapter write the month as "mm" on both sides
        assertEquals("05-02", DateUtil.reformatDate("2015-05-02", "yyyy-mm-dd", "mm-dd"));
        // The fallbacks differ by case: null input gives "", text that does not fit the input
        // pattern gives "--", and an unusable output pattern gives back the input unchanged.
        assertEquals("", DateUtil.reformatDate(null, "yyyy-MM-dd", "MM-dd"));
        assertEquals("--", DateUtil.reformatDate("not a date", "yyyy-MM-dd", "MM-dd"));
        assertEquals("2015-05-02", DateUtil.reformatDate("2015-05-02", "yyyy-MM-dd", "bad pattern"));
    }

    @Test
    public void compareWithTodayCountsFromLocalMidnight() {
        Calendar c = Calendar.getInstance();
        // Zeroing the time fields gives the start of today in the default time zone, which the
        // counts below are measured from.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long midnight = c.getTimeInMillis();
        long day = 24 * 60 * 60 * 1000L;
        assertEquals(0, DateUtil.compareWithToday(new Date(midnight)));
        // One millisecond before midnight already counts as one day back, and exactly 24 hours
        // before midnight still does; one millisecond earlier makes it two, and a failed parse
        // gives -1.
        assertEquals(1, DateUtil.compareWithToday(new Date(midnight - 1)));
        assertEquals(1, DateUtil.compareWithToday(new Date(midnight - day)));
        assertEquals(2, DateUtil.compareWithToday(new Date(midnight - day - 1)));
        assertEquals(-1, DateUtil.compareWithToday(DateUtil.parseDate("bad", "yyyy-MM-dd")));
    }

    @Test
    public void convertCompactDateSplitsEightDigits() {
        // ChartView passes "yyyy-mm-dd", matching the "yyyymmdd" the method parses with
        assertEquals("2015-12-31", DateUtil.convertCompactDate("20151231", "yyyy-mm-dd"));
        // An empty compact date gives the "--" placeholder rather than a date.
        assertEquals("--", DateUtil.convertCompactDate("", "yyyy-mm-dd"));
    }
}
