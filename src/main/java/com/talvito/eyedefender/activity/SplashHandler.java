/*
 * Opens MainActivity when the splash's delayed message arrives and finishes the splash, whatever
 * the message's what value.
 */
package com.talvito.eyedefender.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SplashHandler extends Handler {
        /**
         * Weak so a pending message does not keep a destroyed splash alive; if it was collected,
         * the message is dropped.
         */
        private final WeakReference<SplashActivity> activityRef;
        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                super.handleMessage(msg);
            }
        }
    }
