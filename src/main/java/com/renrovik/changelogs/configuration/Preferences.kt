/*
 * Reads and writes app settings in the injected SharedPreferences, one property per setting, and
 * each getter falls back to a default when nothing is stored. Two settings use keys taken from
 * string resources, and after each write they post a PreferenceChangedEvent on the bus so
 * listeners learn the new value. The other settings use the constant keys below and post nothing.
 * Scan choice is stored as a resource string and converted to and from a ScanChoice through
 * scanChoiceMap. Writes go through apply(), so the in-memory value changes at once and the disk
 * write happens in the background.
 */
package com.renrovik.changelogs.configuration

import android.content.SharedPreferences
import android.content.res.Resources
import com.renrovik.changelogs.R
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.event.PreferenceChangedEvent
import com.renrovik.changelogs.ui.comparator.Comparators
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class Preferences
@Inject
constructor(
        val sharedPreferences: SharedPreferences,
        val resources: Resources,
        val bus: Bus){

    var allowAnonymousLogging: Boolean
        get() {
            return sharedPreferences.getBoolean(resources.getString(R.string.prefKey_anonLogging), true)
        }
        set(value) {
            // The event is posted after apply(), so a listener that reads the property back sees
            // the new value.
            sharedPreferences.edit()
                    .putBoolean(resources.getString(R.string.prefKey_anonLogging), value)
                    .apply()

            bus.post(PreferenceChangedEvent(
                    resources.getString(R.string.prefKey_anonLogging),
                    value))
        }

    var scanChoice: ScanChoice
        get() {
            val scanChoiceString = sharedPreferences.getString(
                    resources.getString(R.string.prefKey_scanning), BLANK_VALUE)

            // A stored string that is not one of the three map keys falls back to the default
            // value's entry. The !! throws if that default string is not itself a key.
            return scanChoiceMap[scanChoiceString]
                    ?: scanChoiceMap[resources.getString(R.string.prefKey_scanning_value_default)]!!
        }
        set(value) {
            sharedPreferences.edit()
                    .putString(
                            resources.getString(R.string.prefKey_scanning),
                            (scanChoiceMap.filterValues { it == value }.keys.firstOrNull()
                                    ?: resources.getString(R.string.prefKey_scanning_value_default))).apply()

            // The event carries the ScanChoice itself, not the string that was stored.
            bus.post(PreferenceChangedEvent(
                    resources.getString(R.string.prefKey_scanning),
                    value))
        }

    // This property and the ones after it use constant keys and post no event when set.
    var cachedDefaultAccountName: String
        get() {
            return sharedPreferences.getString(KEY_DEFAULT_ACCOUNT_NAME, BLANK_VALUE)
        }
        set(accountName) {
            sharedPreferences.edit()
                    .putString(KEY_DEFAULT_ACCOUNT_NAME, accountName).apply()
        }

    var cachedAuthToken: String
        get() {
            return sharedPreferences.getString(KEY_AUTH_TOKEN, "")
        }
        set(authToken) {
            sharedPreferences.edit()
                    .putString(KEY_AUTH_TOKEN, authToken)
                    .apply()
        }

    var apiRetries: Int
        get() {
            return sharedPreferences.getInt(KEY_API_RETRIES, DEFAULT_API_RETRIES)
        }
        set(retries) {
            sharedPreferences.edit()
                    .putInt(KEY_API_RETRIES, retries)
                    .apply()
        }

    var defaultSorting: Int
        get() {
            return sharedPreferences.getInt(KEY_DEFAULT_SORTING, DEFAULT_SORTING)
        }
        set(sorting) {
            sharedPreferences.edit().putInt(KEY_DEFAULT_SORTING, sorting).apply()
        }

    // When unset, this returns 1000 × 60 × 60 × 3 = 10,800,000 ms.
    var updateCooldown: Long
        get() {
            return sharedPreferences.getLong(KEY_UPDATE_COOLDOWN, DEFAULT_UPDATE_CHECK_COOLDOWN)
        }
        set(cooldownPeriod) {
            sharedPreferences.edit()
                    .putLong(KEY_UPDATE_COOLDOWN, cooldownPeriod)
                    .apply()
        }


    // Built at construction from resource strings, it maps each stored string to its ScanChoice.
    private val scanChoiceMap = mapOf<String, ScanChoice>(
            Pair(resources.getString(R.string.prefKey_scanning_value_always),
                    ScanChoice.SCANNING_ALWAYS),

            Pair(resources.getString(R.string.prefKey_scanning_value_wifi),
                    ScanChoice.SCANNING_WIFI_ONLY),

            Pair(resources.getString(R.string.prefKey_scanning_value_never),
                    ScanChoice.SCANNING_NEVER))

    enum class ScanChoice {
        SCANNING_ALWAYS,
        SCANNING_WIFI_ONLY,
        SCANNING_NEVER
    }

    companion object {

        /**
         * These keys are public, so renaming one leaves values already stored under the old key
         * unread.
         */
        const val KEY_DEFAULT_ACCOUNT_NAME = "default_account_name"
        const val KEY_AUTH_TOKEN = "auth_token"
        const val KEY_API_RETRIES = "api_retries"
        const val KEY_DEFAULT_SORTING = "default_sorting"
        const val KEY_UPDATE_COOLDOWN = "update_cooldown"

        /** Three hours, in milliseconds. */
        private const val DEFAULT_UPDATE_CHECK_COOLDOWN: Long = 1000L * 60 * 60 * 3
        /**
         * This is not const because it is read from Comparators.default when the companion object
         * initialises.
         */
        private val DEFAULT_SORTING = Comparators.default.value
        private const val BLANK_VALUE = ""
        private const val DEFAULT_API_RETRIES = 2
    }

}
