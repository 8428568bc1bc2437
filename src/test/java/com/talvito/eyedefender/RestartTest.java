/*
 * Covers two later starts of an installed app: a boot-completed broadcast and a second launch from
 * the launcher. The @Before step runs the first launch through Host, so each test starts from
 * seeded preferences. The boot test honours the autoboot preference, runs the splash screen the
 * boot started and then every queued service, and checks which reminder alarms exist. The launch
 * test deletes one preference file and checks that only that file is restored while existing
 * values survive.
 */
package com.talvito.eyedefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvito.eyedefender.activity.MainActivity;
import com.talvito.eyedefender.activity.SplashActivity;
import com.talvito.eyedefender.service.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The app comes back after a reboot, and launches after the first. */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    private Context app;

    @Before
    public void installed() throws Exception {
        // After Host.firstRun the app has been installed and launched once; app is the context
        // that every broadcast and preference call below uses.
        Host.firstRun();
        app = Host.app();
    }

    private Intent boot() {
        // Idling the main looper lets the receiver handle the broadcast before the started
        // activity is read; null means nothing was started.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void aBootStartsTheSplashWhichSchedulesTheEnabledReminders() throws Exception {
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("enable.app.autoboot", false).commit();
        assertNull(boot());
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("enable.app.autoboot", true).commit();
        Intent splash = boot();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Launcher.runSplash(splash);
        // A service run by Host.runNext can queue more services, so the loop goes on until none is
        // left.
        while (shadowOf(Host.app()).peekNextStartedService() != null) {
            Host.runNext();
        }

        assertNotNull(Host.alarm("4"));
        assertNotNull(Host.alarm("2"));
        assertNotNull(Host.alarm("3"));
        // The custom reminder is off by default, so it gets no alarm.
        assertNull("custom is off", Host.alarm("5"));
    }

    @Test
    public void aLaterLaunchCopiesOnlyNewPreferenceFilesThenTheNormalPathRuns() throws Exception {
        // Stored before the launch, this value must still be in eye.xml afterwards.
        app.getSharedPreferences("eye", Context.MODE_PRIVATE).edit().putInt("eye.interval", 30).commit();
        File prefs = new File(app.getFilesDir().getParentFile(), "shared_prefs");
        File cust = new File(prefs, "cust.xml");
        // Only cust.xml is missing, so the launch should bring back just that file.
        assertTrue("as if this version bundled it new", cust.delete());

        Intent next = Launcher.runSplash(Launcher.launcherIntent());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(cust.exists());
        // eye.xml still holds the interval of 30, so files that already exist are not overwritten.
        assertTrue(new String(Files.readAllBytes(new File(prefs, "eye.xml").toPath())).contains("\"eye.interval\" value=\"30\""));
        // The launch clears isNewAdd, so the next launch takes the normal path.
        assertFalse(app.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("isNewAdd", true));

        cust.delete();
        // With the flag cleared, this launch leaves the deleted cust.xml missing.
        Launcher.runSplash(Launcher.launcherIntent());
        assertFalse("the normal path copies nothing", cust.exists());
    }
}
