/*
 * Plain, non-serializable holder for one ringtone choice: title, Uri, data string, id and an
 * internalFile flag. Accessors store and return values without checks, so uri and data are not
 * kept in step.
 */
package com.talvito.eyedefender.vo;

import android.net.Uri;

public class RingtoneBean {
	private boolean internalFile;
	private String title;
	private Uri uri;
	private String data;
	private long id;

	public String getData() {
		return data;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Uri getUri() {
		return uri;
	}

	public boolean isInternalFile() {
		return internalFile;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInternalFile(boolean internalFile) {
		this.internalFile = internalFile;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}
}
