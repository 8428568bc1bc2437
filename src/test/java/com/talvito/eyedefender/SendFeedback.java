package com.talvito.eyedefender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.talvito.eyedefender.activity.FeedbackActivity;
import com.talvito.eyedefender.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Tries the feedback mail by hand (see the README): launches the app, opens Feedback from the main
 * menu, types -Dfeedback.mail and -Dfeedback.text, taps Send and prints the toast. The mail goes to
 * the SMTP server that feedback_smtp_host and feedback_smtp_port name.
 */
@RunWith(RobolectricTestRunner.class)
public class SendFeedback {

    @Test
    public void send() throws Exception {
        // Reaches Feedback the way a user does, through the launcher and the main menu.
        MainActivity main = Launcher.launch();
        shadowOf(main).clickMenuItem(R.id.menu_main_feedback);
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.bar_feedback_mail)).setText(System.getProperty("feedback.mail", "me@localhost"));
        ((EditText) feedback.findViewById(R.id.bar_feedback_content)).setText(System.getProperty("feedback.text", "Hello"));
        shadowOf(feedback).clickMenuItem(R.id.bar_feedback_send);
        // Waits up to 1200 × 25 ms = 30 s for the result toast. The send runs off the main thread
        // and its toast comes back through the main looper.
        for (int i = 0; i < 1200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Prints "null" if no toast came within the wait.
        System.out.println("\nToast: " + ShadowToast.getTextOfLatestToast());
    }
}
