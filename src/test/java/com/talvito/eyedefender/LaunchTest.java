/*
 * Launches the app as the launcher does, through the splash screen via Launcher.launch, and checks
 * the main screen it ends on. The first test reads the preferences a first launch writes and the
 * starting state of the four reminder switches. The second test taps two switches and checks that
 * each stores its flag in the "app" preferences, starts a service intent and shows a toast. It
 * then exits through the menu's confirm dialog, whose intent re-enters MainActivity with an exit
 * extra and makes it finish.
 */
package com.talvito.eyedefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.talvito.eyedefender.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchSeedsTheAppAndShowsTheMainScreen() throws Exception {
        MainActivity main = Launcher.launch();

        // isFirstRun defaults to true when absent, so reading false proves the launch wrote it.
        assertFalse(main.getSharedPreferences("first_run", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        assertEquals("1,2", main.getSharedPreferences("eye", Context.MODE_PRIVATE).getString("eye.selected.tim", null));
        assertTrue(((CheckBox) main.findViewById(R.id.main_eye_cb)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.main_hour_cb)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.main_half_cb)).isChecked());
        assertFalse(((CheckBox) main.findViewById(R.id.main_cust_cb)).isChecked());
    }

    @Test
    public void switchesStartOrCancelTheirReminderAndExitClosesTheScreen() throws Exception {
        MainActivity main = Launcher.launch();
        // Clearing the services started during launch means getNextStartedService below returns
        // only what the switch taps start.
        shadowOf(main).clearStartedServices();

        // The hour switch starts checked, so this click turns it off: its flag is stored false and
        // the service intent carries the cancel extra.
        main.findViewById(R.id.main_hour_cb).performClick();
        assertFalse(main.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("enable.hour", true));
        Intent cancel = shadowOf(main).getNextStartedService();
        assertEquals("2", cancel.getAction());
        assertTrue(cancel.getBooleanExtra("cancel", false));
        assertEquals(main.getString(R.string.main_message_stopped), ShadowToast.getTextOfLatestToast());

        // The custom switch starts unchecked, so this click turns it on and sends a start intent
        // with no cancel extra.
        main.findViewById(R.id.main_cust_cb).performClick();
        assertTrue(main.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("enable.cust", false));
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals("5", start.getAction());
        assertFalse(start.hasExtra("cancel"));
        assertEquals(main.getString(R.string.main_message_started), ShadowToast.getTextOfLatestToast());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_exit));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's press is handled through the main looper, so the looper must be
        // idled before the exit intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertNotNull(exit);
        assertTrue(exit.getBooleanExtra("exit", false));
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A new MainActivity created from the exit intent finishes during create.
        assertTrue(Robolectric.buildActivity(MainActivity.class, exit).create().get().isFinishing());
    }
}
