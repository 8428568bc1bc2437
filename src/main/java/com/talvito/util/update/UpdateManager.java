package com.talvito.util.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.R;
import com.talvito.eyedefender.receiver.DownloadCompleteReceiver;
import com.talvito.util.HttpUtils;

import java.io.File;
import java.util.Date;

/**
 * Checks for a newer version, downloads it and installs it.
 * The update server (R.string.update_url) serves version.txt, which holds the newest versionCode,
 * and the package eyedefender.apk.
 */
public class UpdateManager {
	/**
	 * showDialog builds AlertDialogs on this context, so it must be an activity context.
	 */
	Context context;
	/** Address of the newer package, set by the check. */
	String apkUrl;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * Asks the update server whether a newer version is out. The check the main screen makes on
	 * its own (manual false) runs once a day and says nothing when the app is up to date.
	 */
	public void checkUpdate(boolean manual) {
		if (!manual) {
			SharedPreferences prefs = context.getSharedPreferences("first_run", Context.MODE_PRIVATE);
			String today = Constants.formatYMD.format(new Date());
			// Dates are compared as formatted strings. Before the first check the stored value is
			// null, which never matches, so the check runs.
			if (today.equals(prefs.getString("isNeededUpdateCheckDate", null))) {
				return;
			}
			// The date is stored before the check runs, so an offline or failed check still uses
			// up today's turn.
			prefs.edit().putString("isNeededUpdateCheckDate", today).commit();
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no network, the settings dialog shows for automatic checks too, not only manual
		// ones.
		if (network == null || !network.isConnected()) {
			showDialog(R.string.update_network_title, R.string.update_network_message,
					R.string.update_network_set_btn, new OpenSettingsListener(this),
					R.string.update_network_cancel_btn, new UpdateLaterListener(this));
			return;
		}
		// The file names are appended directly, so update_url must end with "/", e.g.
		// ".../update/" + "version.txt".
		new CheckTask(manual).execute(context.getString(R.string.update_url) + "version.txt");
	}

	/**
	 * Compares the version the server names with the app's versionCode and tells the user.
	 */
	private void onServerVersion(String answer, boolean manual) {
		int serverVersion;
		try {
			// trim lets an answer such as "12\n" parse as 12.
			serverVersion = Integer.parseInt(answer.trim());
		} catch (NumberFormatException e) {
			// queryStringForGet answers "" for a status other than 200 and an error text when
			// the request fails.
			showDialog(R.string.update_timeout_title, R.string.update_timeout_message,
					R.string.update_timeout_open_btn, new OpenDownloadPageListener(this),
					R.string.update_timeout_cancel_btn, new UpdateIgnoreListener(this));
			return;
		}
		int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, the check ends silently and isNeededUpdate keeps its
			// old value.
			return;
		}
		// Strictly greater: a server code equal to the app's counts as up to date.
		boolean newer = serverVersion > versionCode;
		// MainActivity's listener on "first_run" redraws the update icon when this flag is
		// written.
		context.getSharedPreferences("first_run", Context.MODE_PRIVATE).edit()
				.putBoolean("isNeededUpdate", newer).commit();
		if (newer) {
			// Set only when a newer version is out. downloadApk reads this field.
			apkUrl = context.getString(R.string.update_url) + "eyedefender.apk";
			showDialog(R.string.update_confirm_title, R.string.update_confirm_message,
					R.string.update_confirm_update_btn, new UpdateConfirmListener(this),
					R.string.update_confirm_cancel_btn, new UpdateCancelListener(this));
		} else if (manual) {
			Toast.makeText(context, R.string.update_no, Toast.LENGTH_SHORT).show();
		}
	}

	private void showDialog(int title, int message, int okText, DialogInterface.OnClickListener ok,
			int dismissText, DialogInterface.OnClickListener dismiss) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(okText, ok).setNegativeButton(dismissText, dismiss).show();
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
		// Registered on the application context so the receiver outlives the screen. It is handed
		// the id of this one download.
		context.getApplicationContext().registerReceiver(new DownloadCompleteReceiver(id),
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/** Asks the server off the UI thread and answers on it. */
	private class CheckTask extends AsyncTask<String, Void, String> {
		/**
		 * Decides whether the "no update" toast shows when the app is up to date.
		 */
		private final boolean manual;

		CheckTask(boolean manual) {
			this.manual = manual;
		}

		@Override
		protected String doInBackground(String... urls) {
			return HttpUtils.queryStringForGet(urls[0]);
		}

		@Override
		protected void onPostExecute(String answer) {
			// Runs on the UI thread, where the dialogs and toasts must be shown.
			onServerVersion(answer, manual);
		}
	}
}
