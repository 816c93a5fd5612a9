/*
 * Tests for the Kotlin date helpers that the order screens use: the same instant given with two
 * offsets must give one timestamp, UTC times must format as day, month and year, day numbers must
 * get the right English suffix, and a pattern that cannot be parsed must give empty text.
 */
package com.melrelin.mom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

/** The server's ISO times, with their offset, as the order screens show them. */
public class DateUtilsTest {

    @Test
    public void utcTimesKeepTheirOffsetAndFormatAsDayMonthYear() {
        assertEquals(DateUtilsKt.getTimeStamp("2024-05-01T10:00:00Z"),
                DateUtilsKt.getTimeStamp("2024-05-01T15:30:00+05:30"));
        // The default zone is switched to UTC and restored in finally, so later tests keep the
        // JVM's zone; 23:30 UTC would already be 05:00 on 2 May at +05:30.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals("01 May 2024", DateUtilsKt.getFormattedTimeFromUTC("2024-05-01T23:30:00Z"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dayTextsFollowTheLastDigitOutsideTheTeens() {
        assertEquals("st", CommonMethodsKt.getDayPostText(21));
        assertEquals("nd", CommonMethodsKt.getDayPostText(22));
        assertEquals("rd", CommonMethodsKt.getDayPostText(23));
        assertEquals("th", CommonMethodsKt.getDayPostText(13));
    }

    @Test
    public void aBadPatternGivesAnEmptyText() {
        assertTrue(DateUtilsKt.getFormattedTimeFromTimeStamp(0L, "bad pattern q").isEmpty());
    }
}
