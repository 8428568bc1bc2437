/*
 * Exercises the main screen's update check against a local HTTP server that listens on the port of
 * the update_url resource and serves files from stubs/update-server. Each test launches the app
 * through Launcher, then taps the update button or lets the main screen check on its own. It polls
 * with await until the dialog, toast, download row or request count it expects appears. In the
 * download test, the test itself plays the download manager: it fetches the requested file, marks
 * the request successful and broadcasts completion, then checks that the installer is started.
 */
package com.talvito.eyedefender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.talvito.eyedefender.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The update check from the main screen against a local update server (stubs/update-server). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Only the download test puts app into the shadow download manager and checks its started
     * activities; the other tests read resources and preferences through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by serve; tests that never call it leave it null.
     */
    private HttpServer server;
    /**
     * Counts requests for version.txt; only the once-a-day test reads it. An AtomicInteger is used
     * because the server's handler thread increments it while the test thread reads it.
     */
    private final AtomicInteger versionRequests = new AtomicInteger();

    /** Serves stubs/update-server, with version.txt replaced by {@code version} when given. */
    private void serve(final String version) throws Exception {
        // Binding to the port of update_url lets the app's requests reach this server without
        // changing the app's settings.
        int port = Uri.parse(app.getString(R.string.update_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            // Dropping the leading slash maps /version.txt to stubs/update-server/version.txt; for
            // a name with no such file, readAllBytes throws inside the handler.
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = Files.readAllBytes(Paths.get("stubs/update-server", name));
            if (name.equals("version.txt")) {
                versionRequests.incrementAndGet();
                if (version != null) {
                    // A given version replaces the body but the request is still counted; with
                    // null the file is served unchanged.
                    body = version.getBytes("UTF-8");
                }
            }
            // A positive length sends exactly that many bytes; a body of length 0 would make
            // HttpServer switch to chunked encoding instead.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The server handles requests on its own thread, so the app's background network calls can
        // complete while the test thread polls.
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static <T> T await(Callable<T> what) throws Exception {
        // Makes up to 250 tries, each one advancing the main looper by 100 ms of virtual time and
        // then sleeping 20 ms of real time so other threads can progress. A non-null result ends
        // the wait; if none comes, it throws AssertionError.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = what.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing came");
    }

    private static AlertDialog awaitDialog(int title) throws Exception {
        // Takes whatever dialog is latest and then compares its title, so a wrong dialog fails
        // here instead of later.
        AlertDialog dialog = await(() -> (AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals(RuntimeEnvironment.getApplication().getString(title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static int updateIcon(MainActivity main) {
        Button update = main.findViewById(R.id.main_bar_update);
        // Index 0 is the left compound drawable, and its resource id shows which update icon is
        // displayed.
        return shadowOf(update.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** Presses the dialog's first button; the dialog hands the press on through the main looper. */
    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The press is handled through the main looper, so idling it makes the press take effect
        // before the test reads the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity clickUpdate() throws Exception {
        // Each call launches a new main screen through the splash.
        MainActivity main = Launcher.launch();
        main.findViewById(R.id.main_bar_update).performClick();
        return main;
    }

    @Test
    public void newerVersionIsDownloadedAndItsCompletionStartsTheInstaller() throws Exception {
        serve(null);
        MainActivity main = clickUpdate();
        AlertDialog dialog = awaitDialog(R.string.update_confirm_title);
        // Finding a newer version sets isNeededUpdate and switches the button's icon before the
        // user confirms anything.
        assertTrue(app.getSharedPreferences("first_run", Context.MODE_PRIVATE).getBoolean("isNeededUpdate", false));
        assertEquals(R.drawable.ic_main_bar_update_new, updateIcon(main));

        pressOk(dialog);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Pressing OK enqueues a download; await returns the cursor once its first row exists.
        Cursor row = await(() -> {
            Cursor c = dm.query(new DownloadManager.Query());
            return c.moveToFirst() ? c : null;
        });
        // The host's part: fetch the file to where the request asked, mark it done, broadcast.
        long id = row.getLong(row.getColumnIndex(DownloadManager.COLUMN_ID));
        // The row's remote URI is fetched from the local server, and the local URI gives the path
        // the app expects the file at.
        Uri from = Uri.parse(row.getString(row.getColumnIndex(DownloadManager.COLUMN_URI)));
        File apk = new File(Uri.parse(row.getString(row.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        try (InputStream in = new URL(from.toString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        // The shadow request is marked successful so that the app's completion handling sees a
        // finished download.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        // The installer is started from the application context, so the intent is read from the
        // application's shadow.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk, new File(install.getData().getPath()));
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The written file matches the stub apk byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/update-server/eyedefender.apk")), Files.readAllBytes(apk.toPath()));
        // Completion clears isNeededUpdate and restores the plain update icon.
        assertFalse(app.getSharedPreferences("first_run", Context.MODE_PRIVATE).getBoolean("isNeededUpdate", true));
        assertEquals(R.drawable.ic_main_bar_update, updateIcon(main));
    }

    @Test
    public void sameVersionSaysUpToDate() throws Exception {
        // Serving the app's own versionCode makes the remote version equal to the installed one.
        serve(String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode));
        clickUpdate();
        assertEquals(app.getString(R.string.update_no), await(ShadowToast::getTextOfLatestToast));
        // An equal version gives a toast but no dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void noNetworkOffersTheSettings() throws Exception {
        MainActivity main = Launcher.launch();
        // With no active network the app asks for the settings, and no server is started for this
        // test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.main_bar_update).performClick();
        pressOk(awaitDialog(R.string.update_network_title));
        assertEquals("android.settings.SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void refusedRequestOffersTheDownloadPage() throws Exception {
        // No server listens on the port, so the request is refused and the timeout dialog offers
        // the download page.
        MainActivity main = clickUpdate();
        pressOk(awaitDialog(R.string.update_timeout_title));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.getString(R.string.download_url), page.getDataString());
    }

    @Test
    public void mainScreenChecksOnItsOwnOnceADay() throws Exception {
        serve(null);
        Launcher.launch();
        // The launch makes no request on its own; setting the stored check date to a past day
        // makes the next main screen check.
        assertEquals(0, versionRequests.get());
        app.getSharedPreferences("first_run", Context.MODE_PRIVATE).edit()
                .putString("isNeededUpdateCheckDate", "2000-01-01").commit();

        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> versionRequests.get() > 0 ? versionRequests : null);
        // After checking, the app stores today's date in the format of Constants.formatYMD.
        assertEquals(Constants.formatYMD.format(new java.util.Date()), app.getSharedPreferences("first_run",
                Context.MODE_PRIVATE).getString("isNeededUpdateCheckDate", null));

        // A second main screen on the same day makes no request: after the sleep and the idle, the
        // count is still 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, versionRequests.get());
    }
}
