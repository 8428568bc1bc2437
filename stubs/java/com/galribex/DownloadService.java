// Plain stand-in for the ad SDK's app download service (not in the tree): downloads nothing,
// logs the request and stops.
package com.galribex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("DownloadService", "no download: " + (intent == null ? null : intent.getStringExtra("adview_url")));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
