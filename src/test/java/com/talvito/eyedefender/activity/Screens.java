package com.talvito.eyedefender.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvito.eyedefender.Launcher;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

/** Plays the user's taps between the app's screens. */
final class Screens {

    /** Launches the app as the launcher does, in the US locale, and returns its main screen. */
    static MainActivity launch() throws InterruptedException {
        // English is set before launch, so day names and row texts match the expected strings.
        Locale.setDefault(Locale.US);
        return Launcher.launch();
    }

    /** The intent the activity started last, checked to be for the given screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // The started intent is taken off the queue, so each call sees the next one; with none
        // started this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row and opens the screen it starts. */
    static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        // setup() takes the screen through create, start and resume with the intent the tap sent.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    static AlertDialog dialog() {
        // Runs posted work first, so a dialog shown by the last tap is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        // Lets work posted by the click run before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void choose(int item) {
        shadowOf(dialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the services started so far (the splash starts the enabled reminders). */
    static void clearServices(Context context) {
        shadowOf((ContextWrapper) context).clearStartedServices();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Looks up the id through the window's decor view.
        return text(screen.getWindow().getDecorView(), id);
    }

    static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
