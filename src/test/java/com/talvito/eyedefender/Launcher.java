package com.talvito.eyedefender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvito.eyedefender.activity.MainActivity;
import com.talvito.eyedefender.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Plays the launcher's part: starts SplashActivity from the launcher intent, runs the main looper
 * until the splash hands over, then starts the activity it asked for.
 */
public final class Launcher {

    /**
     * The same action, category and component the home screen sends.
     */
    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
    }

    /** Runs the splash to its end and returns the intent it started. */
    public static Intent runSplash(Intent intent) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Up to 200 rounds, each running 100 ms of looper time and then sleeping 20 ms. The sleep
        // lets the splash's background work run in real time: 20 s of looper time and about 4 s of
        // waiting in all.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        // Reached only if the splash started no activity in any round.
        throw new AssertionError("the splash screen never handed over");
    }

    public static MainActivity launch() throws InterruptedException {
        Intent next = runSplash(launcherIntent());
        // Builds MainActivity from the intent the splash actually started, so its extras reach
        // onCreate.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
