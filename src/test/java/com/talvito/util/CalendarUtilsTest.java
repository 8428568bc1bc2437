/*
 * Tests CalendarUtils' timing rules on fixed calendar dates, so results do not depend on the
 * clock. next() calls getCalendar with the chosen timeframes, a null fourth argument and the
 * interval in minutes; results are compared with GregorianCalendar values that have zero seconds.
 * Cases cover interval reminders, hour and half-hour marks, windows past midnight, the next start
 * across weekends and the year end, and whether a window can hold a reminder. Before each test the
 * locale is reset to US, whose week begins on Sunday.
 */
package com.talvito.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvito.eyedefender.vo.Timeframe;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** The rules the reminders are timed by, on fixed days of June 2026 (the 3rd is a Wednesday). */
public class CalendarUtilsTest {

    /**
     * The repeat days are Calendar.DAY_OF_WEEK numbers, so "2,3,4,5,6" runs Monday to Friday; June
     * 7, a Sunday, is left out.
     */
    private final Timeframe work = new Timeframe(1, "work", "09:00", "18:00", 0, "2,3,4,5,6", 1);
    private final Timeframe evening = new Timeframe(2, "evening", "19:00", "22:30", 0, "1,2,3,4,5,6,7", 1);

    @Before
    public void usLocale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * Seconds and milliseconds are zero, so equality also checks that results drop the seconds.
     */
    private static Calendar june(int day, int hour, int minute) {
        return new GregorianCalendar(2026, Calendar.JUNE, day, hour, minute);
    }

    private static Calendar next(Calendar now, String type, int minutes, Timeframe... timeframes) {
        return CalendarUtils.getCalendar(now, type, Arrays.asList(timeframes), null, minutes);
    }

    @Test
    public void anIntervalCountsFromNowAndStaysInsideTheTimeframe() {
        Calendar now = june(3, 10, 5);
        now.set(Calendar.SECOND, 30);
        // 10:05:30 plus 50 minutes gives 10:55:00, not 10:55:30: the interval counts from the
        // whole minute.
        assertEquals(june(3, 10, 55), next(now, "eye", 50, work));
        assertEquals(june(3, 17, 45), next(june(3, 17, 30), "cust", 15, work));
        // 17:30 plus 50 minutes is 18:20, past the 18:00 end, so no reminder is set; the custom 15
        // minutes above still fits.
        assertNull(next(june(3, 17, 30), "eye", 50, work));
        assertNull("not before the start", next(june(3, 8, 0), "eye", 50, work));
        assertNull("not on a day off", next(june(7, 10, 0), "eye", 50, work));
    }

    @Test
    public void hourAndHalfMarksFallInsideTheTimeframe() {
        // Evening is listed first but is not open at 10:05, so the mark comes from work, at 11:00.
        assertEquals(june(3, 11, 0), next(june(3, 10, 5), "hour", 0, evening, work));
        // Before the start, the first mark is the start itself, 09:00.
        assertEquals(june(3, 9, 0), next(june(3, 8, 10), "hour", 0, work));
        // The 18:00 end still counts as inside; at 18:10 the next mark, 19:00, is outside.
        assertEquals(june(3, 18, 0), next(june(3, 17, 20), "hour", 0, work));
        assertNull(next(june(3, 18, 10), "hour", 0, work));
        // A time already on the hour is returned as it is, not moved to the next hour.
        assertEquals(june(3, 10, 0), CalendarUtils.getNextHour(june(3, 10, 0)));

        assertEquals(june(3, 10, 30), next(june(3, 10, 5), "half", 0, work));
        // At 10:40 the 11:00 mark is skipped for the next half past, 11:30.
        assertEquals(june(3, 11, 30), next(june(3, 10, 40), "half", 0, work));
        assertNull(next(june(3, 17, 40), "half", 0, work));
    }

    @Test
    public void aTimeframeEndingAfterMidnightRunsIntoTheNextDay() {
        Timeframe night = new Timeframe(4, "night", "22:00", "02:00", 0, "1,2,3,4,5,6,7", 0);
        // 23:30 plus 50 minutes gives 00:20 on the 4th, still inside a window that ends at 02:00.
        assertEquals(june(4, 0, 20), next(june(3, 23, 30), "eye", 50, night));
        assertEquals(june(4, 0, 0), next(june(3, 23, 30), "hour", 0, night));
        assertEquals(june(4, 0, 30), next(june(3, 23, 45), "half", 0, night));
        // After midnight the window that began the evening before still runs, on its own day.
        assertEquals(june(4, 1, 40), next(june(4, 0, 50), "eye", 50, night));
        assertEquals(june(4, 2, 0), next(june(4, 1, 10), "hour", 0, night));
        // Day 4 is Wednesday, so this window runs Wednesday 22:00 to Thursday 02:00.
        Timeframe wednesdayNight = new Timeframe(5, "wednesday night", "22:00", "02:00", 0, "4", 0);
        assertEquals(june(4, 1, 0), next(june(4, 0, 10), "hour", 0, wednesdayNight));
        // Wednesday 00:10 falls in Tuesday's night, and Tuesday is not a repeat day, so no mark is
        // set.
        assertNull(next(june(3, 0, 10), "hour", 0, wednesdayNight));
    }

    @Test
    public void theNextStartIsLaterTodayOrOnTheNextRepeatDay() {
        List<Timeframe> weekdays = Arrays.asList(work);
        assertEquals(june(3, 9, 0), CalendarUtils.getNextLeastStart(june(3, 8, 0), weekdays));
        // At 19:00 the day's window has ended, so the next start is Thursday at 09:00.
        assertEquals(june(4, 9, 0), CalendarUtils.getNextLeastStart(june(3, 19, 0), weekdays));
        assertEquals("Friday to Monday", june(8, 9, 0), CalendarUtils.getNextLeastStart(june(5, 19, 0), weekdays));
        assertEquals("Saturday to Monday", june(8, 9, 0), CalendarUtils.getNextLeastStart(june(6, 10, 0), weekdays));
        assertEquals("Sunday to Monday", june(8, 9, 0), CalendarUtils.getNextLeastStart(june(7, 10, 0), weekdays));
        // Of the two timeframes, evening at 19:00 today comes before work tomorrow, so it wins.
        assertEquals(june(3, 19, 0), CalendarUtils.getNextLeastStart(june(3, 10, 0), Arrays.asList(work, evening)));
    }

    @Test
    public void theNextRepeatDayIsFoundWhateverTheFirstDayOfTheWeekAndAcrossTheYearEnd() {
        // The UK week begins on Monday; the search must still give the same next day.
        Locale.setDefault(Locale.UK);
        assertEquals("Saturday to Sunday", december(13, 19), CalendarUtils.getNextLeastStart(december(12, 21), Arrays.asList(evening)));
        assertEquals("Sunday to Monday", december(14, 19), CalendarUtils.getNextLeastStart(december(13, 21), Arrays.asList(evening)));
        Locale.setDefault(Locale.US);
        // Day 2 is Monday, so a search from Tuesday the 29th wraps into 2027.
        Timeframe mondays = new Timeframe(5, "mondays", "09:00", "18:00", 0, "2", 1);
        assertEquals("Tuesday to Monday in the new year", new GregorianCalendar(2027, Calendar.JANUARY, 4, 9, 0),
                CalendarUtils.getNextLeastStart(december(29, 10), Arrays.asList(mondays)));
    }

    private static Calendar december(int day, int hour) {
        return new GregorianCalendar(2026, Calendar.DECEMBER, day, hour, 0);
    }

    @Test
    public void aTimeframeIsValidOnlyIfItCanHoldTheReminder() {
        // An interval window is valid only when it is at least as long as the interval: 50 minutes
        // fits 50, 49 does not.
        assertTrue(CalendarUtils.checkTimValidByEye(june(3, 9, 0), june(3, 9, 50), 50));
        assertFalse(CalendarUtils.checkTimValidByEye(june(3, 9, 0), june(3, 9, 49), 50));

        // An hour window needs a full-hour mark inside it: 11:00 here; at 10:00–10:10 the start
        // itself counts; 10:20–10:50 has none; an end before the start fails.
        assertTrue(CalendarUtils.checkTimValidByHour(june(3, 10, 20), june(3, 11, 5)));
        assertTrue(CalendarUtils.checkTimValidByHour(june(3, 10, 0), june(3, 10, 10)));
        assertFalse(CalendarUtils.checkTimValidByHour(june(3, 10, 20), june(3, 10, 50)));
        assertFalse(CalendarUtils.checkTimValidByHour(june(3, 11, 0), june(3, 10, 0)));

        // A half window needs a half-past mark: 10:20–10:40 holds 10:30, but 10:40–11:20 holds
        // only 11:00 and fails.
        assertTrue(CalendarUtils.checkTimValidByHalf(june(3, 10, 20), june(3, 10, 40)));
        assertTrue(CalendarUtils.checkTimValidByHalf(june(3, 10, 35), june(3, 11, 40)));
        assertTrue(CalendarUtils.checkTimValidByHalf(june(3, 10, 40), june(3, 12, 10)));
        assertFalse(CalendarUtils.checkTimValidByHalf(june(3, 10, 40), june(3, 11, 20)));
        assertFalse(CalendarUtils.checkTimValidByHalf(june(3, 10, 10), june(3, 10, 20)));
        assertFalse(CalendarUtils.checkTimValidByHalf(june(3, 11, 30), june(3, 10, 30)));
    }
}
