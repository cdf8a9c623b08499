package com.renrovik.changelogs.event

/** Indicates that a preference has changed.  */
class PreferenceChangedEvent(
        /** The preference key that has changed.  */
        val preferenceName: String,

        /** The new value of the preference.  */
        val preferenceValue: Any)
