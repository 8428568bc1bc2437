/*
 * Computes when the next reminder falls inside weekly time windows. getCalendar parses each
 * Timeframe's HH:mm start and end onto the base day, shifts windows that cross midnight, and skips
 * windows whose starting weekday is not listed. For each remaining window it asks
 * getCalendarByType for the next eye, cust, hour or half-hour instant and keeps the earliest.
 * getNextLeastStart finds the earliest upcoming window start, today or on a later repeat day. The
 * checkTimValid methods test whether a reminder boundary lies between two instants. Every helper
 * leaves its Calendar arguments unchanged.
 */
package com.talvito.util;

import com.talvito.eyedefender.vo.Timeframe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtils {

    public static boolean checkTimValidByEye(Calendar start, Calendar end, int snooze) {
        // True when the gap is at least snooze minutes. With snooze 20, 1,200,000 ms are needed,
        // so 10:00 to 10:19 gives false.
        long between = end.getTimeInMillis() - start.getTimeInMillis();
        long result = (snooze * 60 * 1000);
        return between >= result;
    }

    public static boolean checkTimValidByHalf(Calendar start, Calendar end) {
        int se = start.get(Calendar.MINUTE);
        int ee = end.get(Calendar.MINUTE);

        if (start.after(end)) {
            return false;
        }

        // Tests whether a :30 mark falls between start and end, endpoints included. Since && binds
        // tighter than ||, the last clause means an hour gap of exactly 1 with both minutes on one
        // side of 30. So 10:10 to 11:20 passes, while 10:40 to 11:10 fails every clause.
        return (getBetweenHours(start, end)) > 1
                || (se == 30) // 前面是30,新提醒就一定成立
                || (ee == 30) // 后面是30,新提醒就一定成立
                || (se < 30 && ee > 30) // 分别在1:30的前后,新提醒一定成立,因为越过了1:30
                || getBetweenHours(start, end) == 1
                && ((se < 30 && ee < 30) || (se > 30 && ee > 30));// 都在30前面或者都在30后面
    }

    public static boolean checkTimValidByHour(Calendar start, Calendar end) {
        int sh = start.get(Calendar.HOUR_OF_DAY);
        int eh = end.get(Calendar.HOUR_OF_DAY);

        int sm = start.get(Calendar.MINUTE);
        int em = end.get(Calendar.MINUTE);

        if (start.after(end)) {
            return false;
        }

        // True when either end sits on minute 0 or the hour of day differs: 10:45 to 11:05 gives
        // true, while 10:15 to 10:45 gives false.
        return (sm == 0) // 前面是0,新提醒就一定成立
                || (em == 0) // 后面是0,新提醒就一定成立
                || (eh != sh); // 后面与前面的小时不等
    }

    /**
     * 格式化日历, 返回日历格式化后字符串
     * 
     * @param calendar
     *            日历时间对象
     * @return 格式化后字符串
     */
    public static String formatedCalendar(Calendar calendar) {
        // A null argument yields the text "null" instead of an exception, the same as
        // formatedDate.
        if (calendar == null) {
            return "null";
        }

        // A new SimpleDateFormat is made on each call, because that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar
                .getTime());
    }

    /**
     * 格式化日期, 返回日期格式化后字符串
     * 
     * @param date
     *            日期对象
     * @return 格式化后字符串
     */
    public static String formatedDate(Date date) {
        if (date == null) {
            return "null";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static long getBetweenHours(Calendar start, Calendar end) {
        Calendar start1 = getCalendarByHour(start);
        Calendar end1 = getCalendarByHour(end);
        // Both ends are truncated to the hour first, so this counts hour marks crossed rather than
        // elapsed time. 10:59 to 11:01 gives 1, 10:01 to 10:59 gives 0, and an earlier end gives a
        // negative count.
        long between = (end1.getTimeInMillis() - start1.getTimeInMillis()) / 1000 / 60 / 60;
        return between;
    }

    public static Calendar getCalendar(Calendar baseCalendar, String initType,
            List<Timeframe> timeFrameList, Calendar sysTime, int snoozeTime) {
        // Holds the earliest candidate so far; it stays null for an empty list or when no window
        // yields one.
        Calendar calendar = null;
        Calendar temp = null;
        int size = timeFrameList.size();

        for (int i = 0; i < size; i++) {
            Timeframe timeframe = timeFrameList.get(i);
            Calendar start = parseToCalendar(baseCalendar, timeframe.getStart());
            Calendar end = parseToCalendar(baseCalendar, timeframe.getEnd());

            // A window crossing midnight, e.g. 22:00 to 06:00, gets its end moved to the next day,
            // or, until its end, its start moved to the day before, as the window then still runs.
            if (end.before(start)) { // 开始结束时间在0点左右的情况
                // With a 22:00 to 06:00 window at base 23:00, end becomes 06:00 tomorrow; at base
                // 03:00, start becomes 22:00 yesterday instead.
                if (baseCalendar.after(end)) {
                    end.add(Calendar.DATE, 1);
                } else {
                    start.add(Calendar.DATE, -1);
                }
            }

            String repeat = timeframe.getRepeat();
            List<String> dayList = Arrays.asList(repeat.split(","));
            int week = start.get(Calendar.DAY_OF_WEEK);// the window's own day, the day it starts

            // For a window shifted back a day, yesterday's weekday is checked, so 03:00 Tuesday in
            // a 22:00 to 06:00 window counts only if Monday (2) is listed.
            if (dayList.contains(String.valueOf(week)) || "0".equals(repeat)) { // 需要设定的星期内或者每天
                // Can be null, for example once past the window's end, or when initType is
                // unrecognised.
                temp = getCalendarByType(baseCalendar, initType, start, end,
                        sysTime, snoozeTime);
            } else {
                temp = null;
            }

            // 选择最先触发的时间
            if (temp != null) {
                if (calendar == null) {
                    calendar = temp;
                } else {
                    // Strict before means that on a tie the earlier list entry is kept.
                    if (temp.before(calendar)) {
                        calendar = temp;
                    }
                }
            }
        }
        return calendar;
    }

    public static Calendar getCalendarByHour(Calendar calendar) {
        Calendar calendar1 = (Calendar) calendar.clone();
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        return calendar1;
    }

    /**
     * 根据不同的提醒类型确定下一次的日历
     * 
     * @param calendar
     *            当前时间calendar
     * @param type
     *            提醒类型
     * @param start
     *            开始日历
     * @param end
     *            结束日历
     * @param sysTime
     *            系统时间
     * @param snoozeTime
     *            间隔分钟数
     * @return 下一次日历
     */
    public static Calendar getCalendarByType(Calendar calendar, String type,
            Calendar start, Calendar end, Calendar sysTime, int snoozeTime) {
        Calendar cal = null;

        // "eye" and "cust" both step snoozeTime minutes from now. Any other type gives null, and a
        // null type throws NullPointerException.
        if (type.equals("eye")) {
            cal = getNextSpecified(calendar, snoozeTime, start, end);
        } else if (type.equals("hour")) {
            cal = getNextHour(calendar, start, end);
        } else if (type.equals("half")) {
            cal = getNextHalf(calendar, start, end);
        } else if (type.equals("cust")) {
            cal = getNextSpecified(calendar, snoozeTime, start, end);
        }

        return cal;
    }

    /**
     * 获取和结束时间比较后的日历
     * 
     * @param temp
     *            给定日历
     * @param end
     *            结束日历
     * @return 和结束时间比较后的日历
     */
    public static Calendar getCalendarCompareWithEnd(Calendar temp, Calendar end) {
        // after is strict, so an instant exactly equal to end is still returned.
        if (temp == null || temp.after(end)) {
            return null;
        }

        return temp;
    }

    /**
     * 确定重复日中的后一个星期几
     * 
     * @param currentDayOfWeek
     *            当前星期几
     * @param dayList
     *            重复日列表
     * @return 后一个星期几
     */
    public static int getNextDayOfWeek(int currentDayOfWeek,
            List<String> dayList) {
        // Returns the first listed day greater than currentDayOfWeek, and wraps to the first entry
        // when there is none. With "2,4,6", current 6 gives 2 and current 3 gives 4. The result is
        // the nearest later day only if the list is ascending.
        int size = dayList.size();
        int pos1 = -1;
        for (int j = 0; j < size; j++) {
            String str = dayList.get(j);
            int currentDay = Integer.parseInt(str);
            if (currentDay > currentDayOfWeek) {
                pos1 = j;
                break;
            }
        }

        int pos2 = pos1 == -1 ? 0 : pos1;
        String nextDayOfWeek = dayList.get(pos2);
        return Integer.parseInt(nextDayOfWeek);
    }

    /**
     * 获得下一个半点钟点的日历
     * 
     * @param calendar
     *            系统当前日历
     * @return 下一个半点钟点的日历
     */
    public static Calendar getNextHalf(Calendar calendar) {
        Calendar calendar1 = (Calendar) calendar.clone();
        int eh = calendar1.get(Calendar.HOUR_OF_DAY);
        int em = calendar1.get(Calendar.MINUTE);
        int es = calendar1.get(Calendar.SECOND);

        // An exact hh:30:00 is returned unchanged, whatever its milliseconds. Otherwise minute 30
        // or later moves to the next hour's :30, so 10:45:10 gives 11:30:00.000 and 10:10 gives
        // 10:30.
        if (!(em == 30 && es == 0)) {
            if (em >= 30) {
                eh++;
                // At hour 23 this sets 24, which a lenient Calendar rolls over to 00 of the next
                // day.
                calendar1.set(Calendar.HOUR_OF_DAY, eh);
            }

            calendar1.set(Calendar.MINUTE, 30);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);
        }
        return calendar1;
    }

    public static Calendar getNextHalf(Calendar sysTime, Calendar start,
            Calendar end) {
        // Before the start, alignment begins from start instead of sysTime. A result later than
        // end gives null, so a 09:05 to 09:25 window never yields a reminder.
        if (sysTime.after(end)) {
            return null;
        }

        if (sysTime.before(start)) {
            return getCalendarCompareWithEnd(getNextHalf(start), end);
        }

        return getCalendarCompareWithEnd(getNextHalf(sysTime), end);
    }

    /**
     * 获得下一个整点钟点的日历
     * 
     * @param calendar
     *            系统当前日历
     * @return 下一个整点钟点的日历
     */
    public static Calendar getNextHour(Calendar calendar) {
        Calendar calendar1 = (Calendar) calendar.clone();
        int eh = calendar1.get(Calendar.HOUR_OF_DAY);
        int em = calendar1.get(Calendar.MINUTE);
        int es = calendar1.get(Calendar.SECOND);

        // Only an exact hh:00:00 stays put; even 10:00:30 moves to 11:00:00.000.
        if (!(em == 0 && es == 0)) {
            eh++;
            calendar1.set(Calendar.HOUR_OF_DAY, eh);
            calendar1.set(Calendar.MINUTE, 0);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);
        }
        return calendar1;
    }

    public static Calendar getNextHour(Calendar sysTime, Calendar start,
            Calendar end) {

        // Follows the same rules as the half-hour variant: null past end, aligned from start when
        // sysTime is earlier, and capped at end.
        if (sysTime.after(end)) {
            return null;
        }

        if (sysTime.before(start)) {
            return getCalendarCompareWithEnd(getNextHour(start), end);
        }

        return getCalendarCompareWithEnd(getNextHour(sysTime), end);
    }

    public static Calendar getNextLeastStart(Calendar baseCalendar,
            Timeframe timeframe) {
        String repeat = timeframe.getRepeat();
        // 不重复
        if ("0".equals(repeat)) {
            return null;
        }

        int currentWeek = baseCalendar.get(Calendar.DAY_OF_WEEK);// 获得当前是星期几
        List<String> dayList = Arrays.asList(repeat.split(","));
        // When today is the only listed day, the wrap-around returns today, and the offset below
        // turns that into a week later.
        int nextDayOfWeek = getNextDayOfWeek(currentWeek, dayList);

        return getNextLeastStart(baseCalendar, timeframe, currentWeek,
                nextDayOfWeek);
    }

    public static Calendar getNextLeastStart(Calendar baseCalendar,
            Timeframe timeframe, int currentWeek, int nextDayOfWeek) {
        // 当前日历时间
        Calendar calendar = (Calendar) baseCalendar.clone();
        // The offset always lies between 1 and 7 days. Friday (6) to Monday (2) gives (2 - 6 + 6)
        // % 7 + 1 = 3, and the same weekday gives 7.
        calendar.add(Calendar.DATE, (nextDayOfWeek - currentWeek + 6) % 7 + 1);

        return parseToCalendar(calendar, timeframe.getStart());
    }

    public static Calendar getNextLeastStart(Calendar baseCalendar,
            List<Timeframe> nextTimeFrameList) {
        // Each window contributes today's start if still ahead, otherwise its start on the next
        // repeat day. A "0" window whose start has already passed today contributes nothing, and
        // an empty list gives null.
        Calendar calendar = null;
        Calendar temp = null;
        int size = nextTimeFrameList.size();
        for (int i = 0; i < size; i++) {
            Timeframe timeframe = nextTimeFrameList.get(i);

            temp = getTodayLeastStart(baseCalendar, timeframe);

            if (temp == null) {
                temp = getNextLeastStart(baseCalendar, timeframe);
            }

            // 选择最先触发的时间
            if (temp != null) {
                if (calendar == null) {
                    calendar = temp;
                } else {
                    if (temp.before(calendar)) {
                        calendar = temp;
                    }
                }
            }
        }
        return calendar;
    }

    /**
     * 在当前系统时间基础上获得下一个stime分钟之后的日历
     * 
     * @param calendar
     *            系统当前日历
     * @param stime
     *            下一个新增加的提醒的时间分钟数
     * @return 下一个stime分钟后的日历
     */
    public static Calendar getNextSpecified(Calendar calendar, int stime) {
        Calendar calendar1 = (Calendar) calendar.clone();
        // Relies on lenient normalisation of an out-of-range MINUTE: 10:50 plus 20 sets minute 70,
        // which reads back as 11:10. Seconds are zeroed, but milliseconds are kept.
        calendar1.set(Calendar.MINUTE,
                calendar1.get(Calendar.MINUTE) + stime);
        calendar1.set(Calendar.SECOND, 0);

        return calendar1;
    }

    public static Calendar getNextSpecified(Calendar sysTime, int stime,
            Calendar start, Calendar end) {

        if (sysTime.after(end)) {
            return null;
        }

        // Unlike the hour and half-hour variants, a time before start gives null rather than
        // aligning to start.
        if (sysTime.before(start)) {
            return null;
        }

        // For a 09:00 to 10:00 window with stime 20, at 09:45 the candidate 10:05 is past end, so
        // the result is null.
        return getCalendarCompareWithEnd(getNextSpecified(sysTime, stime), end);
    }

    public static Calendar getTodayLeastStart(Calendar currCal,
            Timeframe timeframe) {

        // Uses currCal's own weekday. Today's start is returned only when it is still strictly
        // ahead, so at exactly the start time the result is null.
        int week = currCal.get(Calendar.DAY_OF_WEEK);// 获得当前是星期几

        Calendar start = parseToCalendar(currCal, timeframe.getStart());

        String repeat = timeframe.getRepeat();
        List<String> dayList = Arrays.asList(repeat.split(","));

        if (!dayList.contains(String.valueOf(week)) && !"0".equals(repeat)) {
            return null;
        }

        if (currCal.before(start)) {
            return start;
        } else {
            return null;
        }
    }

    /**
     * 把传递过来的时间字符串解析为日历对象
     * 
     * @param baseCalendar
     *            当前日期日历
     * @param time
     *            24小时制地表示时间的字符串
     * @return 解析出的日历
     */
    public static Calendar parseToCalendar(Calendar baseCalendar, String time) {
        // Expects two-digit hour and minute at indexes 0-1 and 3-4, so "07:05" gives 07:05:00.000
        // on the base date. A shorter string throws StringIndexOutOfBoundsException.
        Calendar calendar = (Calendar) baseCalendar.clone();
        calendar.set(Calendar.HOUR_OF_DAY,
                Integer.parseInt(time.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

}
