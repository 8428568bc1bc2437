/*
 * Mutable, Serializable snapshot of reminder preferences: interval, rest, snooze and volume
 * numbers, ringer type, URI and value strings, the selectedTim string, and light, silent and
 * vibrate flags. Getters and setters only copy values in and out, with no ranges checked, so ints
 * start at 0, strings at null and flags at false.
 */
package com.talvito.eyedefender.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields; changing them
 * breaks reading back earlier serialized instances.
 */
@SuppressWarnings({ "serial" })
public class PrefConfig implements Serializable {
    private int interval;
    private boolean light;
    private int rest;
    private String ringerType;
    private String ringerUri;
    private String ringerValue;
    private String selectedTim;
    private boolean silent;
    private int snooze;
    // Only an on/off flag here, unlike the long[] pattern that NotificationConfig carries.
    private boolean vibrate;
    private int volume;

    public int getInterval() {
        return interval;
    }

    public int getRest() {
        return rest;
    }

    public String getRingerType() {
        return ringerType;
    }

    public String getRingerUri() {
        return ringerUri;
    }

    public String getRingerValue() {
        return ringerValue;
    }

    public String getSelectedTim() {
        return selectedTim;
    }

    public int getSnooze() {
        return snooze;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isLight() {
        return light;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    public void setRingerType(String ringerType) {
        this.ringerType = ringerType;
    }

    public void setRingerUri(String ringerUri) {
        this.ringerUri = ringerUri;
    }

    public void setRingerValue(String ringerValue) {
        this.ringerValue = ringerValue;
    }

    public void setSelectedTim(String selectedTim) {
        this.selectedTim = selectedTim;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setSnooze(int snooze) {
        this.snooze = snooze;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
