// Stand-in for Fabric, the crash reporting service's starter, which is not served here: it
// notes in the device log which reporter was started for which app.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    /**
     * Takes one kit, returns void, unlike Fabric's.
     */
    public static void with(Context context, Crashlytics crashlytics) {
        Log.i(Crashlytics.TAG, "Started for " + context.getPackageName());
    }
}
