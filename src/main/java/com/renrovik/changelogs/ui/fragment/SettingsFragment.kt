/*
 * Builds the settings screen from R.xml.preferences and relays changes to two of its preferences,
 * anonymous logging and scanning, to the event bus. onCreate injects the bus before calling the
 * superclass, which runs onCreatePreferences, so the listeners are wired to a ready bus.
 */
package com.renrovik.changelogs.ui.fragment

import android.os.Bundle
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceFragmentCompat
import com.renrovik.changelogs.BaseApplication
import com.renrovik.changelogs.R
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.event.PreferenceChangedEvent
import javax.inject.Inject

/**
 * Shows the app's settings. Each change the user makes is posted on the bus as a
 * PreferenceChangedEvent before it is stored.
 */
class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {

    @Inject lateinit var bus: Bus

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BaseApplication.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // findPreference gives null for a key absent from the XML, and this assignment would then
        // throw, so both keys must exist in R.xml.preferences.
        findPreference(getString(R.string.prefKey_anonLogging)).onPreferenceChangeListener = this
        findPreference(getString(R.string.prefKey_scanning)).onPreferenceChangeListener = this
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        bus.post(PreferenceChangedEvent(preference.key, newValue))
        // Returning true lets the preference store the new value; the bus post has already
        // happened by then.
        return true
    }
}
