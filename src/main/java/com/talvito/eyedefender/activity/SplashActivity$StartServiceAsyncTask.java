package com.talvito.eyedefender.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talvito.eyedefender.Constants;

/**
 * Starts each alarm type whose enable flag is set; a missing flag counts as enabled.
 */
public class SplashActivity$StartServiceAsyncTask extends AsyncTask {
        final SplashActivity activity;
        
        protected SplashActivity$StartServiceAsyncTask(SplashActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object... paramArrayOfParams) {
            SharedPreferences pref = activity.getSharedPreferences("app", 0);
            if (pref.getBoolean("enable.eye", true)) {
                activity.startAlarmAction(Constants.Type.EYE.toString());
            }
            if (pref.getBoolean("enable.hour", true)) {
                activity.startAlarmAction(Constants.Type.HOUR.toString());
            }
            if (pref.getBoolean("enable.half", true)) {
                activity.startAlarmAction(Constants.Type.HALF.toString());
            }
            return null;
        }
    }
