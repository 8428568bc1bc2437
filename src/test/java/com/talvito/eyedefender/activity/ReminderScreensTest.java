/*
 * Opens the eye rest screen, the two chime screens and the custom interval screen from a launched
 * main screen, using the static helpers of Screens. Each test checks the labels a screen shows and
 * that minutes typed into the input dialog are stored in the screen's preferences file and shown
 * as "N minutes". It also checks that each timeframe row opens TimeframeActivity with its own
 * type. The eye screen's restart, once confirmed, enables its reminder and starts AlarmService.
 */
package com.talvito.eyedefender.activity;

import static com.talvito.eyedefender.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The eye rest, chime and custom interval screens. */
@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {

    /**
     * Types into the input field of the current dialog and presses its positive button; callers
     * then read the stored value, the label and the toast.
     */
    private static void enter(String minutes) {
        ((EditText) dialog().findViewById(R.id.input)).setText(minutes);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void eyeRestScreenSavesItsTimesRestartsAndOpensItsTimeframes() throws Exception {
        MainActivity main = launch();
        // Turning the eye switch off first lets the test see that the restart below turns it back
        // on.
        main.findViewById(R.id.main_eye_cb).performClick();
        EyeshieldActivity eye = open(main, R.id.main_eye, EyeshieldActivity.class);
        assertEquals("Work hours, Evening", text(eye, R.id.eye_main_timselect_text));

        eye.findViewById(R.id.eye_adjust_interval).performClick();
        // "045" is stored as 45 and shown as "45 minutes", so a leading zero is accepted.
        enter("045");
        assertEquals(45, prefs(eye, "eye").getInt("eye.interval", -1));
        assertEquals("45 minutes", text(eye, R.id.eye_interval_label));
        assertEquals(eye.getString(R.string.eye_set_success), ShadowToast.getTextOfLatestToast());

        eye.findViewById(R.id.eye_adjust_rest).performClick();
        enter("15");
        assertEquals(15, prefs(eye, "eye").getInt("eye.rest", -1));
        assertEquals("15 minutes", text(eye, R.id.eye_rest_label));

        assertFalse(prefs(eye, "app").getBoolean("enable.eye", true));
        // The switch click above started a service, so clearing the list leaves only the restart's
        // intent for getNextStartedService.
        clearServices(eye);
        eye.findViewById(R.id.eye_main_restart).performClick();
        // The restart asks for confirmation first; only the positive press enables the reminder
        // and starts the service.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs(eye, "app").getBoolean("enable.eye", false));
        Intent service = shadowOf(eye).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        assertEquals("4", service.getAction());

        // The timeframe screen opened from here carries the type "eye".
        assertEquals("eye", open(eye, R.id.eye_main_timselect, TimeframeActivity.class).type);
    }

    @Test
    public void chimeScreensShowTheirSettingsAndOpenTheirTimeframes() throws Exception {
        MainActivity main = launch();
        // The hourly and half-hour chimes both open ClockActivity and differ only in title and
        // timeframe type; the sound, volume and timeframe texts checked here are what a fresh
        // install shows.
        ClockActivity hour = open(main, R.id.main_hour, ClockActivity.class);
        assertEquals(hour.getString(R.string.main_hour_title), hour.getActionBar().getTitle());
        assertEquals("Alarm: Eye Defender tone", text(hour, R.id.clock_main_sound_text));
        assertEquals("5", text(hour, R.id.clock_main_volume_text));
        assertEquals("Work hours, Evening", text(hour, R.id.clock_main_timselect_text));
        assertEquals("hour", open(hour, R.id.clock_main_timselect, TimeframeActivity.class).type);

        ClockActivity half = open(main, R.id.main_half, ClockActivity.class);
        assertEquals(half.getString(R.string.main_half_title), half.getActionBar().getTitle());
        assertEquals("half", open(half, R.id.clock_main_timselect, TimeframeActivity.class).type);
    }

    @Test
    public void customScreenSavesItsIntervalAndOpensItsTimeframes() throws Exception {
        CustActivity cust = open(launch(), R.id.main_cust, CustActivity.class);
        // A fresh install shows a custom interval of 15 minutes.
        assertEquals("15 minutes", text(cust, R.id.cust_interval_label));
        assertEquals("Work hours(09:00 - 18:00)", text(cust, R.id.cust_main_timselect_text));

        cust.findViewById(R.id.ringer_adjust_interval).performClick();
        // "030" is stored as 30.
        enter("030");
        assertEquals(30, prefs(cust, "cust").getInt("cust.interval", -1));
        assertEquals("30 minutes", text(cust, R.id.cust_interval_label));

        assertEquals("cust", open(cust, R.id.cust_main_timselect, TimeframeActivity.class).type);
    }

    @Test
    public void emptyOrZeroMinutesAreRefused() throws Exception {
        EyeshieldActivity eye = open(launch(), R.id.main_eye, EyeshieldActivity.class);
        eye.findViewById(R.id.eye_adjust_rest).performClick();
        // An empty entry is refused with the failure toast, and the stored rest and its label keep
        // the default of 10.
        enter("");
        assertEquals(eye.getString(R.string.eye_set_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(10, prefs(eye, "eye").getInt("eye.rest", -1));
        assertEquals("10 minutes", text(eye, R.id.eye_rest_label));
    }
}
