package com.renrovik.changelogs.logging

import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.WARN
import com.crashlytics.android.Crashlytics
import timber.log.Timber

/**
 * A logging implementation which reports errors, and info and warning messages
 * when anonymous logging is allowed, to Crashlytics.
 */
class CrashlyticsTree : Timber.Tree() {
    /**
     * Starts false, so info and warning messages are dropped until this is set.
     */
    var allowAnonymousLogging: Boolean = false

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Any other priority, such as verbose, debug or assert, is ignored.
        when (priority) {

            INFO, WARN ->
                if (allowAnonymousLogging) Crashlytics.log(priority, tag, message)

            ERROR -> {
                // The throwable is passed only when present, before the message.
                if (t != null) Crashlytics.logException(t)
                Crashlytics.log(priority, tag, message)
            }
        }
    }

}
