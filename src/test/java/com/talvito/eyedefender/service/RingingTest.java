/*
 * Follows a reminder from scheduling to ringing. ring() selects a fresh timeframe, schedules the
 * type, fires its alarm through AlarmReceiver and runs the NotificationService the receiver
 * started. The assertions then read the posted notification, the shared MediaPlayerUtils player,
 * the stream volumes and the AlarmService intent queued for the next step. The eye type also
 * starts AlarmPopupActivity, and its snooze, dismiss, back and outside-touch paths must stop the
 * sound and bring the alarm volume back. Setup puts the ring stream at 5 and the alarm stream at
 * 3, so a raise and a restore can be told apart.
 */
package com.talvito.eyedefender.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.activity.AlarmPopupActivity;
import com.talvito.util.MediaPlayerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.util.Calendar;
import java.util.Locale;

/** A set alarm rings, and for the eye type opens the popup. */
@RunWith(RobolectricTestRunner.class)
public class RingingTest {

    /**
     * Milliseconds in one minute, used to build the expected time windows.
     */
    private static final long MINUTE = 60000;
    /**
     * Read after ringing to see which stream was raised and whether the alarm stream went back to
     * 3.
     */
    private AudioManager audio;
    /**
     * The tests read the posted notification through this manager's shadow, under id 0.
     */
    private NotificationManager notifications;

    @Before
    public void installed() throws Exception {
        Host.firstRun();
        Context app = Host.app();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The phone rings; the alarm stream stands at 3 before the reminder.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        // The bundled tone, where this host's files dir holds it.
        app.getSharedPreferences("eye", Context.MODE_PRIVATE).edit()
                .putString("eye.ringer.uri", app.getFilesDir() + "/Alarms/alarm_eye.ogg").commit();
        // The shadow player needs media info for a source before it can prepare and play it; every
        // source gets a 3000 ms duration and no preparation delay, so any tone the service picks
        // can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
    }

    /** Schedules the type within a timeframe, fires its alarm and runs the service the receiver started. */
    private Intent ring(String type, String action) throws Exception {
        // The window opens at this minute, so the scheduled alarm falls inside it.
        Host.selectTimeframeFromNow(type);
        Host.schedule(action);
        Intent ringing = Host.fire(Host.alarm(action));
        // The receiver must have started NotificationService; running it here is what posts the
        // notification and plays the tone.
        assertEquals(NotificationService.class.getName(), ringing.getComponent().getClassName());
        Host.run(ringing);
        return ringing;
    }

    /**
     * The ringing intent carries the reminder time as a Calendar under "time"; formatted "HH:MM",
     * it matches the time shown in the texts.
     */
    private static String hhmm(Intent intent) {
        return String.format(Locale.US, "%tR", (Calendar) intent.getSerializableExtra("time"));
    }

    @Test
    public void anAlarmRingsAndSetsTheNextEyeStep() throws Exception {
        Intent ringing = ring("eye", "4");

        // Id 0 is where the service's notification is expected.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals(Host.app().getString(R.string.notification_title), shadowOf(shown).getContentTitle().toString());
        // The eye text joins the label, the reminder time and the rest message, e.g. "Eye rest -
        // 10:55 " followed by that string.
        assertEquals("Eye rest - " + hhmm(ringing) + " " + Host.app().getString(R.string.notification_text_rest),
                shadowOf(shown).getContentText().toString());
        assertArrayEquals(new long[] {1000, 1000, 2000, 2000}, shown.vibrate);
        assertTrue(MediaPlayerUtils.getInstance().isPlaying());
        // The alarm stream was raised from the 3 set in setup to 5, the ring stream's level.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_ALARM));

        // After ringing, the service queues AlarmService for the next eye step.
        Intent next = shadowOf(Host.app()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), next.getComponent().getClassName());
        // The default is true, so the check fails if the extra is missing; false means the next
        // step is a rest, not another work interval.
        assertFalse("rest follows work", next.getBooleanExtra("eye.alarm", true));
        long before = System.currentTimeMillis();
        Host.run(next);
        long rest = Host.alarm("4").triggerAtTime;
        // The rest reminder lands 10 minutes out, with one minute of slack for the whole-minute
        // rounding.
        assertTrue("rest of 10 minutes", rest > before + 9 * MINUTE && rest <= System.currentTimeMillis() + 10 * MINUTE);
    }

    @Test
    public void withNoRingerSavedTheToneRingsOnTheNotificationStream() throws Exception {
        // With "eye.ringer" removed, the tone must still play, this time with the notification
        // stream raised instead.
        Host.app().getSharedPreferences("eye", Context.MODE_PRIVATE).edit().remove("eye.ringer").commit();
        ring("eye", "4");

        assertTrue(MediaPlayerUtils.getInstance().isPlaying());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(AlarmService.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aSilentTypePostsWithoutSound() throws Exception {
        // The half type is marked silent before it rings.
        Host.app().getSharedPreferences("half", Context.MODE_PRIVATE).edit().putBoolean("half.silent", true).commit();
        Intent ringing = ring("half", "3");

        // The half-hour text is just the label and the time, with no rest message.
        assertEquals("Half-hourly chime - " + hhmm(ringing),
                shadowOf(shadowOf(notifications).getNotification(0)).getContentText().toString());
        assertFalse(MediaPlayerUtils.getInstance().isPlaying());
        // Nothing played, so the alarm stream stays at its starting 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    /** Rings the eye reminder and opens the popup the service asked for. */
    private AlarmPopupActivity popup() throws Exception {
        Intent ringing = ring("eye", "4");
        // The popup's currentVolume extra is 3, the alarm volume before the raise, which is what
        // closing the popup puts back.
        Intent popup = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(AlarmPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(3, popup.getIntExtra("currentVolume", -1));
        // setup() runs the activity's lifecycle up to resumed, so its views exist before the
        // message is read.
        AlarmPopupActivity activity = Robolectric.buildActivity(AlarmPopupActivity.class, popup).setup().get();
        assertEquals(hhmm(ringing) + " " + Host.app().getString(R.string.notification_text_rest),
                activity.<android.widget.TextView>findViewById(R.id.alarm_popup_message).getText().toString());
        // This clears the services queued by ringing, so the next started service is the one the
        // popup action starts.
        shadowOf(Host.app()).clearStartedServices();
        return activity;
    }

    /**
     * Every way of closing must stop the player, bring the alarm stream back to 3 and finish the
     * activity.
     */
    private void assertClosedInSilence(Activity activity) {
        assertFalse(MediaPlayerUtils.getInstance().isPlaying());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void snoozeStopsTheSoundAndSetsTheSnoozeReminder() throws Exception {
        AlarmPopupActivity activity = popup();

        activity.findViewById(R.id.alarm_popup_snooze).performClick();

        assertClosedInSilence(activity);
        Intent snooze = shadowOf(Host.app()).getNextStartedService();
        // Snooze starts AlarmService with eye.snooze set, in place of the next work or rest step.
        assertTrue(snooze.getBooleanExtra("eye.snooze", false));
        long before = System.currentTimeMillis();
        Host.run(snooze);
        long again = Host.alarm("4").triggerAtTime;
        // The snooze reminder lands 10 minutes out.
        assertTrue("snooze of 10 minutes", again > before + 9 * MINUTE && again <= System.currentTimeMillis() + 10 * MINUTE);
    }

    @Test
    public void dismissBackAndATouchOutsideStopTheSound() throws Exception {
        // Each popup() call rings a new reminder, so each of the three closing paths starts with
        // the sound playing.
        AlarmPopupActivity dismissed = popup();
        dismissed.findViewById(R.id.alarm_popup_dismiss).performClick();
        assertClosedInSilence(dismissed);

        AlarmPopupActivity backed = popup();
        backed.onBackPressed();
        assertClosedInSilence(backed);

        AlarmPopupActivity touched = popup();
        // An ACTION_OUTSIDE event at time 0 and point 0,0 stands for a touch outside the popup
        // window.
        touched.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertClosedInSilence(touched);
    }
}
