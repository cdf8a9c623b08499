// Stand-in for Google Play services' GoogleApiAvailability, which is not served here: this
// device's sign-in service is the framework's AccountManager, so the services are reported
// available when their package (com.google.android.gms) is installed and missing when it is not;
// the error dialog and notification tell the code they are given.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static final String CHANNEL_ID = "google_play_services";
    private static final String GMS_PACKAGE = "com.google.android.gms";

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            // Only installation is checked, so no version or disabled code of the real class ever
            // comes back.
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** The button opens the services' store page; its result returns under requestCode. */
    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode) {
        // A dialog is built for any code, even SUCCESS, where the real method gives null.
        return new AlertDialog.Builder(activity)
                .setMessage(errorMessage(errorCode))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GMS_PACKAGE)),
                        requestCode))
                .create();
    }

    public void showErrorNotification(Context context, int errorCode) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Google Play services",
                NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(CHANNEL_ID, errorCode, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle("Google Play services")
                .setContentText(errorMessage(errorCode))
                .build());
    }

    private static String errorMessage(int errorCode) {
        return "Google Play services are not available (error " + errorCode + ").";
    }
}
