/*
 * Runs as a fragment with no view, so it can use its hosting activity for AccountManager. attach
 * finds or adds it by tag, and onCreate injects Preferences. getAuthToken then picks a Google
 * account, asks for its token and reports back through AuthTokenListener.
 */
package com.renrovik.changelogs.module

import android.accounts.AccountManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.renrovik.changelogs.BaseApplication
import com.renrovik.changelogs.configuration.Preferences
import timber.log.Timber
import javax.inject.Inject

/**
 * Gets the auth token of the device's Google account for the market session.
 * Attach this to a parent activity.
 */
class AuthTokenAddon : Fragment() {
    /**
     * Set in onCreate; calling getAuthToken before the fragment is created throws, because this
     * lateinit is still unset.
     */
    @Inject lateinit var preferences: Preferences

    interface AuthTokenListener {
        fun onAuthTokenCreated(authToken: String)
        fun onFailure(throwable: Throwable)
    }

    companion object {
        const val ACCOUNT_TYPE = "com.google"
        const val AUTH_TOKEN_TYPE = "android"
        private val FRAG_TAG = "AUTH_TOKEN_MODULE_TAG"

        /**
         * Call this within [FragmentActivity.onCreate]
         */
        fun attach(activity: FragmentActivity): AuthTokenAddon {
            val fragmentManager = activity.supportFragmentManager
            // Reusing the fragment found by tag keeps one addon per activity across recreation.
            val thisFragment = fragmentManager.findFragmentByTag(FRAG_TAG)
                    ?: AuthTokenAddon().also {
                fragmentManager.beginTransaction()
                        .add(it, FRAG_TAG)
                        .commit()
            }
            // Throws ClassCastException if some other kind of fragment already uses FRAG_TAG.
            return thisFragment as AuthTokenAddon
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.getAppComponent().inject(this)
    }

    /**
     * Uses the cached default account, else the first Google account, and caches it and its token.
     * The listener is called on the main thread.
     */
    fun getAuthToken(listener: AuthTokenListener) {
        val accountManager = AccountManager.get(activity)
        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)
        // With accounts a and b and b cached, b is picked; if the cached name is no longer on the
        // device, a is picked.
        val account = accounts.firstOrNull { it.name == preferences.cachedDefaultAccountName }
                ?: accounts.firstOrNull()
        // With no account, the listener hears of it synchronously, before getAuthToken returns.
        if (account == null) {
            listener.onFailure(IllegalStateException("No Google account on this device."))
            return
        }
        // Cached before the token arrives, so even after a failed request the next call picks the
        // same account.
        preferences.cachedDefaultAccountName = account.name
        accountManager.getAuthToken(account, AUTH_TOKEN_TYPE, null, activity, { future ->
            try {
                // result does not block here, since the callback runs only once the future is
                // done. It rethrows the request's failure, which the catch hands to onFailure.
                val authToken = future.result.getString(AccountManager.KEY_AUTHTOKEN)
                        ?: throw IllegalStateException("No auth token for " + account.name)
                preferences.cachedAuthToken = authToken
                listener.onAuthTokenCreated(authToken)
            } catch (e: Exception) {
                Timber.w(e, "Auth token request failed.")
                listener.onFailure(e)
            }
        }, null)
    }
}
