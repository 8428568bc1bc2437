/*
 * Holds the shared constants: string keys for the five alarm types and their defaults, further
 * string keys and labels, a label-to-stream-type map, volume bounds, notification state codes, a
 * shared date formatter, and two enums that carry int codes.
 */
package com.talvito.eyedefender;

import android.util.SparseArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Constants {
    public static final String TYPE_CLOCK = "clock", TYPE_HOUR = "hour", TYPE_HALF = "half",
            TYPE_EYE = "eye", TYPE_CUST = "cust",
            TYPE_CLOCK_DEFAULT = "clock_default", TYPE_HOUR_DEFAULT = "hour_default", TYPE_HALF_DEFAULT = "half_default",
            TYPE_EYE_DEFAULT = "eye_default", TYPE_CUST_DEFAULT = "cust_default";

    public static final String
            IS_FIRST_RUN = "isFirstRun", NONE_VALID_ALARM = "noneValidAlarm",
            APP_DEFAULT = "app_default", FIRST_RUN = "first_run";
    public static final String
            ALARMS = "Alarms", SHARED_PREFS = "shared_prefs",
            IS_FUTURE_TASK = "isFutureTask", IS_FUTURE_TASK_ARRIVED = "isFutureTaskArrived",
            PACKAGE_NAME = "com.talvito.eyedefender", APP = "app",
            IS_GUIDED = "isGuided", IS_NEW_ADD = "isNewAdd",
            PREFIX_TIM_LIST_WEEK = "tim_list_week_",
            PREFIX_TIM_LIST_WEEK_LONG = "tim_list_week_long_", PREFIX_TIM_LIST_TITLE = "tim_list_title_";

    public static final String MAIN_FROM_NOTIFICATION = "mainFromNt";
    //通过标签取相应的StreamType
    public static final Map<String, Integer> STREAM_TYPE = new AudioStreamTypeMap();
    /**
     * A new ArrayList is built from the array, so the list can be changed in place; its order is
     * alarm, notification, ringtone, music.
     */
    public static final List<String> RINGTONE = new ArrayList<>(Arrays.asList(new String[]{"alarm", "notification", "ringtone",
            "music"}));
    public static final String REBOOT = "reboot";
    /**
     * The notification states 101 to 103 that AlarmService saves and NotificationService reads must
     * stay distinct.
     */
    public static final int VOLUME_MIN = 2, VOLUME_DEFAULT = 5, NOTIFICATION_HAS_NEXT_ALARM_TODAY = 101,
            NOTIFICATION_HAS_NEXT_ALARM_FUTURE = 102, NOTIFICATION_NONE_VALID_ALARM = 103;
    /**
     * Gives a four-digit year with two-digit month and day; no locale is passed, so the device
     * default is used.
     */
    public static final SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Not final, so the reference can be replaced at runtime.
     */
    public static SparseArray<String> typeSparseArray = new TypeNames();
    
    /**
     * Codes run 1 to 5 in declaration order, one above each ordinal; toString returns the code, so
     * concatenating HALF yields "3", not "HALF".
     */
    public static enum Type {
        CLOCK(1), HOUR(2), HALF(3), EYE(4), CUST(5);
        
        private int value;

        private Type(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * toString returns the code as digits, so EDIT_REQUEST prints as "6".
     */
    public static enum RequestCode4TimAddEdit {
        ADD_REQUEST(5), EDIT_REQUEST(6);

        private int code;

        RequestCode4TimAddEdit(int code) {
            this.code = code;
        }

        public int toInt() {
            return code;
        }

        @Override
        public String toString() {
            return String.valueOf(code);
        }
    }
}
