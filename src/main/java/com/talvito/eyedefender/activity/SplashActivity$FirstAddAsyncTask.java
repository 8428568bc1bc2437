package com.talvito.eyedefender.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talvito.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import android.content.res.AssetManager;

/**
 * Copies only the bundled preference files that do not yet exist, so values the user already
 * changed are kept.
 */
public class SplashActivity$FirstAddAsyncTask extends AsyncTask {
        final SplashActivity activity;
        
        
        protected SplashActivity$FirstAddAsyncTask(SplashActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object... paramArrayOfParams) {
            File fileDir = activity.getFilesDir().getParentFile();
            String prefsPath = fileDir.getPath() + File.separator;
            prefsPath += "shared_prefs";
            try {
                AssetManager am = activity.getAssets();
                // Asset names are listed relative to the assets root, so the same name is reused
                // for the target file.
                String[] list = am.list("shared_prefs");
                for (String name : list) {
                    File file = new File(prefsPath + File.separator + name);
                    new StringBuilder(name).append(" ? ").append(file.exists());
                    // Existing files are skipped; a file added to the assets later is copied once
                    // without overwriting the others.
                    if(!file.exists()){
                        InputStream is = am.open("shared_prefs" + File.separator + name);
                        FileOutputStream fos = new FileOutputStream(prefsPath + File.separator + name);
                        FileUtils.copyfile(is, fos);
                        new StringBuilder("shared_prefs").append(File.separator).append(name).append("-->").append(prefsPath).append(File.separator).append(name);
                    }
                }
            } catch (IOException e) {
            }
            SharedPreferences.Editor edit = activity.getSharedPreferences("app", 0).edit();
            edit.putBoolean("isNewAdd", false);
            edit.commit();
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            // No extra delay here, since the background copy already took time.
            activity.handler.sendEmptyMessageDelayed(1000, 0);
            activity.startBackgroundService();
        }
    }
