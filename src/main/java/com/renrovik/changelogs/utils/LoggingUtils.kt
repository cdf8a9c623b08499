/*
 * Sets up Timber to log through a CrashlyticsTree and keeps that tree's anonymous-logging flag in
 * line with the user's preference. On construction it subscribes to the Bus and plants a tree
 * using the stored preference. Later PreferenceChangedEvents for the anonymous-reporting key
 * replace the tree with one using the new value. The companion exposes static setters for
 * Crashlytics custom keys.
 */
package com.renrovik.changelogs.utils

import android.content.Context
import com.crashlytics.android.Crashlytics
import com.renrovik.changelogs.R
import com.renrovik.changelogs.configuration.Preferences
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.event.PreferenceChangedEvent
import com.renrovik.changelogs.logging.CrashlyticsTree
import io.fabric.sdk.android.Fabric
import javax.inject.Inject
import javax.inject.Singleton
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

@Singleton
class LoggingUtils
@Inject constructor(val context: Context,
                    val preferences: Preferences,
                    bus: Bus) {

    init {
        bus.register(this)
        setDebugMode(context)
    }

    fun setDebugMode(context: Context) {
        // Uprooting first leaves exactly one planted tree, so messages aren't logged twice.
        Timber.uprootAll()
        Fabric.with(context, Crashlytics())
        val tree = CrashlyticsTree();
        tree.allowAnonymousLogging = preferences.allowAnonymousLogging;
        Timber.plant(tree)
    }

    companion object {
        fun putInt(key: String, value: Int) {
            Crashlytics.setInt(key, value)
        }

        fun putFloat(key: String, value: Float) {
            Crashlytics.setFloat(key, value)
        }

        fun putDouble(key: String, value: Double) {
            Crashlytics.setDouble(key, value)
        }

        fun putBool(key: String, value: Boolean) {
            Crashlytics.setBool(key, value)
        }


    }

    object Keys {
        val INT_NUM_APPS = "num_apps"
    }

    @Subscribe
    fun onPreferenceChanged(event: PreferenceChangedEvent) {
        if (event.preferenceName.equals(context.getResources().getString(R.string.pref_allow_anonymous_reporting))) {
            Timber.uprootAll()
            val tree = CrashlyticsTree()
            // The cast throws if the event carries a non-Boolean value for this key.
            tree.allowAnonymousLogging = event.preferenceValue as Boolean
            Timber.plant(tree)
        }

    }

}
