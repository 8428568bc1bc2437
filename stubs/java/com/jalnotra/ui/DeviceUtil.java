// Plain stand-in for the ad SDK's device helper (not in the tree). It reads only display and
// app facts from the Context; it reads no device ids, no location and no network state, and
// fetches nothing. The ad server addresses are absent ("").
package com.jalnotra.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceUtil {

    public static final int SDK_TYPE = 0;
    public static final int SDK_VERSION = 0;

    public static final String REQUEST_URL = "";
    public static final String INSTL_REQUEST_URL = "";
    public static final String EXPAND_REQUEST_URL = "";

    public static final String TYPE_996 = "";
    public static final String TYPE_997 = "";
    public static final String TYPE_998 = "";

    public static double getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    /* {width, height} in px */
    public static int[] getScreenSize(Context context, boolean flag) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /* no location: null, and the callers send "" */
    public static String[] getManufacturerAndBrand(Context context) {
        return null;
    }

    public static String[] getLocation(Context context) {
        return null;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getNetType(Context context) {
        return "";
    }

    public static int getNetworkCode(Context context) {
        return 0;
    }

    public static int getOperatorType(Context context) {
        return 0;
    }

    /* no device ids */
    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getDeviceIdentifier(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return "";
    }

    public static String getIpAddress(Context context) {
        return "";
    }

    public static String getDeviceExtraInfo(Context context) {
        return "";
    }

    /**
     * Nothing is downloaded: the path when the url names an existing local file (with or
     * without "file://"), else null.
     */
    public static String getCachedImagePath(Context context, String url) {
        if (url == null)
            return null;
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        return new File(path).isFile() ? path : null;
    }

    public static String downloadImage(Context context, String url) {
        return getCachedImagePath(context, url);
    }

    /* true, so that a load goes on to ask the ad service (which answers "no ad") */
    public static boolean isNetworkAvailable(Context context) {
        return true;
    }

    public static boolean isConnectInternet(Context context) {
        return true;
    }

    public static boolean isScreenLocked(Context context) {
        return false;
    }

    public static boolean isClickAllowed(Context context) {
        return true;
    }

    public static void log(String msg) {
        Log.d("DeviceUtil", msg);
    }

    /* the keyword is "" at every call site, so the text is returned as it is */
    public static CharSequence highlightText(String text, String keyword, int color) {
        return text;
    }

    public static CharSequence formatText(String text, String keyword, int color) {
        return text;
    }

    /* the name is "" at the only call site; there is no drawable to load */
    public static Drawable getDrawable(Context context, String name) {
        return null;
    }
}
