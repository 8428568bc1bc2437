package com.talvito.eyedefender.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvito.eyedefender.Launcher;
import com.talvito.eyedefender.dao.TimeframeDAO;
import com.talvito.eyedefender.vo.Timeframe;
import com.talvito.util.MediaPlayerUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.Locale;

/**
 * Plays the system's part for the reminder engine: runs a started service's onHandleIntent as the
 * IntentService worker would, and fires the alarms that AlarmService set.
 */
public final class Host {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app as installed and launched once (US locale, the shared player silent); the services
     * the launch started are dropped, so each test starts the ones it means.
     */
    public static void firstRun() throws InterruptedException {
        // Formatted times and strings in the assertions assume the US locale.
        Locale.setDefault(Locale.US);
        MediaPlayerUtils.getInstance().stopAtom();
        Launcher.launch();
        shadowOf(app()).clearStartedServices();
        shadowOf(app()).clearNextStartedActivities();
    }

    /** The user edits timeframe 2 to run every day from this minute for two hours and selects it. */
    public static void selectTimeframeFromNow(String type) {
        Calendar end = Calendar.getInstance();
        // The start is this minute as HH:mm, so now lies inside the window. Past 22:00 the end
        // wraps past midnight, which the timeframe rules allow.
        String start = String.format(Locale.US, "%tR", end);
        end.add(Calendar.HOUR_OF_DAY, 2);
        // Id 2 is updated in place, so firstRun must have created it.
        new TimeframeDAO(app()).update(new Timeframe(2, "evening", start, String.format(Locale.US, "%tR", end), 0, "1,2,3,4,5,6,7", 1));
        app().getSharedPreferences(type, Context.MODE_PRIVATE).edit().putString(type + ".selected.tim", "2").commit();
    }

    /** Runs the service the intent names. */
    public static void run(Intent intent) {
        // Any other component is run as NotificationService.
        if (intent.getComponent().getClassName().equals(AlarmService.class.getName())) {
            // onHandleIntent is called directly on the test thread, so its effects are visible as
            // soon as this returns.
            Robolectric.buildService(AlarmService.class, intent).create().get().onHandleIntent(intent);
        } else {
            Robolectric.buildService(NotificationService.class, intent).create().get().onHandleIntent(intent);
        }
    }

    /** Runs the next started service and returns its intent. */
    public static Intent runNext() {
        // This is null if nothing was started, and then run throws a NullPointerException.
        Intent intent = shadowOf(app()).getNextStartedService();
        run(intent);
        return intent;
    }

    /** Starts AlarmService with the type's action, as the screens do. */
    public static void schedule(String action) {
        run(new Intent(app(), AlarmService.class).setAction(action));
    }

    /** The one alarm set for the type, or null. */
    public static ScheduledAlarm alarm(String action) {
        ScheduledAlarm found = null;
        for (ScheduledAlarm a : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Alarms are told apart only by their saved intent's action.
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                // A second alarm for the same action fails the test, so rescheduling must replace
                // the old one.
                if (found != null) throw new AssertionError("two alarms for " + action);
                found = a;
            }
        }
        return found;
    }

    /** Fires the alarm: its broadcast reaches AlarmReceiver, which starts the next service. */
    public static Intent fire(ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        // The broadcast is handled on the main looper, so it must idle before the started service
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null if the receiver started nothing.
        return shadowOf(app()).getNextStartedService();
    }
}
