/*
 * Tests the feedback screen's send against a GreenMail SMTP server started on the host and port
 * named by the feedback_smtp resources. typeAndSend fills in the form, taps Send and waits for the
 * result toast. The first test reaches the screen from the main menu and checks the one mail that
 * arrives; the second sends with no server running and checks the failure path. greenMail is set
 * only where a server is started, and the @After step stops it.
 */
package com.talvito.eyedefender.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.talvito.eyedefender.R;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen sends through the SMTP server its settings name (GreenMail here). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Both the server's settings and the expected texts are read from the application's resources,
     * so the test follows whatever they hold.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private GreenMail greenMail;

    @After
    public void stopServer() {
        // The server-down test never starts a server, so the field stays null there.
        if (greenMail != null) {
            greenMail.stop();
        }
    }

    /** Types an address and a text, taps Send, and runs the main looper until the result toast. */
    private static FeedbackActivity typeAndSend(Intent intent) throws InterruptedException {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.bar_feedback_mail)).setText("user@example.org");
        ((EditText) feedback.findViewById(R.id.bar_feedback_content)).setText("The chime is too loud");
        // The progress layout shows right after the tap, before the send has finished.
        shadowOf(feedback).clickMenuItem(R.id.bar_feedback_send);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.bar_feedback_layout_pb).getVisibility());
        // Makes up to 800 tries, 25 ms of real time apart, idling the main looper so the toast the
        // send posts can appear; that is at least 20 seconds in all. If no toast comes, the loop
        // just ends and the caller's toast assertion fails.
        for (int i = 0; i < 800 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return feedback;
    }

    @Test
    public void sendFromTheMainMenuDeliversOneMailAndCloses() throws Exception {
        // The server takes the app's own port and host resources, so the app sends to it
        // unchanged.
        greenMail = new GreenMail(new ServerSetup(Integer.parseInt(app.getString(R.string.feedback_smtp_port)),
                app.getString(R.string.feedback_smtp_host), ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        // The main screen is built directly, not through Launcher, so the splash does not run
        // here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_main_feedback);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), opened.getComponent().getClassName());

        FeedbackActivity feedback = typeAndSend(opened);

        assertEquals(app.getString(R.string.bar_feedback_send_result_success), ShadowToast.getTextOfLatestToast());
        // A successful send finishes the screen.
        assertTrue(feedback.isFinishing());
        MimeMessage[] got = greenMail.getReceivedMessages();
        assertEquals(1, got.length);
        // The first recipient is the feedback_mail_to address.
        assertEquals(app.getString(R.string.feedback_mail_to), got[0].getAllRecipients()[0].toString());
        assertTrue(got[0].getSubject().contains(app.getString(R.string.app_name)));
        String body = GreenMailUtil.getBody(got[0]);
        // The body holds both the typed text and the address typed into the mail field; the
        // message passed to assertTrue is the body itself.
        assertTrue(body, body.contains("The chime is too loud") && body.contains("user@example.org"));
    }

    @Test
    public void serverDownShowsTheFailureAndStaysOpen() throws Exception {
        // No server listens, so the send fails.
        FeedbackActivity feedback = typeAndSend(new Intent(app, FeedbackActivity.class));

        assertEquals(app.getString(R.string.bar_feedback_send_result_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // After a failure the progress layout is hidden again and the screen stays open.
        assertEquals(View.GONE, feedback.findViewById(R.id.bar_feedback_layout_pb).getVisibility());
    }
}
