package com.talvito.eyedefender.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.talvito.eyedefender.R;

/**
 * Splash screen that seeds preferences on first run or after new assets are added, then starts the
 * enabled alarms and hands over to the main screen.
 */
public class SplashActivity extends RootActivity {
    SplashHandler handler = new SplashHandler(this);
    
    final void startBackgroundService() {
        new SplashActivity$StartServiceAsyncTask(this).execute(new String[0]);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        SharedPreferences pref = getSharedPreferences("first_run", 0);
        boolean isFirstRun = pref.getBoolean("isFirstRun", true);
        new StringBuilder("isFirstRun=").append(isFirstRun);
        // Exactly one path runs: first run, first launch after new assets, or a normal start with
        // a one second delay before leaving.
        if (!isFirstRun) {
            pref = getSharedPreferences("app", 0);
            boolean isNewAdd = pref.getBoolean("isNewAdd", true);
            if (isNewAdd) {
                new SplashActivity$FirstAddAsyncTask(this).execute(new String[0]);
            } else {
                // The 1000 ms delay keeps the splash visible on a normal start; the message code
                // is not inspected by the handler.
                handler.sendEmptyMessageDelayed(1000, 1000);
                startBackgroundService();
            }
        } else {
            new SplashActivity$FirstRunAsyncTask(this).execute(new String[0]);
        }
    }

}
