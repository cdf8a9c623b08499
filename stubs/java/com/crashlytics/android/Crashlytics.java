// Stand-in for Crashlytics, the crash reporting service, which is not served here: what it
// receives (log lines, exceptions, report keys) is written to the device log under its tag.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static final String TAG = "Crashlytics";

    public static void log(int priority, String tag, String msg) {
        // Real Crashlytics prints to logcat under the caller's tag; here that tag goes into the
        // message under Crashlytics.
        Log.println(priority, TAG, tag == null ? msg : tag + ": " + msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Exception reported", throwable);
    }

    public static void setInt(String key, int value) {
        setValue(key, value);
    }

    public static void setFloat(String key, float value) {
        setValue(key, value);
    }

    public static void setDouble(String key, double value) {
        setValue(key, value);
    }

    public static void setBool(String key, boolean value) {
        setValue(key, value);
    }

    private static void setValue(String key, Object value) {
        Log.i(TAG, "Key " + key + " = " + value);
    }
}
