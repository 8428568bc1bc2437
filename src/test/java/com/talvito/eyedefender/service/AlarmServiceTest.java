/*
 * Starts AlarmService through Host and checks three things it leaves: the alarm in Robolectric's
 * shadow AlarmManager, the intent wrapped in that alarm, and the notification values written to
 * the type's SharedPreferences. Each test starts from Host.firstRun, then writes timeframe 2 and
 * the type's selected-timeframe preference before scheduling. Times built from the clock are
 * checked as windows between readings taken before and after the call. Host.fire follows an alarm
 * through AlarmReceiver to the service it starts next.
 */
package com.talvito.eyedefender.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.activity.TimeframeActivity;
import com.talvito.eyedefender.dao.TimeframeDAO;
import com.talvito.eyedefender.receiver.AlarmReceiver;
import com.talvito.eyedefender.vo.Timeframe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** AlarmService sets the next reminder from the selected timeframes. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    /**
     * Milliseconds in one minute, used to build the expected time windows.
     */
    private static final long MINUTE = 60000;

    /**
     * Host.firstRun clears the services and activities the launch started, so anything a test
     * reads as "next started" comes from that test.
     */
    @Before
    public void installed() throws Exception {
        Host.firstRun();
    }

    /**
     * Each type keeps its settings in a private preferences file named after it, such as "eye"
     * with keys like "eye.notification.type".
     */
    private static SharedPreferences prefs(String type) {
        return Host.app().getSharedPreferences(type, Context.MODE_PRIVATE);
    }

    @Test
    public void eachTypeIsSetForItsNextTimeInsideTheTimeframe() {
        // Each call rewrites timeframe 2 to start at the current minute, so all four types end up
        // selecting one two-hour window that is open now.
        for (String type : new String[] {"eye", "hour", "half", "cust"}) {
            Host.selectTimeframeFromNow(type);
        }
        // The two readings bracket all four scheduling calls, so every expected trigger is bounded
        // by an interval rather than an exact instant.
        long before = System.currentTimeMillis();
        // The assertions below read these actions as "4" for the 50-minute work interval, "2" for
        // the hour mark, "3" for the half-hour mark and "5" for the 15-minute custom interval.
        for (String action : new String[] {"4", "2", "3", "5"}) {
            Host.schedule(action);
        }
        long after = System.currentTimeMillis();

        ScheduledAlarm eye = Host.alarm("4");
        assertEquals(AlarmManager.RTC_WAKEUP, eye.type);
        // getSavedIntent unwraps the PendingIntent so its target class and extras can be checked.
        Intent sent = shadowOf(eye.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), sent.getComponent().getClassName());
        assertTrue(sent.getBooleanExtra("eye.alarm", false));
        // The lower bound is 49 minutes, not 50, because a reading such as 10:05:30 can yield
        // 10:55:00, which CalendarUtilsTest shows getCalendar doing, and that is under 50 minutes
        // later.
        assertTrue("work interval of 50 minutes", eye.triggerAtTime > before + 49 * MINUTE && eye.triggerAtTime <= after + 50 * MINUTE);
        // The value 101 is stored when a reminder falls inside a timeframe; the later tests expect
        // 102 and 103 in other cases.
        assertEquals(101, prefs("eye").getInt("eye.notification.type", 0));
        // In the US locale, %tR gives 24-hour "HH:MM", so the stored time must match the trigger's
        // hour and minute, e.g. "10:55".
        assertEquals(String.format(Locale.US, "%tR", eye.triggerAtTime), prefs("eye").getString("eye.notification.time", null));
        long cust = Host.alarm("5").triggerAtTime;
        assertTrue("custom interval of 15 minutes", cust > before + 14 * MINUTE && cust <= after + 15 * MINUTE);
        assertMark(Host.alarm("2").triggerAtTime, 0, before, after);
        assertMark(Host.alarm("3").triggerAtTime, 30, before, after);
    }

    /**
     * The trigger must sit on the given minute with zero seconds and come no more than an hour
     * after the last scheduling call.
     */
    private static void assertMark(long time, int minute, long before, long after) {
        Calendar mark = Calendar.getInstance();
        mark.setTimeInMillis(time);
        assertEquals(minute, mark.get(Calendar.MINUTE));
        assertEquals(0, mark.get(Calendar.SECOND));
        assertTrue(time > before - 1000 && time <= after + 60 * MINUTE);
    }

    @Test
    public void outsideEveryTimeframeTheNextStartIsSet() throws Exception {
        // Tomorrow's DAY_OF_WEEK number (1 is Sunday) becomes the timeframe's only repeat day, so
        // today has no window and the next start must be tomorrow at 19:00.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String day = String.valueOf(tomorrow.get(Calendar.DAY_OF_WEEK));
        new TimeframeDAO(Host.app()).update(new Timeframe(2, "evening", "19:00", "22:30", 0, day, 1));
        prefs("eye").edit().putString("eye.selected.tim", "2").commit();

        Host.schedule("4");

        ScheduledAlarm start = Host.alarm("4");
        // The expected start is compared exactly because, unlike an interval, it does not depend
        // on when the test runs.
        tomorrow.set(Calendar.HOUR_OF_DAY, 19);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        assertEquals(tomorrow.getTimeInMillis(), start.triggerAtTime);
        // The start alarm carries isFutureTask; the next test shows what AlarmService does when
        // that extra comes back to it.
        assertTrue(shadowOf(start.operation).getSavedIntent().getBooleanExtra("isFutureTask", false));
        assertEquals(102, prefs("eye").getInt("eye.notification.type", 0));
        // %tF gives "yyyy-MM-dd", so the stored value reads like "2026-06-04 19:00".
        assertEquals(String.format(Locale.US, "%tF 19:00", tomorrow), prefs("eye").getString("eye.notification.date", null));

        // The start alarm's broadcast reaches AlarmReceiver, which starts AlarmService again with
        // action "4".
        Intent woken = Host.fire(start);
        assertEquals(AlarmService.class.getName(), woken.getComponent().getClassName());
        assertEquals("4", woken.getAction());
    }

    @Test
    public void anArrivedFutureEyeStartRefreshesTheStatusBesideItsFirstReminder() throws Exception {
        Host.selectTimeframeFromNow("eye");
        long before = System.currentTimeMillis();

        // This delivers directly the intent that a start alarm would bring.
        Host.run(new Intent(Host.app(), AlarmService.class).setAction("4").putExtra("isFutureTask", true));

        // Host.alarm is not used here because it fails when two alarms share one action, so the
        // raw list is read instead.
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        ScheduledAlarm arrived = alarms.get(0), reminder = alarms.get(1);
        // The list's order is not relied on: the earlier trigger is taken as the arrived one.
        if (reminder.triggerAtTime < arrived.triggerAtTime) {
            arrived = alarms.get(1);
            reminder = alarms.get(0);
        }
        // The arrived alarm is already due, and firing it starts a service with action "show".
        assertTrue(arrived.triggerAtTime <= System.currentTimeMillis());
        assertEquals("show", Host.fire(arrived).getAction());
        assertTrue("work interval of 50 minutes", reminder.triggerAtTime > before + 49 * MINUTE);
        assertEquals("4", Host.fire(reminder).getAction());
    }

    @Test
    public void withNoValidTimeframeTheTimeframeScreenOpensWithItsHelp() {
        // The test creates no timeframe with id 9, so the selection points at nothing usable.
        prefs("eye").edit().putString("eye.selected.tim", "9").commit();

        Host.schedule("4");

        assertNull(Host.alarm("4"));
        assertEquals(103, prefs("eye").getInt("eye.notification.type", 0));
        Intent screen = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(TimeframeActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("4", screen.getAction());
        // Building the activity with the intent that was started shows a help dialog, whose title
        // and message are checked below.
        Robolectric.buildActivity(TimeframeActivity.class, screen).setup();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Host.app().getString(R.string.dialog_help_title), shadowOf(help).getTitle().toString());
        assertEquals(Host.app().getString(R.string.msg_need_set_timeframe), shadowOf(help).getMessage().toString());
    }

    @Test
    public void aCancelRemovesTheAlarm() {
        // This relies on the selection left by firstRun to produce an alarm for "4".
        Host.schedule("4");
        assertNotNull(Host.alarm("4"));

        // The cancel extra, sent with the same action, removes the alarm that was set for that
        // action.
        Host.run(new Intent(Host.app(), AlarmService.class).setAction("4").putExtra("cancel", true));

        assertNull(Host.alarm("4"));
    }
}
