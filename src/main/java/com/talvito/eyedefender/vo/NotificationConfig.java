/*
 * Mutable, Serializable bundle of the settings one notification is built from: display texts,
 * large icon, badge number, sound, vibration pattern, light and silent flags, volume and ringer
 * choice. The accessors only store and return values. Nothing is validated, derived or kept
 * consistent between fields, so sound and ringerUri are set independently of each other.
 */
package com.talvito.eyedefender.vo;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding, removing
 * or retyping a field makes earlier serialized instances fail to deserialize.
 */
@SuppressWarnings("serial")
public class NotificationConfig implements Serializable {
	private CharSequence contentInfo;
	private CharSequence contentText;
	private CharSequence contentTitle;
	private Bitmap largeIcon;
	private int number;
	private String ringerType;
	private Uri sound;
	/**
	 * Stored and returned by reference: the setter keeps the caller's array, so later changes to
	 * that array show through getVibrate.
	 */
	private long[] vibrate;
	private boolean light;
	private String ringerUri;
	private boolean silent;
	private CharSequence subText;
	private CharSequence ticker;
	private int volume;
	/**
	 * Named defaultFlag, with accessors isDefault and setDefault, because default is a Java
	 * keyword.
	 */
	private boolean defaultFlag;

	public CharSequence getContentInfo() {
		return contentInfo;
	}

	public CharSequence getContentText() {
		return contentText;
	}

	public CharSequence getContentTitle() {
		return contentTitle;
	}

	public Bitmap getLargeIcon() {
		return largeIcon;
	}

	public int getNumber() {
		return number;
	}

	public String getRingerType() {
		return ringerType;
	}

	public String getRingerUri() {
		return ringerUri;
	}

	public Uri getSound() {
		return sound;
	}

	public CharSequence getSubText() {
		return subText;
	}

	public CharSequence getTicker() {
		return ticker;
	}

	public long[] getVibrate() {
		return vibrate;
	}

	public int getVolume() {
		return volume;
	}

	public boolean isDefault() {
		return defaultFlag;
	}

	public boolean isLight() {
		return light;
	}

	public boolean isSilent() {
		return silent;
	}

	public void setContentInfo(CharSequence contentInfo) {
		this.contentInfo = contentInfo;
	}

	public void setContentText(CharSequence contentText) {
		this.contentText = contentText;
	}

	public void setContentTitle(CharSequence contentTitle) {
		this.contentTitle = contentTitle;
	}

	public void setDefault(boolean defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public void setLargeIcon(Bitmap largeIcon) {
		this.largeIcon = largeIcon;
	}

	public void setLight(boolean light) {
		this.light = light;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setRingerType(String ringerType) {
		this.ringerType = ringerType;
	}

	public void setRingerUri(String ringerUri) {
		this.ringerUri = ringerUri;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setSound(Uri sound) {
		this.sound = sound;
	}

	public void setSubText(CharSequence subText) {
		this.subText = subText;
	}

	public void setTicker(CharSequence ticker) {
		this.ticker = ticker;
	}

	public void setVibrate(long[] vibrate) {
		this.vibrate = vibrate;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}
}
