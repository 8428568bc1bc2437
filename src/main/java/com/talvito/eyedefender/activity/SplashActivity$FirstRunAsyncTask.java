package com.talvito.eyedefender.activity;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.dao.DBHelper;
import com.talvito.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Format;
import java.util.Calendar;
import java.util.Date;

/**
 * First launch setup: creates the database and folders, then overwrites the preference and alarm
 * files with the bundled copies.
 */
public class SplashActivity$FirstRunAsyncTask extends AsyncTask {
        final SplashActivity activity;
        
        protected SplashActivity$FirstRunAsyncTask(SplashActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object... paramArrayOfParams) {
            long begin = Calendar.getInstance().getTimeInMillis();
            File fileDir = activity.getFilesDir().getParentFile();
            String prefsPath = fileDir.getPath() + File.separator;
            prefsPath += "shared_prefs";
            
            String alarmsPath = activity.getFilesDir() + File.separator + "Alarms";
            
            // create the database
            DBHelper dbHelper = new DBHelper(activity);
            // The database is created before any files are copied, so it exists even if copying
            // fails.
            dbHelper.createDataBase();
            
            File prefsFile = new File(prefsPath);
            // The preference folder may not exist before any preferences are written, so it is
            // created before copying into it.
            if (!prefsFile.exists()) {
                prefsFile.mkdir();
            }
            File alarmsFile = new File(alarmsPath);
            if (!alarmsFile.exists()) {
                // mkdirs also creates missing parent folders under the files directory.
                alarmsFile.mkdirs();
            }
            try {
                AssetManager am = activity.getAssets();

                String[] list = am.list("shared_prefs");
                // Unlike the add task, every bundled file is written unconditionally, replacing
                // anything already present.
                for (String name : list) {
                    InputStream is = am.open("shared_prefs" + File.separator + name);
                    FileOutputStream fos = new FileOutputStream(prefsPath + File.separator + name);
                    FileUtils.copyfile(is, fos);
                    new StringBuilder("shared_prefs").append(File.separator).append(name).append("-->").append(prefsPath).append(File.separator).append(name);
                }
                
                list = am.list("Alarms");
                for (String name : list) {
                    InputStream is = am.open("Alarms" + File.separator + name);
                    FileOutputStream fos = new FileOutputStream(alarmsPath + File.separator + name);
                    FileUtils.copyfile(is, fos);
                    new StringBuilder("Alarms").append(File.separator).append(name).append("-->").append(alarmsPath).append(File.separator).append(name);
                }
                
            } catch (IOException e) {
                
            }
            
            // Writing isFirstRun false means later launches take the add or normal path; the
            // update check date starts today.
            SharedPreferences.Editor edit = activity.getSharedPreferences("first_run", 0).edit();
            edit.putBoolean("isFirstRun", false);
            edit.putBoolean("isNeededUpdate", false);
            Format formatYMD = Constants.formatYMD;
            edit.putString("isNeededUpdateCheckDate", formatYMD.format(new Date()));
            // commit writes synchronously, which is acceptable here because this runs off the main
            // thread.
            edit.commit();
            long end = Calendar.getInstance().getTimeInMillis();
            new StringBuilder("first run cost:=======================").append(end - begin);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            activity.handler.sendEmptyMessageDelayed(1000, 0);
            activity.startBackgroundService();
        }

    }
