package com.talvito.util.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.talvito.eyedefender.receiver.DownloadCompleteReceiver;

import java.io.File;

/**
 * Checks for a newer version, downloads it and installs it.
 */
public class UpdateManager {
	Context context;
	/** Address of the newer package, set by the check. */
	String apkUrl;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * Opens the system installer on the downloaded package; it runs from a receiver, so it starts
	 * a new task.
	 */
	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Hands the package to DownloadManager; the receiver installs it when that download completes.
	 */
	void downloadApk() {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "eyedefender.apk");
		long id = dm.enqueue(request);
		context.getApplicationContext().registerReceiver(new DownloadCompleteReceiver(id),
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}
}
