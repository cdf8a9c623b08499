/*
 * Static helpers that compare a remote app's version against installed packages and collect
 * package names from app records.
 */
package com.renrovik.changelogs.business;

import android.content.pm.PackageInfo;

import com.renrovik.changelogs.model.AppInfo;
import com.renrovik.changelogs.model.RemoteAppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppInfoHelper {

    /**
     * Finds the first installed package whose name equals the remote one, ignoring case, and
     * compares the version codes. Remote 12 against local 10 gives a positive result; equal codes
     * give 0, and so does finding no matching package.
     */
    public static int compareVersions(RemoteAppInfo remoteAppInfo, List<PackageInfo> localPackages) {
        for (PackageInfo localPackageInfo : localPackages) {
            if (remoteAppInfo.getPackageName().equalsIgnoreCase(localPackageInfo.packageName)) {
                return Double.compare(remoteAppInfo.getVersionCode(), localPackageInfo.versionCode);
            }
        }

        return 0;
    }

    /**
     * Keeps the list order, and duplicates are kept as well.
     */
    public static List<String> getPackageNames(List<AppInfo> localAppList) {
        List<String> packageNames = new ArrayList<>();
        for (AppInfo localPackage : localAppList) {
            packageNames.add(localPackage.getPackageName());
        }
        return packageNames;
    }

}
