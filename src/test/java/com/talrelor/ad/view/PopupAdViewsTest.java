/*
 * Drives the dialog and translucent ad views on Robolectric's paused main looper. runFor advances
 * virtual time so that each countdown tick can be checked. Each test gets a fresh activity to host
 * the view, and closes counts calls of the close callback that both views receive.
 */
package com.talrelor.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The dialog and translucent ad views: a page with a countdown, closed by dismiss or button. */
@RunWith(RobolectricTestRunner.class)
public class PopupAdViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int closes;

    /**
     * idleFor runs every task due within that span of virtual time, so one second of it moves a
     * countdown on by one tick.
     */
    private static void runFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void dialogAdCountsDownAndClosesOnTheSecondDismiss() {
        DialogAdView ad = new DialogAdView(activity, () -> closes++);
        ad.showWithCountdown(3.9);
        assertTrue(ad.dialog.isShowing());
        // A countdown of 3.9 seconds first shows "3", so the fraction is dropped.
        assertEquals("3", ad.countdownView.getText().toString());
        runFor(1000);
        assertEquals("2", ad.countdownView.getText().toString());
        runFor(2000);
        // After three ticks in all, the countdown label is hidden.
        assertEquals(View.GONE, ad.countdownView.getVisibility());

        ad.dismissDialog();
        runFor(0);
        // The first dismiss leaves the dialog showing; only the second closes it and calls the
        // close callback, once.
        assertTrue(ad.dialog.isShowing());
        ad.dismissDialog();
        runFor(0);
        assertFalse(ad.dialog.isShowing());
        assertEquals(1, closes);
    }

    @Test
    public void translucentAdStopsItsCountdownWhenTheCloseButtonIsTapped() {
        TranslucentAdView ad = new TranslucentAdView(activity, () -> closes++);
        ad.showWithCountdown(5);
        runFor(1000);
        assertEquals("4", ad.countdownView.getText().toString());
        // The close button is found as the second child of the web view's parent.
        View closeButton = ((ViewGroup) ad.webView.getParent()).getChildAt(1);
        closeButton.performClick();
        runFor(5000);
        assertFalse(ad.dialog.isShowing());
        assertEquals(1, closes);
        // Five more seconds pass after the tap, yet the label still reads "4" and stays visible,
        // so the tap stopped the countdown rather than letting it run out.
        assertEquals("4", ad.countdownView.getText().toString());
        assertEquals(View.VISIBLE, ad.countdownView.getVisibility());
    }
}
