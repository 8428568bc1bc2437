/*
 * Checks under Robolectric that the floating ad icon follows a drag, snaps to the nearer side edge
 * when released, and treats a short press as a tap. The window is added to the activity's window
 * manager with layout params that it moves itself, so each gesture's result is read straight from
 * params.x. A tap starts AdActivity with the url and advert id set beforehand and fires the click
 * callback, while drags leave that callback alone.
 */
package com.talrelor.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.talrelor.ad.model.AdvertInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFloatWindowTest {

    /**
     * Counts calls of the click callback given to the window: it must still be 0 after both drags
     * and reach 1 after the tap.
     */
    private int clicks;

    private static void touch(AdFloatWindow window, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event goes straight to the
        // window's onTouchEvent rather than through dispatch.
        window.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void dragSnapsToTheNearerEdgeAndATapOpensTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFloatWindow window = new AdFloatWindow(activity, () -> clicks++);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                AdFloatWindow.iconWidth, AdFloatWindow.iconHeight);
        activity.getWindowManager().addView(window, params);
        // Both addView and setWindowParams get the same params object, so the assertions on
        // params.x see each position the window writes.
        window.setWindowParams(params);
        AdvertInfo advert = new AdvertInfo();
        advert.setAdvertId("ad-7");
        window.setAdvert(advert);
        window.setUrl("http://ads.invalid/page");

        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        // The finger went down 10 pixels inside the icon, and the move keeps that offset, so a
        // finger at screenWidth - 40 puts the icon's left at screenWidth - 50.
        touch(window, MotionEvent.ACTION_MOVE, AdFloatWindow.screenWidth - 40, 100);
        assertEquals(AdFloatWindow.screenWidth - 50, params.x);
        touch(window, MotionEvent.ACTION_UP, AdFloatWindow.screenWidth - 40, 100);
        // Released nearer the right edge, the icon snaps so that its right side meets the screen
        // edge, which puts its left at screenWidth - iconWidth.
        assertEquals(AdFloatWindow.screenWidth - AdFloatWindow.iconWidth, params.x);

        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        // With the same offset of 10, a move to 60 leaves the left at 50, nearer the left edge, so
        // the release snaps it to 0; neither drag counts as a click.
        touch(window, MotionEvent.ACTION_MOVE, 60, 100);
        touch(window, MotionEvent.ACTION_UP, 60, 100);
        assertEquals(0, params.x);
        assertEquals(0, clicks);

        touch(window, MotionEvent.ACTION_DOWN, 20, 20);
        // A shift of 3 by 2 pixels between down and up still counts as a tap.
        touch(window, MotionEvent.ACTION_UP, 23, 22);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://ads.invalid/page", opened.getStringExtra("url"));
        assertEquals("ad-7", opened.getStringExtra("advertId"));
        assertEquals(1, clicks);
    }
}
