/*
 * Makes sure a market session exists for the screens built on it. After injection and bus
 * registration, onCreate attaches the token and contacts-permission addons. On a fresh start it
 * waits one second, checks permission and honours the Wi-Fi-only scan choice before calling
 * createMarketSession. That method checks Play services first: if they are missing, a dialog's
 * outcome comes back through onActivityResult; otherwise an auth token is requested and the
 * session is stored in the holder. A MarketSessionRequiredEvent on the bus starts the same
 * permission-then-session path.
 */
package com.renrovik.changelogs.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.renrovik.changelogs.BaseApplication
import com.renrovik.changelogs.R
import com.renrovik.changelogs.configuration.Preferences
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.event.MarketSessionRequiredEvent
import com.renrovik.changelogs.model.MarketSessionHolder
import com.renrovik.changelogs.module.AuthTokenAddon
import com.renrovik.changelogs.module.ContactsPermissionAddon
import com.renrovik.changelogs.ui.interfaces.PermissionGrantedListener
import com.renrovik.changelogs.utils.EventBusUtils
import com.renrovik.changelogs.utils.NetworkUtil
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

abstract class AuthenticationAbstractActivity : BaseActivity() {
    private lateinit var authTokenAddon: AuthTokenAddon
    private lateinit var contactsPermissionAddon: ContactsPermissionAddon

    private var playServicesErrorDialog: Dialog? = null
    /**
     * Ties the Play services error dialog to its result in onActivityResult; other request codes
     * go to the superclass.
     */
    private val REQUEST_CODE_PLAY_SERVICES = 1984

    @Inject protected lateinit var marketSessionHolder: MarketSessionHolder
    @Inject protected lateinit var preferences: Preferences
    @Inject protected lateinit var bus: Bus

    protected abstract fun getImplementingActivity(): Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any @Inject field is read; bus is used on the next line.
        BaseApplication.getAppComponent().inject(this)

        EventBusUtils.register(bus, getImplementingActivity())

        authTokenAddon = AuthTokenAddon.attach(this)
        contactsPermissionAddon = ContactsPermissionAddon.attach(this)

        // The delayed session attempt is scheduled only on a fresh start, not when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            // Runs 1000 ms later on the main thread and continues only if both addons report
            // isAdded by then; otherwise nothing is attempted from here.
            Handler(Looper.getMainLooper()).postDelayed({
                if (authTokenAddon.isAdded() && contactsPermissionAddon.isAdded()) {
                    contactsPermissionAddon.checkPermission(object : PermissionGrantedListener {
                        override fun onPermissionGranted(permission: String) {
                            // Passes for any choice other than Wi-Fi only, or for Wi-Fi only with
                            // Wi-Fi connected. For example, Wi-Fi only while on mobile data skips
                            // the session.
                            if (preferences.scanChoice != Preferences.ScanChoice.SCANNING_WIFI_ONLY ||
                                    (preferences.scanChoice == Preferences.ScanChoice.SCANNING_WIFI_ONLY && NetworkUtil(this@AuthenticationAbstractActivity).isWifiConnected())) {

                                createMarketSession()
                            }

                        }
                    })
                }
            }, 1000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_PLAY_SERVICES) {
            // RESULT_OK from the Play services resolution retries createMarketSession. Any other
            // result logs the error and shows a non-cancelable alert whose only button calls
            // killSelf.
            if (resultCode == Activity.RESULT_OK) {
                createMarketSession()
            } else {
                Timber.e(GooglePlayServicesNotAvailableException(
                        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)),
                        "Google Play Services not found. Killing self.")
                AlertDialog.Builder(this).setMessage(getString(R.string.google_play_not_found_alert))
                        .setPositiveButton(getString(R.string.google_play_not_found_ok),
                                { dialog, which -> BaseApplication.killSelf() })
                        .setCancelable(false)
                        .create().show()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // Unregisters the same object that onCreate registered, before the superclass teardown.
        EventBusUtils.unregister(bus, getImplementingActivity())
        super.onDestroy()
    }

    protected fun createMarketSession() {
        val errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // Any status other than SUCCESS stops here, and no token is requested.
        if (errorCode != ConnectionResult.SUCCESS) {
            notifyUserPlayServicesIsMissing(errorCode)
        } else {
            authTokenAddon.getAuthToken(object : AuthTokenAddon.AuthTokenListener {
                override fun onAuthTokenCreated(authToken: String) {
                    marketSessionHolder.setMarketSession(this@AuthenticationAbstractActivity, authToken)
                }
                override fun onFailure(throwable: Throwable) {
                    // An IOException uses the no-internet text instead. Other failures append the
                    // throwable's message, which reads "null" when absent.
                    var errorMessage = getString(R.string.google_error_message) + " " + throwable.message
                    if (throwable is IOException) {
                        errorMessage = getString(R.string.noInternetMessage)
                    }
                    Toast.makeText(this@AuthenticationAbstractActivity, errorMessage, Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    /**
     * Goes through the contacts permission check but not the Wi-Fi preference test used at
     * startup.
     */
    @Subscribe
    fun onMarketSessionRequired(event: MarketSessionRequiredEvent) {
        Timber.d("Received " + event.toString() + " in " + this.toString())

        contactsPermissionAddon.checkPermission(object : PermissionGrantedListener {
            override fun onPermissionGranted(permission: String) {
                createMarketSession()
            }
        })
    }

    private fun notifyUserPlayServicesIsMissing(errorCode: Int) {
        // The dialog opens only on the main thread when no earlier one is still showing. Otherwise
        // a notification is posted, so a repeat request while the dialog is up produces a
        // notification.
        if (Looper.getMainLooper() == Looper.myLooper() && !isPlayServicesErrorDialogShowing()) {
            playServicesErrorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode,
                    REQUEST_CODE_PLAY_SERVICES)
            playServicesErrorDialog!!.show()
        } else {
            GoogleApiAvailability.getInstance().showErrorNotification(this, errorCode)
        }
    }

    private fun isPlayServicesErrorDialogShowing(): Boolean {
        // False when no dialog has been created yet.
        return playServicesErrorDialog?.isShowing() ?: false

    }
}
