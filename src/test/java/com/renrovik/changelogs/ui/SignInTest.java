/*
 * Follows sign-in as HomeActivity runs it on launch. The GET_ACCOUNTS permission is asked through
 * Dexter, the account comes from the remembered default account name, its token from
 * AccountManager, and the MarketSession is held by the activity's session holder. A refresh then
 * brings store data into the home list. Each test builds its own Device, so tearDown always has
 * one to shut down. The variants cover another remembered account, no account, the wifi-only
 * scanning setting, missing Google Play services and a denied permission.
 */
package com.renrovik.changelogs.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.renrovik.changelogs.R;
import com.renrovik.changelogs.configuration.Preferences;
import com.renrovik.changelogs.device.Device;
import com.renrovik.changelogs.service.ScanningService;
import com.renrovik.changelogs.ui.comparator.Sorting;
import com.renrovik.marketapi.MarketSession;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: permission, token, market session and the refresh it brings. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Device device;

    @After
    public void tearDown() {
        device.shutdown();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(device.app);
    }

    private static MarketSession session(Activity home) {
        return ((HomeActivity) home).getMarketSessionHolder().getMarketSession();
    }

    /**
     * Judged from the first row alone: Notes, creator Example Apps and 1.4 with the update badge.
     * It is false right after the wifi-only launch below and true once a session has refreshed.
     */
    private static boolean hasStoreData(Activity home) {
        List<String> rows = Device.homeRows(home);
        return rows.get(0).startsWith("Notes | Example Apps | 1.4") && rows.get(0).endsWith("[update]");
    }

    @Test
    public void homeMakesSessionWithAccountTokenAndRefreshes() throws Exception {
        device = Device.standard();
        Activity home = device.launch();

        MarketSession session = session(home);
        assertEquals(Device.AUTH_TOKEN, session.getSubAuthToken());
        assertEquals(Settings.Secure.getString(home.getContentResolver(), Settings.Secure.ANDROID_ID), session.getAndroidId());
        // Launch also stores the name of the account it used under the default-account key.
        assertEquals(Device.ACCOUNT_NAME, preferences().getString(Preferences.KEY_DEFAULT_ACCOUNT_NAME, null));
        assertTrue(Device.homeRows(home).toString(), hasStoreData(home));
    }

    @Test
    public void tokenComesFromTheRememberedAccount() throws Exception {
        device = Device.standard();
        Account other = new Account("other@example.com", "com.google");
        shadowOf(AccountManager.get(device.app)).addAccount(other);
        AccountManager.get(device.app).setAuthToken(other, "android", "other-token");
        // The device also has ACCOUNT_NAME with its own token, so only the remembered name can
        // make the session use "other-token".
        preferences().edit().putString(Preferences.KEY_DEFAULT_ACCOUNT_NAME, other.name).commit();

        assertEquals("other-token", session(device.launch()).getSubAuthToken());
    }

    @Test
    public void noAccountShowsGoogleErrorAndMakesNoSession() throws Exception {
        // Without addGoogleAccount the device has no account: no session is made, and the toast
        // starts with the Google error text, with anything after it left unchecked.
        device = new Device().installExamplePackages().grantAccountsPermission().startMarket(100);
        Activity home = device.launch();

        assertNull(session(home));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith(home.getString(R.string.google_error_message)));
    }

    @Test
    public void wifiOnlyWithoutWifiMakesNoSessionUntilAnUpdateCheckNeedsOne() throws Exception {
        device = Device.standard();
        preferences().edit().putString(device.app.getString(R.string.prefKey_scanning), device.app.getString(R.string.prefKey_scanning_value_wifi)).commit();
        Activity home = device.launch();
        // With scanning set to wifi only, launch makes no session on this device, so the list has
        // no store data yet.
        assertNull(session(home));
        assertFalse(hasStoreData(home));

        // An update check without a session posts MarketSessionRequiredEvent.
        ScanningService.downloadUpdates(home, 2, Sorting.Default);
        device.waitForIdle();
        // The session is made only now, with the same token a normal launch uses.
        assertEquals(Device.AUTH_TOKEN, session(home).getSubAuthToken());
        assertTrue(Device.homeRows(home).toString(), hasStoreData(home));
    }

    @Test
    public void withoutPlayServicesTheErrorDialogOpensTheirStorePageAndComingBackWithoutThemOffersClose() throws Exception {
        device = Device.standard();
        // Removing the package Device always installs is how a phone without Google Play services
        // is made.
        shadowOf(device.app.getPackageManager()).removePackage(Device.PLAY_SERVICES_PACKAGE);
        Activity home = device.launch();
        assertNull(session(home));

        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.waitForIdle();
        ShadowActivity.IntentForResult store = shadowOf(home).getNextStartedActivityForResult();
        // The dialog's positive button opens the store page for Play services and expects a result
        // back.
        assertEquals("market://details?id=" + Device.PLAY_SERVICES_PACKAGE, store.intent.getDataString());

        // Cancelled with the package still missing, the app offers to close; accepting kills its
        // own process, which ShadowProcess records without ending the test.
        shadowOf(home).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        android.support.v7.app.AlertDialog close = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.google_play_not_found_alert), ((TextView) close.findViewById(android.R.id.message)).getText().toString());
        close.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.waitForIdle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void deniedPermissionFinishesHome() throws Exception {
        // There is no grantAccountsPermission here, so Dexter must ask; Device starts Dexter's
        // activity because it resolves to the app's own package.
        device = new Device().installExamplePackages().addGoogleAccount().startMarket(100);
        Activity home = device.launch();

        // Dexter's activity asks; the user denies.
        DexterActivity dexter = (DexterActivity) device.activities.get(device.activities.size() - 1);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS}, request.requestedPermissions);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        device.waitForIdle();
        assertTrue(home.isFinishing());
        assertNull(session(home));
    }
}
