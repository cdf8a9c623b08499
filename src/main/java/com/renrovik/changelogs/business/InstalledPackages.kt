package com.renrovik.changelogs.business

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import javax.inject.Inject

/**
 * The packages installed on the device, read again on each call.
 */
class InstalledPackages @Inject constructor(private val packageManager: PackageManager) {

    // No flags are needed: every PackageInfo carries its version code and name, its last update
    // time and its applicationInfo.
    fun get(): List<PackageInfo> = packageManager.getInstalledPackages(0)
}
