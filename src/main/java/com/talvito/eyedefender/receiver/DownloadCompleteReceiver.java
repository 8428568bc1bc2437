/*
 * Reacts to DownloadManager's completion broadcast by looking up the download whose id was given
 * at construction. Only if that download succeeded does it record in the "first_run" preferences
 * that the update is done, and then pass the downloaded APK to UpdateManager.installApk.
 */
package com.talvito.eyedefender.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;

import com.talvito.eyedefender.Constants;
import com.talvito.util.update.UpdateManager;

import java.io.File;
import java.util.Date;

public class DownloadCompleteReceiver extends BroadcastReceiver {
	
	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it at -1.
	 */
	private long downloadId = -1;
	
	public DownloadCompleteReceiver() {
	}
	
	public DownloadCompleteReceiver(long downloadId) {
		this.downloadId = downloadId;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            DownloadManager dm = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            query.setFilterById(downloadId);
            Cursor cursor = dm.query(query);
            // The query filters on both status and id, so a row exists only when this download
            // succeeded; otherwise nothing is written or installed.
            if(cursor.moveToFirst()) {
            	SharedPreferences appPrefs = context.getSharedPreferences("first_run", Context.MODE_PRIVATE);
        		Editor appEdit = appPrefs.edit();
        		appEdit.putBoolean("isFirstRun", false);
        		appEdit.putBoolean("isNeededUpdate", false);
        		appEdit.putString("isNeededUpdateCheckDate", Constants.formatYMD.format(new Date()));
        		// commit writes synchronously, so the flags are stored before the installer is
        		// started.
        		appEdit.commit();
        		
                String apkPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                File apk = new File(apkPath.replace("file://", ""));
                UpdateManager.installApk(context, apk);
            }
            cursor.close();

		}
	}

}
