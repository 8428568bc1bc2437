/*
 * Holds the sound settings screen for one alert kind. A subclass supplies a preference-file name
 * through setType and nine view ids through setIds. onCreate binds those views, and onResume calls
 * loadSettings to show the silent, ringer, volume, vibrate and timeframe values read from the
 * SharedPreferences file named by type. The show…Dialog methods open pickers with listeners
 * attached. The static helpers take the activity as an argument: they fill the sound lists for
 * those dialogs, store the chosen ringer or silent/vibrate flags, and redraw the ringer label.
 * Every key read or written is prefixed with type and a dot, so each instance stays inside its own
 * file and keys.
 */
package com.talvito.eyedefender.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.MediaColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.R;
import com.talvito.eyedefender.dao.TimeframeDAO;
import com.talvito.eyedefender.vo.Music;
import com.talvito.eyedefender.vo.RingtoneBean;
import com.talvito.eyedefender.vo.Timeframe;
import com.talvito.util.MediaPlayerUtils;
import com.talvito.util.PropertiesUtils;
import com.talvito.util.StringUtils;
import com.talvito.util.ViewUtils;
import com.talvito.util.eyedefender.TimeframeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 铃音音量控制父类
 * 
 */
@SuppressLint("Registered")
public class RingerActivity extends BaseActivity {
    /**
     * View ids in a fixed order: 0 silent label, 1 ringer label, 2 vibrate label, 3 volume value,
     * 4 vibrate value, 5 vibrate checkbox, 6 ringer row, 7 volume row, 8 timeframe summary; the
     * array needs at least nine entries before onCreate indexes it.
     */
    private int[] ids;
    /**
     * Names the SharedPreferences file and prefixes every key used here, so a type of "x" gives
     * keys such as "x.ringer", "x.volume" and "x.silent".
     */
    String type;

    TextView volumeValue;
    TextView volumeLabel;
    TextView vibrateValue;
    CheckBox vibrateCheck;

    /**
     * Shared instance from MediaPlayerUtils.getInstance, given this activity as its context in
     * onCreate.
     */
    MediaPlayerUtils previewPlayer;
    /**
     * Replaced by showRingtoneListDialog with a new manager of the requested type each time a list
     * is opened.
     */
    RingtoneManager ringtoneManager;

    private TextView timeframeSummary;
    private TextView silentLabel;
    private TextView ringerLabel;
    private TextView vibrateLabel;
    private RelativeLayout ringerRow;
    private RelativeLayout volumeRow;

    /**
     * Locale-specific properties, used only to turn stored timeframe titles into display text.
     */
    private Properties properties;

    /**
     * Builds the summary from the rows that TimeframeDAO.select returns for the stored selection.
     * Exactly one row gives "title(start - end)". Otherwise each title is followed by ", ", and
     * the text is trimmed and passed to StringUtils.deleteLastComma, so rows titled A and B end up
     * as "A, B".
     */
    private String describeTimeframes(Properties properties, String selected) {
        TimeframeDAO dao = new TimeframeDAO(this);
        List<Timeframe> list = dao.select(selected);

        StringBuffer sb = new StringBuffer();
        int size = list.size();
        // 单选
        if (size == 1) {
            Timeframe timeframe = list.get(0);
            sb.append(TimeframeUtils.getTitle(properties, timeframe.getTitle()))
                    .append("(").append(timeframe.getStart()).append(" - ")
                    .append(timeframe.getEnd()).append(")");

            return StringUtils.deleteLastComma(sb);
        }

        for (int i = 0; i < size; i++) {
            Timeframe timeFrame = list.get(i);
            sb.append(TimeframeUtils.getTitle(properties, timeFrame.getTitle()))
                    .append(", ");
        }

        return StringUtils.deleteLastComma(sb.toString().trim());
    }

    /**
     * @param ringtoneType
     *            System铃音或通知设置
     * @return key:title, value:List<String>;key:ringtone,
     *         value:List<RingtoneBean>
     */
    private Map loadRingtones(RingtoneManager ringtoneManager, int ringtoneType) {
        // Returns a raw map where "title" holds display names and "ringtone" holds RingtoneBeans,
        // both lists using the same indexes, and "none" is set to "Y" when the cursor is null or
        // empty.
        Map map = new HashMap();
        List<RingtoneBean> ringtones = new ArrayList<RingtoneBean>();
        List<String> titles = new ArrayList<String>();

        // 闹钟铃音时添加自定义铃音
        if (ringtoneType == RingtoneManager.TYPE_ALARM) {
            // Alarm lists get the app's own alarm_<type>.ogg from the private files/Alarms folder
            // as entry 0, marked internal, so an alarm title list is never empty.
            String alarms = getFilesDir() + File.separator + "Alarms"
                    + File.separator;
            String title = getString(R.string.ringtone_eyedefender);
            String uri = alarms + "alarm_" + type + ".ogg";

            RingtoneBean ringtoneBean = new RingtoneBean();
            ringtoneBean.setInternalFile(true);
            ringtoneBean.setData(uri);

            ringtones.add(ringtoneBean);
            titles.add(title);

        }

        Cursor cursor = ringtoneManager.getCursor();

        if (cursor == null || cursor.getCount() == 0) {
            map.put("none", "Y");
        } else {

            // The base URI read here is joined with each row id to form that entry's data, so base
            // "b" and id 12 give "b/12".
            String path = cursor
                    .getString(RingtoneManager.URI_COLUMN_INDEX) + File.separator;

            int length = cursor.getCount();

            // The count is read once and the cursor is advanced once per pass, so titles and beans
            // stay aligned by position.
            for (int i = 0; i < length; i++) {
                cursor.moveToNext();

                RingtoneBean ringtoneBean = new RingtoneBean();
                String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                int id = cursor.getInt(RingtoneManager.ID_COLUMN_INDEX);

                titles.add(title);

                ringtoneBean.setData(path + id);
                ringtones.add(ringtoneBean);
            }
        }

        map.put("title", titles);
        map.put("ringtone", ringtones);

        // Runs on both branches; closeCursor ignores a null or already closed cursor.
        closeCursor(cursor);

        return map;
    }

    /**
     * 关闭光标
     * 
     * @param c
     */
    private static void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * 显示系统铃音列表
     */
    static void showRingtoneListDialog(RingerActivity activity,
            int ringerIndex, int ringtoneType, String title) {
        // Shows a single-choice dialog of one RingtoneManager type and preselects the title saved
        // under type.ringer.title. The new manager has its type set before loadRingtones reads its
        // cursor. items and ringtones share indexes, so a clicked position maps straight to its
        // bean.
        String ringTitle = activity.getSharedPreferences(activity.type, MODE_PRIVATE)
                .getString(activity.type + ".ringer.title", null);

        activity.ringtoneManager = new RingtoneManager(activity.getBaseContext());
        activity.ringtoneManager.setType(ringtoneType);

        Map map = activity.loadRingtones(activity.ringtoneManager, ringtoneType);
        List titles = (List) map.get("title");
        List ringtones = (List) map.get("ringtone");
        String[] items = (String[]) titles.toArray(new String[titles.size()]);

        // 闹钟铃音未选择时默认选中自定义铃音
        int index = titles.indexOf(ringTitle);
        // If the saved title is not in the list, an alarm list falls back to row 0, the app's own
        // alarm file. Other types pass -1, which leaves no row checked.
        int checkedItem = index == -1
                && ringtoneType == RingtoneManager.TYPE_ALARM ? 0 : index;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setIcon(R.drawable.settings);
        builder.setSingleChoiceItems(items, checkedItem,
                new RingtoneItemClickListener(activity, ringtones, ringtoneType));
        builder.setPositiveButton(R.string.btn_yes,
                new RingtoneConfirmClickListener(activity, ringerIndex, items,
                        ringtones));
        builder.setNegativeButton(R.string.btn_cancel,
                new RingerCancelListener(activity));
        builder.create().show();
    }

    /**
     * 显示音乐列表
     */
    static void showMusicListDialog(RingerActivity activity, int ringerIndex,
            String title) {
        // Same flow as the ringtone list, but the source is loadMusic and there is no fallback
        // row, so a missing saved title leaves nothing checked. Cancel is handled by
        // RingerStopClickListener.
        String ringTitle = activity.getSharedPreferences(activity.type, MODE_PRIVATE)
                .getString(activity.type + ".ringer.title", null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setIcon(R.drawable.settings);

        Map map = activity.loadMusic();
        List titles = (List) map.get("title");
        List musics = (List) map.get("music");
        String[] items = (String[]) titles.toArray(new String[titles.size()]);

        builder.setSingleChoiceItems(items, titles.indexOf(ringTitle),
                new RingerMusicClickListener(activity, items, musics));
        builder.setPositiveButton(R.string.btn_yes,
                new RingtoneSelectListener(activity, ringerIndex, items, musics));
        builder.setNegativeButton(R.string.btn_cancel,
                new RingerStopClickListener(activity));
        builder.create().show();
    }

    /**
     * Static entry point, so code holding the activity can redraw the ringer label through the
     * private showTypeLabel.
     */
    static void refreshTypeLabel(RingerActivity activity, String ringtype,
            String ringTitle) {
        activity.showTypeLabel(ringtype, ringTitle);
    }

    /**
     * 保存铃音设置
     */
    static void saveRinger(RingerActivity activity, String type,
            String ringer, String ringTitle, String uri) {
        // Kind, title and uri are written together, and type.ringer.default is cleared, only when
        // both ringer and uri are non-null. A null uri commits an empty edit, and a null ringer
        // writes nothing. The type argument names both the file and the key prefix.
        SharedPreferences.Editor editor = activity.getSharedPreferences(type, MODE_PRIVATE)
                .edit();
        if (ringer != null) {
            if (uri != null) {
                editor.putString(type + ".ringer", ringer);
                editor.putString(type + ".ringer.title", ringTitle);
                editor.putString(type + ".ringer.uri", uri);
                editor.putBoolean(type + ".ringer.default", false);
            }
            editor.commit();
        }
    }

    /**
     * 保存静音/振动设置
     */
    static void saveVibrateMode(RingerActivity activity, boolean silent,
            boolean vibrate) {
        // Both flags go in one commit, so loadSettings never sees one updated without the other.
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                activity.type, MODE_PRIVATE).edit();
        editor.putBoolean(activity.type + ".silent", silent);
        editor.putBoolean(activity.type + ".vibrate", vibrate);
        editor.commit();
    }

    /**
     * Every lookup indexes ids, so setIds must run before this method, and the content view must
     * already hold those ids for findViewById to find them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewPlayer = MediaPlayerUtils.getInstance();
        previewPlayer.setContext(this);

        ringtoneManager = new RingtoneManager(this.getBaseContext());
        properties = PropertiesUtils.loadPropByLocale(this);

        silentLabel = (TextView) findViewById(ids[0]);
        ringerLabel = (TextView) findViewById(ids[1]);
        vibrateLabel = (TextView) findViewById(ids[2]);
        volumeValue = (TextView) findViewById(ids[3]);
        vibrateValue = (TextView) findViewById(ids[4]);
        vibrateCheck = (CheckBox) findViewById(ids[5]);

        ringerRow = (RelativeLayout) findViewById(ids[6]);
        volumeRow = (RelativeLayout) findViewById(ids[7]);
        timeframeSummary = (TextView) findViewById(ids[8]);

        vibrateCheck.setOnClickListener(new RingerCheckListener(this));
    }

    /**
     * 加载音乐
     */
    final Map loadMusic() {
        // Queries external audio for rows whose is_music flag is non-zero, sorted by title key. It
        // returns "title" and "music" lists at matching indexes, each Music holding an id and a
        // file path, plus "none"="Y" when the query gives null or no rows.
        Map map = new HashMap();
        List<Music> musics = new ArrayList<Music>();
        List<String> titles = new ArrayList<String>();

        ContentResolver contentResolver = getContentResolver();
        String[] columns = new String[] { BaseColumns._ID, MediaColumns.TITLE,
                MediaColumns.DATA };

        // Columns are read back by position 0, 1 and 2, so the projection order _ID, TITLE, DATA
        // must stay as it is.
        Cursor cursor = contentResolver.query(Media.EXTERNAL_CONTENT_URI,
                columns, AudioColumns.IS_MUSIC + " != 0", null,
                Media.TITLE_KEY);

        if (cursor == null || cursor.getCount() == 0) {
            map.put("none", "Y");
        } else {
            int length = cursor.getCount();

            for (int i = 0; i < length; i++) {
                cursor.moveToNext();

                Music music = new Music();
                music.setId(cursor.getLong(0));

                String title = cursor.getString(1);

                music.setData(cursor.getString(2));

                musics.add(music);

                titles.add(title);
            }
        }

        map.put("title", titles);
        map.put("music", musics);

        closeCursor(cursor);

        return map;
    }

    /**
     * Reads the stored values for type and shows them; onResume calls it, so choices made in the
     * dialogs appear on return. When keys are missing, volume falls back to
     * Constants.VOLUME_DEFAULT and silent and vibrate to false.
     */
    protected final void loadSettings() {
        // 读取缓存配置
        SharedPreferences prefs = super.getSharedPreferences(type, MODE_PRIVATE);
        String timeframes = prefs.getString(type + ".selected.tim", null);
        String ringtoneTimeframeSummary = describeTimeframes(properties,
                timeframes);

        String ringtype = prefs.getString(type + ".ringer", null);
        String ringTitle = prefs.getString(type + ".ringer.title", null);
        int volume = prefs.getInt(type + ".volume", Constants.VOLUME_DEFAULT);
        boolean silent = prefs.getBoolean(type + ".silent", false);
        boolean vibrate = prefs.getBoolean(type + ".vibrate", false);

        // Silent mode greys the labels, stops clicks on the ringer and volume rows, and shows the
        // checkbox checked with the vibrate-off text; the ringer label and volume text are not
        // rewritten in this branch.
        if (silent) {
            this.setControlsEnabled(false);
            vibrateCheck.setChecked(true);
            vibrateValue.setText(super.getString(R.string.vibrate_off));
        } else {
            this.setControlsEnabled(true);

            // 设置类型
            this.showTypeLabel(ringtype, ringTitle);
            volumeValue.setText(String.valueOf(volume));

            // 设置振动
            if (vibrate) {
                vibrateCheck.setChecked(true);
                vibrateValue.setText(super.getString(R.string.vibrate_on));
            }
        }

        // The timeframe summary is set in both branches, so it still shows while silent.
        timeframeSummary.setText(ringtoneTimeframeSummary);
    }

    /**
     * @param ringtype
     *            音量类型
     * @param ringTitle
     *            铃声标题
     */
    private void showTypeLabel(final String ringtype, final String ringTitle) {
        // Maps the stored kind "alarm", "notification", "ringtone" or "music" to its localized
        // name, then adds ": " and the title, so "music" with "Song" gives "<music name>: Song".
        // An unknown or null kind gives an empty name, and a null title is appended as "null".
        StringBuffer sb = new StringBuffer();
        sb.append(
                String.valueOf("alarm"
                        .equals(ringtype) ? super
                        .getString(R.string.ringtone_type_alarm)
                        : "notification".equals(
                                ringtype) ? super
                                .getString(R.string.ringtone_type_notification)
                                : "ringtone"
                                        .equals(ringtype) ? super
                                        .getString(R.string.ringtone_type_ringtone)
                                        : "music"
                                                .equals(ringtype) ? super
                                                .getString(R.string.ringtone_type_music)
                                                : "")).append(": ")
                .append(ringTitle);
        ringerLabel.setText(sb.toString());
    }

    /**
     * Reloads on every return to the foreground, not only on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.loadSettings();
    }

    /**
     * Returns the array itself, so changes made by the caller reach this activity.
     */
    public int[] getIds() {
        return ids;
    }

    /**
     * Offers four kinds in the order alarm, notification, ringtone, music.
     */
    protected final void showRingtoneDialog() {
        // 读取缓存配置
        SharedPreferences prefs = getSharedPreferences(type, MODE_PRIVATE);
        String ringer = prefs.getString(type + ".ringer", null);

        previewPlayer = MediaPlayerUtils.getInstance();

        // The stored kind's position in Constants.RINGTONE picks the checked row, so that list
        // must follow the same order as items; an unset kind gives -1 and no check.
        int checkedItem = Constants.RINGTONE.indexOf(ringer);

        String[] items = new String[] {
                super.getString(R.string.ringtone_type_alarm),
                super.getString(R.string.ringtone_type_notification),
                super.getString(R.string.ringtone_type_ringtone),
                super.getString(R.string.ringtone_type_music) };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_ringtone_type);
        builder.setIcon(R.drawable.settings);
        builder.setSingleChoiceItems(items, checkedItem,
                new RingtoneOptionClickListener(this, items));

        builder.create().show();
    }

    /**
     * Preselects a row by matching the vibrate value text against the two option labels; text that
     * matches neither gives -1. There is no positive button, so the choice goes through
     * RingerModeListener alone.
     */
    protected final void showVibrateDialog() {
        String[] items = new String[] { super.getString(R.string.vibrate_on),
                super.getString(R.string.vibrate_off) };
        // 默认选择
        int checkedItem = Arrays.asList(items).indexOf(
                vibrateValue.getText().toString());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.vibrate_list_title);
        builder.setIcon(R.drawable.settings);
        builder.setSingleChoiceItems(items, checkedItem,
                new RingerModeListener(this, items));
        builder.setNegativeButton(R.string.btn_cancel, new RingerNeutralListener(
                this));
        builder.create().show();
    }

    /**
     * 音量设置界面
     */
    protected final void showVolumeDialog() {
        // Builds a slider for the stream that Constants.STREAM_TYPE maps to the stored ringer
        // kind. The saved volume is capped at that stream's maximum, and the bar's max and
        // progress are both shifted down by Constants.VOLUME_MIN so the bar starts at zero. For
        // example, a max of 7, a minimum of 1 and a saved 9 give a label of 7, a bar max of 6 and
        // a progress of 6.
        SharedPreferences prefs = super.getSharedPreferences(type, MODE_PRIVATE);
        int volume = prefs.getInt(type + ".volume", Constants.VOLUME_DEFAULT);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.volume, null);

        builder.setTitle(R.string.volume_change_title);
        builder.setView(view);
        builder.setIcon(R.drawable.settings);

        AudioManager audioManager = ((AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE));
        // With none saved yet, the ringer is the notification stream that NotificationService
        // then plays on. Unboxing fails if the stored ringer has no entry in STREAM_TYPE.
        String ringer = prefs.getString(type + ".ringer", "notification");
        int streamType = Constants.STREAM_TYPE.get(ringer);

        // Read before the slider can move it, and passed to both button listeners.
        int cancelRingerVolume = audioManager.getStreamVolume(streamType);
        int maxStreamVolume = audioManager.getStreamMaxVolume(streamType);

        // 不超过最大音量
        if (volume > maxStreamVolume) {
            volume = maxStreamVolume;
        }

        this.volumeLabel = (TextView) view.findViewById(R.id.ringtone_volume);
        this.volumeLabel.setText(String.valueOf(volume));

        SeekBar seekBar = (SeekBar) view.findViewById(R.id.volume);
        // The compound assignments change only the locals; the label above already shows the
        // capped volume before the shift.
        seekBar.setMax(maxStreamVolume -= Constants.VOLUME_MIN);
        seekBar.setProgress(volume -= Constants.VOLUME_MIN);
        seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this,
                audioManager, streamType));

        builder.setPositiveButton(R.string.btn_yes, new VolumeSaveListener(this,
                audioManager, streamType, cancelRingerVolume));
        builder.setNegativeButton(R.string.btn_cancel,
                new VolumeChangeListener(this, audioManager, streamType,
                        cancelRingerVolume));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 开启/取消静音模式
     * 
     * @param enabled
     */
    protected final void setControlsEnabled(final boolean enabled) {
        // Switches four TextViews between the enabled and disabled colours and turns clicks on the
        // ringer and volume rows on or off; the vibrate checkbox and timeframe summary are left
        // unchanged.
        Resources resources = getResources();
        int labelColor = resources.getColor(R.color.enabled_setting_label);
        int valueColor = resources.getColor(R.color.enabled_setting_value);
        int disabledColor = resources.getColor(R.color.disabled_setting);

        ViewUtils.toggleTextView(silentLabel, enabled, labelColor, disabledColor);
        ViewUtils.toggleTextView(ringerLabel, enabled, valueColor, disabledColor);
        ViewUtils.toggleTextView(vibrateLabel, enabled, labelColor,
                disabledColor);
        ViewUtils.toggleTextView(volumeValue, enabled, valueColor,
                disabledColor);

        ringerRow.setClickable(enabled);
        volumeRow.setClickable(enabled);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the caller's array itself and must be called before onCreate.
     */
    public void setIds(int[] resIds) {
        this.ids = resIds;
    }
}
