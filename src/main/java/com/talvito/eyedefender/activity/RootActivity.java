/*
 * Base activity that starts or cancels AlarmService through intents, copies or flags
 * SharedPreferences, shows a two-button confirm dialog, and holds the shared MediaPlayerUtils
 * player taken in onCreate. Starting and cancelling both call startService with the given action;
 * cancelling only adds the boolean extra "cancel". It also receives ad callbacks and marks the ad
 * view closed when the ad is dismissed.
 */
package com.talvito.eyedefender.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.galribex.AdViewStream;
import com.galribex.interfaces.AdViewInterface;
import com.talvito.eyedefender.R;
import com.talvito.eyedefender.service.AlarmService;
import com.talvito.util.MediaPlayerUtils;

import java.util.Map;

/**
 * 
 * 系统核心调用类，Activity的基类
 * 
 */
@SuppressLint("Registered")
public class RootActivity extends Activity implements AdViewInterface {

    /**
     * Null until onCreate runs, so stopPlayback must not be called before then.
     */
    MediaPlayerUtils player;

    /**
     * Empty hook; it is static, so a subclass can only hide it, not override it.
     */
    protected static void onConfirmCancelled() {
    }

    /**
     * Empty by default; subclasses override it to act on a confirmed choice.
     */
    protected void onConfirmed(int which, int code) {
    }

    /**
     * 启动定时服务
     * 
     * @param action
     */
    protected final void startAlarmAction(String action) {
        Intent alarmIntent = new Intent(this, AlarmService.class);
        alarmIntent.setAction(action);
        startService(alarmIntent);
    }

    /**
     * 取消定时服务
     */
    protected final void cancelAlarmAction(String action) {
        Intent alarmIntent = new Intent(this, AlarmService.class);

        alarmIntent.setAction(action);
        alarmIntent.putExtra("cancel", true);

        startService(alarmIntent);
    }

    /**
     * 复制配置
     * 
     * @param from
     *            源配置名
     * @param to
     *            目标配置名
     */
    protected final void copyPreferences(String from, String to) {
        // Copies every entry of file from into file to, choosing the putter by each value's exact
        // runtime class. Values that are none of the five listed classes are skipped. Keys in to
        // that from lacks are kept, and keys with the same name are overwritten.
        SharedPreferences prefs = getSharedPreferences(from, MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences(to, MODE_PRIVATE).edit();

        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue().getClass().equals(Boolean.class)) {
                editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue().getClass().equals(Float.class)) {
                editor.putFloat(entry.getKey(), (Float) entry.getValue());
            } else if (entry.getValue().getClass().equals(Integer.class)) {
                editor.putInt(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue().getClass().equals(Long.class)) {
                editor.putLong(entry.getKey(), (Long) entry.getValue());
            } else if (entry.getValue().getClass().equals(String.class)) {
                editor.putString(entry.getKey(), (String) entry.getValue());
            }
        }

        editor.commit();

    }

    /**
     * 显示自定义提示框
     * 
     * @param msg
     *            提示内容
     */
    protected final void showConfirmDialog(String title, String msg, int type) {
        // The type is handed to both button listeners so they can tell which confirmation was
        // answered.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setIcon(R.drawable.settings);

        builder.setNegativeButton(R.string.btn_cancel,
                new RootActionClickListener(this, type));
        builder.setPositiveButton(R.string.btn_yes, new RootButtonClickListener(
                this, type));

        builder.create().show();
    }

    /**
     * 设置启用状态
     * 
     * @param name
     *            预定义键值
     * @param enabled
     *            启用状态
     */
    protected final void setEnabledFlag(String name, boolean enabled) {
        // Writes "enable.<name>" into the "app" file; SettingActivity reads enable.icon and
        // enable.vibrate from there, defaulting to true.
        SharedPreferences prefs = super.getSharedPreferences("app",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("enable." + name, enabled);

        editor.commit();
    }

    /**
     * 停止
     */
    protected final void stopPlayback() {
        player.stop();
    }

    @Override
    public void onClickAd() {
    }

    /**
     * Needs a view with id adview in the current layout, or the cast and call fail.
     */
    @Override
    public void onClosedAd() {
        ((AdViewStream) this.findViewById(R.id.adview)).setClosed(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = MediaPlayerUtils.getInstance();
    }

    @Override
    public void onDisplayAd() {
    }

}
