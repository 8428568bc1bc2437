/*
 * Runs the launch screen's one-time setup and then hands off to the main screen. On the first
 * launch, marked by isFirstRun in the first_run preferences, a task creates the database and
 * copies the bundled preference and alarm assets; on later launches where isNewAdd in the app
 * preferences is still set, another task copies only preference files that do not exist yet. Each
 * path ends by posting a message to SplashHandler, which opens MainActivity, and by starting the
 * alarms enabled in the app preferences.
 */
package com.talvito.eyedefender.activity;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.R;
import com.talvito.eyedefender.dao.DBHelper;
import com.talvito.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class SplashActivity extends RootActivity {
    SplashHandler handler = new SplashHandler(this);
    
    final void startBackgroundService() {
        // Runs off the main thread; the empty array only fills the unused params.
        new StartServiceAsyncTask(this).execute(new String[0]);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        SharedPreferences pref = getSharedPreferences("first_run", MODE_PRIVATE);
        boolean isFirstRun = pref.getBoolean("isFirstRun", true);
        // isFirstRun defaults to true, so a missing first_run preference file counts as a first
        // launch.
        if (!isFirstRun) {
            pref = getSharedPreferences("app", MODE_PRIVATE);
            boolean isNewAdd = pref.getBoolean("isNewAdd", true);
            if (isNewAdd) {
                new FirstAddAsyncTask(this).execute(new String[0]);
            } else {
                // No setup is needed on this path, so the one-second delay keeps the splash on
                // screen; the what value 1000 is not checked by SplashHandler.
                handler.sendEmptyMessageDelayed(1000, 1000);
                startBackgroundService();
            }
        } else {
            new FirstRunAsyncTask(this).execute(new String[0]);
        }
    }

    static class FirstAddAsyncTask extends AsyncTask {
        final SplashActivity activity;
        
        
        protected FirstAddAsyncTask(SplashActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The parent of the files directory plus shared_prefs is where Android keeps this
            // app's SharedPreferences XML files.
            File fileDir = activity.getFilesDir().getParentFile();
            String prefsPath = fileDir.getPath() + File.separator;
            prefsPath += "shared_prefs";
            try {
                AssetManager am = activity.getAssets();
                String[] list = am.list("shared_prefs");
                for (String name : list) {
                    File file = new File(prefsPath + File.separator + name);
                    // Existing files are skipped, so preferences the user already has keep their
                    // values and only newly bundled files are added.
                    if(!file.exists()){
                        InputStream is = am.open("shared_prefs" + File.separator + name);
                        FileOutputStream fos = new FileOutputStream(prefsPath + File.separator + name);
                        FileUtils.copyFile(is, fos);
                    }
                }
            } catch (IOException e) {
            }
            // An IOException ends the copy loop early, yet the flag is still cleared here, so the
            // copy is not tried again on later launches.
            SharedPreferences.Editor edit = activity.getSharedPreferences("app", MODE_PRIVATE).edit();
            edit.putBoolean("isNewAdd", false);
            edit.commit();
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            // Posted with no delay because this runs only after the copy has finished.
            activity.handler.sendEmptyMessageDelayed(1000, 0);
            activity.startBackgroundService();
        }
    }

    static class FirstRunAsyncTask extends AsyncTask {
        final SplashActivity activity;
        
        protected FirstRunAsyncTask(SplashActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object... params) {
            File fileDir = activity.getFilesDir().getParentFile();
            String prefsPath = fileDir.getPath() + File.separator;
            prefsPath += "shared_prefs";
            
            String alarmsPath = activity.getFilesDir() + File.separator + "Alarms";
            
            // create the database
            DBHelper dbHelper = new DBHelper(activity);
            dbHelper.createDataBase();
            
            File prefsFile = new File(prefsPath);
            // FileOutputStream needs the parent directory to exist, so both target directories are
            // made before copying.
            if (!prefsFile.exists()) {
                prefsFile.mkdir();
            }
            File alarmsFile = new File(alarmsPath);
            if (!alarmsFile.exists()) {
                alarmsFile.mkdirs();
            }
            try {
                AssetManager am = activity.getAssets();

                String[] list = am.list("shared_prefs");
                // Unlike FirstAddAsyncTask, every bundled file is written, replacing any file
                // already there.
                for (String name : list) {
                    InputStream is = am.open("shared_prefs" + File.separator + name);
                    FileOutputStream fos = new FileOutputStream(prefsPath + File.separator + name);
                    FileUtils.copyFile(is, fos);
                }
                
                list = am.list("Alarms");
                for (String name : list) {
                    InputStream is = am.open("Alarms" + File.separator + name);
                    FileOutputStream fos = new FileOutputStream(alarmsPath + File.separator + name);
                    FileUtils.copyFile(is, fos);
                }
                
            } catch (IOException e) {
                
            }
            
            // The flags are committed only after the copy, so a run cut off before this point
            // repeats on the next launch; the update check date is set to today in
            // Constants.formatYMD form.
            SharedPreferences.Editor edit = activity.getSharedPreferences("first_run", MODE_PRIVATE).edit();
            edit.putBoolean("isFirstRun", false);
            edit.putBoolean("isNeededUpdate", false);
            edit.putString("isNeededUpdateCheckDate", Constants.formatYMD.format(new Date()));
            edit.commit();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            activity.handler.sendEmptyMessageDelayed(1000, 0);
            activity.startBackgroundService();
        }

    }

    static class StartServiceAsyncTask extends AsyncTask {
        final SplashActivity activity;
        
        protected StartServiceAsyncTask(SplashActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Each of the eye, hour and half alarms starts unless its enable flag is false; a
            // missing flag counts as enabled.
            SharedPreferences pref = activity.getSharedPreferences("app", MODE_PRIVATE);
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
}
