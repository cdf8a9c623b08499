/*
 * Extension helpers for Throwable cause chains, Intent resolution and an empty-string constant.
 */
package com.renrovik.changelogs.utils

import android.content.Intent
import android.content.pm.PackageManager

fun Throwable.hasCause(type: Class<*>): Boolean {
    var t = this
    while (t.cause != null) {
        t = t.cause as Throwable
        // Compares exact class names, so subclasses don't match and the receiver itself is never
        // checked.
        if (t.javaClass.name == type.name) {
            return true
        }
    }
    return false
}


fun Intent?.hasHandlingActivity(packageManager: PackageManager): Boolean {
    if (this == null) return false
    return !packageManager.queryIntentActivities(this, 0).isEmpty()
}

val String.Companion.empty get() = ""
