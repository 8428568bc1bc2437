/*
 * Robolectric tests of the banner, interstitial and splash ad views. Each view first asks its ad
 * service, and awaitAnswer waits for the no-ad failure; the test then hands ads in through deliver
 * or renderAd and checks the views each creative type builds, found by fixed ids, and the events
 * that touches, closes and countdowns produce. Events records every callback as a string so whole
 * sequences compare at once. The ad helper builds an AdData whose picture is the bundled
 * mixed_bg.jpg, and assertLandingPageOpened checks that a click started the web view screen with
 * the landing URL.
 */
package com.jalnotra.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galribex.AdviewWebView;
import com.jalnotra.KyAdBaseView;
import com.jalnotra.interfaces.OnAdListener;
import com.jalnotra.model.AdData;
import com.jalnotra.ui.HtmlAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The banner, interstitial and splash ad views on the stand-ins, whose ad service has no ad. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    /** What an ad view tells its listener, in order. */
    static final class Events implements OnAdListener {
        /**
         * Callbacks in arrival order, each as a short string, so a whole run compares with one
         * assertEquals on toString.
         */
        final List<String> list = new ArrayList<>();

        public void onAdClosedByUser(KyAdBaseView v) { list.add("closedByUser"); }
        public void onAdNotifyCustomCallback(ViewGroup g, int delay, int display) {
            // Records container id, delay and display seconds, e.g. "custom 70009 0 5".
            list.add("custom " + g.getId() + " " + delay + " " + display);
        }
        public void onConnectFailed(KyAdBaseView v, String error) { list.add("failed " + error); }
        public void onDisplayed(KyAdBaseView v) { list.add("displayed"); }
        public void onReceivedAd(KyAdBaseView v) { list.add("received"); }
        public void onAdClicked(KyAdBaseView v) { list.add("clicked"); }
        public void onAdClose(KyAdBaseView v) { list.add("close"); }

        /**
         * Throws if nothing has arrived yet.
         */
        String last() { return list.get(list.size() - 1); }
    }

    /**
     * One plain activity hosts every view and records the activities a click starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One ACTION_UP at (5,5), reused for every touch; the views count a lone up as a tap.
     */
    private final MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0);
    private final File picture = pictureFile();

    private static File pictureFile() {
        try {
            // Loaded from the test class path; if the file is missing, building the test fails.
            return new File(AdViewsTest.class.getResource("/assets/mixed_bg.jpg").toURI());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the ad service's answer, sent from a worker thread, is in. */
    private static void awaitAnswer(Events events) throws InterruptedException {
        // Polls up to 500 times, 10 ms of sleep plus 10 ms of looper time each, so about 5 s at
        // most, and stops at the first event; the sleep lets the worker thread run, the idle
        // delivers what it posted. On timeout it just returns and the caller's assertion fails.
        for (int i = 0; i < 500 && events.list.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** An ad of the creative type whose picture is a local file: the folder, then its name. */
    private AdData ad(int type) {
        AdData ad = new AdData();
        // setWidth carries the creative type here: 0 image, 1 text, 2 mixed and 4 HTML in the
        // tests below.
        ad.setWidth(type);
        ad.setTemplateUrl(picture.getParent() + "/");
        ad.setImageUrl(picture.getName());
        // The icon URL is the address assertLandingPageOpened expects the click to open.
        ad.setIconUrl("http://ads.invalid/landing");
        return ad;
    }

    /** Hands the ad to the view as the ad service would: the bean, its picture, "ad ready". */
    private static void deliver(KyAdBaseView view, AdData ad) {
        // Set first, since createBitmap and deliverResult both work on the bean.
        view.adsBean = ad;
        view.createBitmap(ad);
        view.deliverResult(0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a banner renders 400 ms on
    }

    private static boolean hasLogo(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Only an ImageView without an id and with a bitmap background counts as the logo.
            if (child instanceof ImageView && child.getId() == View.NO_ID
                    && ((BitmapDrawable) child.getBackground()).getBitmap() != null)
                return true;
        }
        return false;
    }

    private void assertLandingPageOpened() {
        // Takes the next started activity, so each call uses up one click's launch.
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdviewWebView.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://ads.invalid/landing", landing.getStringExtra("adviewurl"));
    }

    @Test
    public void bannerGetsNoAdThenLaysOutEachCreativeTypeAndATouchIsAClick() throws Exception {
        ShadowChoreographer.setPaused(true); // the title flip animates for ever: frames follow the clock
        BannerAdView banner = new BannerAdView(activity, "app-1", 998, 0, false);
        Events events = new Events();
        banner.bannerAdListener = events;
        activity.setContentView(banner);
        awaitAnswer(events);
        // The request's only answer is the NO_FILL failure; requestInfo still keeps the app id it
        // was built with.
        assertEquals("[failed NO_FILL]", events.list.toString());
        assertEquals("app-1", banner.requestInfo.getAppId());

        // Image creative: a WebView with id 10001 loads markup quoting the file name, with the
        // picture folder as base URL.
        deliver(banner, ad(0));
        assertEquals("received", events.last());
        ShadowWebView.LoadDataWithBaseURL page =
                shadowOf((WebView) banner.findViewById(10001)).getLastLoadDataWithBaseURL();
        assertEquals("file://" + picture.getParent() + "/", page.baseUrl);
        assertTrue(page.data, page.data.contains("\"" + picture.getName() + "\""));
        assertTrue(hasLogo(banner));
        assertNotNull(banner.findViewById(10006));

        AdData text = ad(1);
        text.setAdTitle("Rest your eyes");
        // A text creative reuses fields: landingUrl is the subtitle, closeUrl the title colour
        // (#FF0000, red) and impressionUrl the background of 10005 (#00FF00, green).
        text.setLandingUrl("look away now");
        text.setCloseUrl("#FF0000");
        text.setImpressionUrl("#00FF00");
        deliver(banner, text);
        TextView title = (TextView) banner.findViewById(10002);
        assertEquals("Rest your eyes", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) banner.findViewById(10005).getBackground()).getColor());
        assertTrue(hasLogo(banner));
        // A frame drawn 4 s on ends the title's first animation: the subtitle flips in.
        title.getAnimation().getTransformation(SystemClock.uptimeMillis() + 4000, new Transformation());
        assertEquals("look away now", title.getText().toString());

        AdData mixed = ad(2);
        mixed.setAdText("Blink twenty times");
        deliver(banner, mixed);
        assertEquals("Blink twenty times", ((TextView) banner.findViewById(10002)).getText().toString());
        // A touch on 10005 counts as a click and opens the landing page.
        banner.findViewById(10005).dispatchTouchEvent(up);
        assertEquals("clicked", events.last());
        assertLandingPageOpened();

        AdData html = ad(4);
        // HTML creative: cacheKey carries the markup and minWidth becomes the view height, 250
        // here, not maxWidth 300.
        html.setCacheKey("<p>ad</p>");
        html.setMaxWidth(300);
        html.setMinWidth(250);
        deliver(banner, html);
        HtmlAdView htmlView = (HtmlAdView) banner.findViewById(20003);
        assertEquals("<p>ad</p>", shadowOf(htmlView).getLastLoadData().data);
        assertEquals(250, htmlView.getLayoutParams().height);
        assertTrue(hasLogo(banner));
        // Cleared so the check proves one touch gives exactly one click.
        events.list.clear();
        htmlView.dispatchTouchEvent(up);
        assertEquals("[clicked]", events.list.toString());
        assertLandingPageOpened();
    }

    @Test
    public void interstitialGetsNoAdThenShowsAHandedInAdThatClosesAndClicks() throws Exception {
        InterstitialAd2 instl = new InterstitialAd2(activity, "app-1", 998, 0, true, false);
        Events events = new Events();
        instl.instlAdListener = events;
        awaitAnswer(events);
        assertEquals("[failed NO_FILL]", events.list.toString());

        AdData html = ad(4);
        html.setCacheKey("<p>ad</p>");
        html.setMaxWidth(300);
        html.setMinWidth(250);
        // renderAd builds the layout without showing it; the markup goes to view 20004, again with
        // minWidth as height.
        instl.renderAd(html);
        HtmlAdView htmlView = (HtmlAdView) instl.getAdLayout().findViewById(20004);
        assertEquals("<p>ad</p>", shadowOf(htmlView).getLastLoadData().data);
        assertEquals(250, htmlView.getLayoutParams().height);
        htmlView.dispatchTouchEvent(up);
        assertEquals("clicked", events.last());
        assertLandingPageOpened();

        AdData image = ad(0);
        instl.adsBean = image;
        // createBitmap answers true once the local picture is loaded.
        assertTrue(instl.createBitmap(image));
        instl.renderAd(image);
        WebView pictureView = (WebView) instl.getAdLayout().findViewById(20001);
        assertTrue(shadowOf(pictureView).getLastLoadDataWithBaseURL().data.contains(picture.getName()));
        // While the dialog is up the activity is held in portrait.
        assertTrue(instl.showDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(instl.dialog.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // 20002 closes the ad: the dialog goes, the orientation returns to unspecified and close
        // is reported.
        instl.getAdLayout().findViewById(20002).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(instl.dialog.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals("close", events.last());

        // A second round with the same image ad, rendered and shown again.
        instl.renderAd(image);
        assertTrue(instl.showDialog());
        shadowOf(Looper.getMainLooper()).idle();
        events.list.clear();
        // A touch on the picture reports clicked and then close: a click also dismisses the
        // dialog.
        instl.getAdLayout().findViewById(20001).dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[clicked, close]", events.list.toString());
        assertLandingPageOpened();
        assertFalse(instl.dialog.isShowing());
    }

    @Test
    public void spreadMessagesStepThroughTheSplashAd() throws Exception {
        SpreadAdView spread = new SpreadAdView(activity, "app-1");
        activity.setContentView(spread);
        Events events = new Events();
        spread.spreadAdListener = events;
        awaitAnswer(events);
        // The splash view reports its failure with the text "failed".
        assertEquals("[failed failed]", events.list.toString());

        // An image ad with a countdown: 1 s before it counts as shown, 3 s on screen.
        events = new Events();
        spread.spreadAdListener = events;
        // notify_type in sp_spread_info picks the notice: 1 a countdown, 2 a skip text, 3 a custom
        // container.
        activity.getSharedPreferences("sp_spread_info", Context.MODE_PRIVATE).edit().putInt("notify_type", 1).commit();
        AdData image = new AdData();
        image.setImageUrl("splash.png");
        image.setAdText("Rest your eyes");
        // 1 s delay plus 3 s display: the countdown starts at 4, reads 3 after one second when
        // displayed fires, and close follows 3 s later.
        image.setDelaySeconds(1);
        image.setDisplaySeconds(3);
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Cached up front so no download is needed; 70001 must then show this very bitmap.
        spread.imageCache.put("splash.png", bitmap);
        spread.adsBean = image;
        spread.deliverResult(0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[received]", events.list.toString());
        assertEquals(bitmap, ((BitmapDrawable) ((ImageView) spread.spreadLayout.findViewById(70001)).getDrawable()).getBitmap());
        assertEquals("Rest your eyes", ((TextView) spread.spreadLayout.findViewById(70005)).getText().toString());
        TextView notice = (TextView) spread.spreadLayout.findViewById(70008);
        assertEquals("4", notice.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3", notice.getText().toString());
        assertEquals("[received, displayed]", events.list.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[received, displayed, close]", events.list.toString());

        // An HTML ad with a skip notice, shown at once; a touch on the page is a click.
        events = new Events();
        spread.spreadAdListener = events;
        activity.getSharedPreferences("sp_spread_info", Context.MODE_PRIVATE).edit().putInt("notify_type", 2).commit();
        AdData html = new AdData();
        // adType 4 is HTML; with no delay it is displayed at once.
        html.setAdType(4);
        html.setHtmlData("<p>splash</p>");
        html.setAdWidth(300);
        html.setAdHeight(200);
        html.setDisplaySeconds(5);
        spread.adsBean = html;
        spread.deliverResult(0, null);
        shadowOf(Looper.getMainLooper()).idle();
        HtmlAdView page = (HtmlAdView) spread.spreadLayout.findViewById(70007);
        assertEquals("<p>splash</p>", shadowOf(page).getLastLoadData().data);
        TextView skip = (TextView) spread.spreadLayout.findViewById(70008);
        assertEquals("跳过", skip.getText().toString());
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The page touch is a click; the skip touch ends the ad early as closedByUser, and the 5 s
        // idle then adds no close.
        page.dispatchTouchEvent(up);
        skip.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[received, displayed, clicked, closedByUser]", events.list.toString());

        // A custom notice gets its container and the seconds.
        events = new Events();
        spread.spreadAdListener = events;
        activity.getSharedPreferences("sp_spread_info", Context.MODE_PRIVATE).edit().putInt("notify_type", 3).commit();
        // The HTML ad is still the bean; the custom callback gets container 70009, delay 0 and
        // display 5, before displayed.
        spread.deliverResult(0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[received, custom 70009 0 5, displayed]", events.list.toString());
    }
}
