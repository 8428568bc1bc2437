/*
 * Robolectric tests cover the settings screen's status icon checkbox and the about screen's
 * version label and web page. The settings screen opens through the main menu and the about screen
 * through its bar row. Results are read from the app preferences, the latest toast and the shadow
 * web view.
 */
package com.talvito.eyedefender.activity;

import static com.talvito.eyedefender.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvito.eyedefender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings switches and the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void theStatusIconSwitchSavesItsFlagWithAToast() throws Exception {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.menu_main_setting);
        // The menu click only records the intent, so the test builds SettingActivity from it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                started(main, SettingActivity.class)).setup().get();
        CheckBox box = settings.findViewById(R.id.iconCheck);
        assertTrue(box.isChecked());
        box.performClick();
        // Unticking stores false under enable.icon in the app preferences and shows the cancel
        // message; ticking again stores true with the ok message.
        assertFalse(prefs(settings, "app").getBoolean("enable.icon", true));
        assertEquals(settings.getString(R.string.setting_msg_cancel), ShadowToast.getTextOfLatestToast());
        box.performClick();
        assertTrue(prefs(settings, "app").getBoolean("enable.icon", false));
        assertEquals(settings.getString(R.string.setting_msg_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndThePageAndOpensWebLinksOutside() throws Exception {
        AboutActivity about = open(launch(), R.id.main_bar_about, AboutActivity.class);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertFalse(version.isEmpty());
        assertEquals(version, ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        WebView page = about.findViewById(R.id.about_webview);
        String url = about.getString(R.string.bar_about_url);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // An outside web link returns true, so the page does not load it, and an ACTION_VIEW
        // intent carrying the URL is started instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/"));
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://example.org/"), link.getData());
        // An asset file URL loads in the page itself and starts no activity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/more.html");
        assertEquals("file:///android_asset/more.html", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
