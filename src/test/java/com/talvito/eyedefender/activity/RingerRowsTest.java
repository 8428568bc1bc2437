/*
 * Robolectric tests drive the sound, volume and vibrate rows of the clock, eyeshield and custom
 * reminder screens. They check what the dialogs list, what plays, which system stream volumes
 * change and what each type stores in its shared preferences. MediaRows answers the media content
 * queries from fixed rows, and setUp gives the shadow media player an entry for each source a
 * preview can open. Each test opens a screen through the Screens helpers and taps a row. It then
 * chooses items and presses buttons on the latest dialog before reading the results.
 */
package com.talvito.eyedefender.activity;

import static com.talvito.eyedefender.activity.Screens.*;
import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvito.eyedefender.R;
import com.talvito.util.MediaPlayerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The ringtone, volume and vibrate rows every reminder screen shares. */
@RunWith(RobolectricTestRunner.class)
public class RingerRowsTest {

    /** MediaStore's audio tables: system tones on internal storage, a song on external storage. */
    public static class MediaRows extends ContentProvider {
        /**
         * Uses the internal table when the URI path mentions internal and the external one
         * otherwise, then keeps each row whose flag name occurs in the selection text; a selection
         * naming is_alarm on an internal URI returns only Chime with id 7. The selection must be
         * non-null, and the match is a substring test, not SQL.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            Object[][] rows = uri.getPath().contains("internal")
                    ? new Object[][] {{7L, "Chime", "is_alarm"}, {8L, "Ding", "is_notification"}}
                    : new Object[][] {{21L, "Song", "is_music"}};
            // The cursor carries exactly the requested columns, so column indexes the caller takes
            // from its own projection line up.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                if (where.contains((String) row[2])) {
                    MatrixCursor.RowBuilder builder = cursor.newRow();
                    for (String column : columns) {
                        // Fills each requested column from the row: _id gets the id, _data gets
                        // the same file path for every row, and any other column gets the title.
                        builder.add(column.equals("_id") ? row[0] : column.equals("_data") ? "/music/song.mp3" : row[1]);
                    }
                }
            }
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * The audio manager of the screen under test, fetched inside each test that checks stream
     * volumes.
     */
    private AudioManager audio;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaRows.class, "media");
        // Runs async tasks on the calling thread, so the tone lists have loaded by the time a test
        // reads the dialog.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The bundled tone is played through a file descriptor: every descriptor gets one name.
        DataSource.setFileDescriptorTransform((fd, offset) -> "bundled tone");
        // With the transform above, every descriptor maps to the same data source, so this one
        // entry serves the bundled tone whatever descriptor the player opens; MediaInfo(1000, 0)
        // gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new java.io.FileDescriptor()), new MediaInfo(1000, 0));
        // The content URI of Chime, id 7 in the internal table.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("content://media/internal/audio/media/7"), new MediaInfo(1000, 0));
        // The _data path MediaRows returns for every row, which a music choice plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/song.mp3"), new MediaInfo(1000, 0));
    }

    /**
     * Collects every entry of the latest dialog's list, in list order.
     */
    private static List<Object> items() {
        ListView list = dialog().getListView();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }

    private static boolean playing() {
        return MediaPlayerUtils.getInstance().isPlaying();
    }

    @Test
    public void ringtoneIsPreviewedThenSaved() throws Exception {
        ClockActivity hour = open(launch(), R.id.main_hour, ClockActivity.class);
        audio = hour.getSystemService(AudioManager.class);
        // Starting the alarm stream at 6 lets the test tell the preview volume apart from the
        // restored one.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 6, 0);

        hour.findViewById(R.id.clock_main_sound).performClick();
        // The first choice opens the alarm list: the bundled tone comes first, then the provider's
        // alarm rows, with Ding filtered out as a notification row.
        choose(0);
        assertEquals(List.of("Eye Defender tone", "Chime"), items());
        choose(0);
        assertTrue(playing());
        choose(1);
        assertTrue(playing());
        // While a preview plays, the alarm stream sits at 5 instead of the 6 set above.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        press(DialogInterface.BUTTON_POSITIVE);

        assertFalse(playing());
        // Saving stops the preview and puts the stream back to 6.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        SharedPreferences prefs = prefs(hour, "hour");
        assertEquals("alarm", prefs.getString("hour.ringer", null));
        assertEquals("Chime", prefs.getString("hour.ringer.title", null));
        // The saved URI is Chime's content URI built from its id, 7.
        assertEquals("content://media/internal/audio/media/7", prefs.getString("hour.ringer.uri", null));
        assertEquals("Alarm: Chime", text(hour, R.id.clock_main_sound_text));
    }

    @Test
    public void otherSoundListsPreviewAndCancelStopsThePreview() throws Exception {
        EyeshieldActivity eye = open(launch(), R.id.main_eye, EyeshieldActivity.class);
        eye.findViewById(R.id.eye_main_sound).performClick();
        // The second category lists only notification rows, so Ding appears alone.
        choose(1);
        assertEquals(List.of("Ding"), items());
        press(DialogInterface.BUTTON_NEGATIVE);

        eye.findViewById(R.id.eye_main_sound).performClick();
        // The fourth category queries the external table, whose only row is Song.
        choose(3);
        assertEquals(List.of("Song"), items());
        choose(0);
        assertTrue(playing());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(playing());
        // Cancelling leaves the earlier saved ringer, alarm, in place.
        assertEquals("alarm", prefs(eye, "eye").getString("eye.ringer", null));

        eye.findViewById(R.id.eye_main_sound).performClick();
        choose(3);
        choose(0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(playing());
        assertEquals("music", prefs(eye, "eye").getString("eye.ringer", null));
        // A music choice saves the _data path rather than a content URI.
        assertEquals("/music/song.mp3", prefs(eye, "eye").getString("eye.ringer.uri", null));
        assertEquals("Music: Song", text(eye, R.id.eye_main_sound_text));
    }

    @Test
    public void volumeFollowsTheBarAndSaveOrCancelPutsTheSystemVolumeBack() throws Exception {
        ClockActivity half = open(launch(), R.id.main_half, ClockActivity.class);
        audio = half.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 6, 0);

        half.findViewById(R.id.clock_main_volume).performClick();
        SeekBar bar = dialog().findViewById(R.id.volume);
        assertEquals(3, bar.getProgress());
        bar.setProgress(1);
        // The label and the stream both read the bar's progress plus 2: progress 1 gives 3 here,
        // and progress 5 below gives 7.
        assertEquals("3", ((TextView) dialog().findViewById(R.id.ringtone_volume)).getText().toString());
        // The system alarm stream follows the bar while the dialog is open.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, prefs(half, "half").getInt("half.volume", -1));
        assertEquals("3", text(half, R.id.clock_main_volume_text));
        // Saving stores the chosen 3 but returns the system stream to the 6 it had before the
        // dialog.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));

        half.findViewById(R.id.clock_main_volume).performClick();
        ((SeekBar) dialog().findViewById(R.id.volume)).setProgress(5);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling restores 6 and keeps the earlier saved 3.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(3, prefs(half, "half").getInt("half.volume", -1));

        // With no ringer saved yet, the bar moves the notification stream that the reminder plays on.
        prefs(half, "half").edit().remove("half.ringer").commit();
        half.findViewById(R.id.clock_main_volume).performClick();
        ((SeekBar) dialog().findViewById(R.id.volume)).setProgress(5);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
    }

    @Test
    public void vibrateOnlyGreysTheSoundRowsAndTheCheckboxTurnsItOff() throws Exception {
        CustActivity cust = open(launch(), R.id.main_cust, CustActivity.class);
        cust.findViewById(R.id.cust_main_vibrator).performClick();
        // Item 1 of the vibrator dialog turns on both the silent flag and the vibrate flag.
        choose(1);
        SharedPreferences prefs = prefs(cust, "cust");
        assertTrue(prefs.getBoolean("cust.silent", false));
        assertTrue(prefs.getBoolean("cust.vibrate", false));
        assertEquals(cust.getString(R.string.vibrate_off), text(cust, R.id.cust_main_vibrator_text));
        // With silent on, the sound and volume rows stop taking clicks and the sound text turns
        // the disabled colour.
        assertFalse(cust.findViewById(R.id.cust_main_sound).isClickable());
        assertFalse(cust.findViewById(R.id.cust_main_volume).isClickable());
        assertEquals(cust.getColor(R.color.disabled_setting),
                ((TextView) cust.findViewById(R.id.cust_main_sound_text)).getCurrentTextColor());

        // The checkbox clears both flags and makes the sound rows clickable again.
        cust.findViewById(R.id.cust_main_vibrator_cb).performClick();
        assertFalse(prefs.getBoolean("cust.silent", true));
        assertFalse(prefs.getBoolean("cust.vibrate", true));
        assertEquals(cust.getString(R.string.sound_mode_two), text(cust, R.id.cust_main_vibrator_text));
        assertTrue(cust.findViewById(R.id.cust_main_sound).isClickable());

        // Tapping the checkbox again and choosing item 0 gives vibration with sound: vibrate true,
        // silent false, and the volume row stays clickable.
        cust.findViewById(R.id.cust_main_vibrator_cb).performClick();
        choose(0);
        assertFalse(prefs.getBoolean("cust.silent", true));
        assertTrue(prefs.getBoolean("cust.vibrate", false));
        assertTrue(cust.findViewById(R.id.cust_main_volume).isClickable());
    }
}
