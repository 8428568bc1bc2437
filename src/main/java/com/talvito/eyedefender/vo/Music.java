/*
 * Mutable holder for one audio item's id, title, artist, duration, size and data string. Values
 * are set and read through plain accessors with no checks, so each field stays 0 or null until its
 * setter runs.
 */
package com.talvito.eyedefender.vo;

public class Music {
	private long id;
	private String title;
	private String artist;
	private long duration;
	private long size;
	private String data;

	public String getArtist() {
		return artist;
	}

	public String getData() {
		return data;
	}

	public long getDuration() {
		return duration;
	}

	public long getId() {
		return id;
	}

	public long getSize() {
		return size;
	}

	public String getTitle() {
		return title;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
