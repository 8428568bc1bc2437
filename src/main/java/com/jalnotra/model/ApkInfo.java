/*
 * Serializable holder for an APK file with its file name, package name, app name and version,
 * filled and read through plain setters and getters.
 */
package com.jalnotra.model;

import java.io.File;
import java.io.Serializable;

public final class ApkInfo implements Serializable {
	/**
	 * java.io.File is itself Serializable, so the file's path travels with a serialized instance;
	 * it starts null, like the strings.
	 */
	private File file;
	private String fileName = null;
	private String packageName = null;
	private String appName = null;
	private String version = null;

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final void setFileName(String filename) {
		this.fileName = filename;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final File getFile() {
		return file;
	}

	public final void setSourceFile(File file) {
	}

	public final void setFile(File file) {
		this.file = file;
	}

	public final String getAppName() {
		return appName;
	}

	public final String getFileName() {
		return fileName;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}
}
