/*
 * Robolectric tests cover the ongoing status notification posted with id 0. It appears when the
 * user leaves the main screen and disappears when they come back. Its text follows the eye type's
 * stored notification type, date and enabled flag. Service intents are run through Host calls, and
 * the posted notification is read through the shadow NotificationManager.
 */
package com.talvito.eyedefender.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.service.Host;
import com.talvito.eyedefender.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The ongoing status notification while the user is away from the app. */
@RunWith(RobolectricTestRunner.class)
public class StatusIconTest {

    private NotificationManager notifications;

    /**
     * Async tasks run on the calling thread, so any task started by a service run has finished
     * before the next assertion.
     */
    @Before
    public void installed() throws Exception {
        Host.firstRun();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Fails unless notification 0 carries FLAG_ONGOING_EVENT, then returns its content text.
     */
    private String iconText() {
        Notification icon = shadowOf(notifications).getNotification(0);
        assertTrue((icon.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        return shadowOf(icon).getContentText().toString();
    }

    @Test
    public void leavingShowsTheNextReminderAndComingBackHidesIt() {
        Host.selectTimeframeFromNow("eye");
        Host.schedule("4");
        String time = Host.app().getSharedPreferences("eye", Context.MODE_PRIVATE).getString("eye.notification.time", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clearing the services started during setup leaves only the ones the lifecycle steps
        // below start.
        shadowOf(Host.app()).clearStartedServices();

        main.userLeaving().pause().stop();
        assertEquals("show", Host.runNext().getAction());
        // The text holds the eye.notification.time value read after scheduling.
        assertEquals(Host.app().getString(R.string.notification_text_service_ses_rest, time), iconText());

        main.restart().resume();
        assertEquals("hide", Host.runNext().getAction());
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void theIconTellsAFutureStartNoTaskOrAPause() {
        Context app = Host.app();
        Intent show = new Intent(app, NotificationService.class).setAction("show");
        app.getSharedPreferences("eye", Context.MODE_PRIVATE).edit()
                .putInt("eye.notification.type", 102).putString("eye.notification.date", "2026-06-04 19:00").commit();
        Host.run(show);
        // Type 102 shows the stored date as a future start; type 103 below gives the no-task text.
        assertEquals(app.getString(R.string.notification_text_service_cos, "2026-06-04 19:00"), iconText());

        app.getSharedPreferences("eye", Context.MODE_PRIVATE).edit().putInt("eye.notification.type", 103).commit();
        Host.run(show);
        assertEquals(app.getString(R.string.notification_text_service_no_task), iconText());

        // With the eye reminder disabled in the app preferences, the pause text wins even though
        // type 103 is still stored.
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("enable.eye", false).commit();
        Host.run(show);
        assertEquals(app.getString(R.string.notification_pause_text), iconText());
    }

    @Test
    public void anExitIntentShowsNoIcon() {
        Intent exit = new Intent(Host.app(), MainActivity.class).putExtra("exit", true);
        // Only create runs, and with the exit extra, leaving starts no service.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, exit).create();

        main.userLeaving();

        assertNull(shadowOf(Host.app()).getNextStartedService());
    }
}
