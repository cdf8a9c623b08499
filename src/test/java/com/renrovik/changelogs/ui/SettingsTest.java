/*
 * Opens Settings from the home menu on a standard Device and checks what its two rows show and do:
 * row 0 is the anonymous-reporting switch and row 1 the scanning choice. Logging is observed
 * through ShadowLog lines tagged Crashlytics.TAG, which come from Timber calls. Scanning is
 * observed through the home list after a package-added broadcast. The helpers that click wait for
 * idle, so preference listeners and rescans have run before anything is asserted.
 */
package com.renrovik.changelogs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.renrovik.changelogs.R;
import com.renrovik.changelogs.device.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

/** Settings from the home menu, and what its choices do to crash reporting and package-change scans. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Device device;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        device = Device.standard();
    }

    @After
    public void tearDown() {
        device.shutdown();
    }

    private Activity openSettings() {
        home = device.launch();
        shadowOf(home).clickMenuItem(R.id.action_preferences);
        device.waitForIdle();
        Activity settings = device.activities.get(device.activities.size() - 1);
        assertTrue(settings instanceof SettingsActivity);
        return settings;
    }

    /** The preference rows: title, summary, and the switch's state where there is one. */
    private static List<String> rows(Activity settings) {
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // Children are read in screen order, so index i here matches row i in the click helper.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String text = ((TextView) row.findViewById(android.R.id.title)).getText() + " | "
                    + ((TextView) row.findViewById(android.R.id.summary)).getText();
            SwitchCompat toggle = row.findViewById(R.id.switchWidget);
            rows.add(toggle == null ? text : text + " | " + (toggle.isChecked() ? "on" : "off"));
        }
        return rows;
    }

    private void click(Activity settings, int row) {
        ((RecyclerView) settings.findViewById(R.id.recycler_view)).getChildAt(row).performClick();
        device.waitForIdle();
    }

    /** Opens the scanning choice and picks the entry at index (always, wifi only, never). */
    private void chooseScanning(Activity settings, int index) {
        click(settings, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        device.waitForIdle();
    }

    /** What reached the crash reporter since the last call. */
    private static List<String> reported() {
        List<String> lines = new ArrayList<>();
        // Only the first line of each message is kept, so a stack trace after a newline stays out
        // of the list; clearing afterwards makes the next call see only newer lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Crashlytics.TAG)) lines.add(item.msg.split("\n")[0]);
        ShadowLog.clear();
        return lines;
    }

    /** A package was added: Android hands the broadcast to the manifest receiver (Robolectric's ignores its data scheme). */
    private void packageAdded(String packageName) throws ReflectiveOperationException {
        device.sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, packageName);
        device.waitForIdle();
    }

    @Test
    public void settingsShowStoredValues() {
        // commit writes synchronously, so both values are stored before Settings reads them.
        PreferenceManager.getDefaultSharedPreferences(device.app).edit()
                .putBoolean(device.app.getString(R.string.prefKey_anonLogging), false)
                .putString(device.app.getString(R.string.prefKey_scanning), device.app.getString(R.string.prefKey_scanning_value_never))
                .commit();
        Activity settings = openSettings();

        assertEquals("[Anonymous reporting | Send anonymous usage logs and warnings with crash reports | off, Scan for updates | Never]",
                rows(settings).toString());
    }

    @Test
    public void loggingTreeReportsErrorsAlwaysAndInfoWarningsWhileAllowed() {
        home = device.launch();
        // Drops what launch logged, so only the four lines below count.
        ShadowLog.clear();
        Timber.d("debug line");
        Timber.i("info line");
        Timber.w("warning line");
        Timber.e(new IllegalStateException("boom"), "error line");
        // The debug line is dropped; the error with an exception gives two lines, a fixed
        // "Exception reported" first and then its message.
        assertEquals("[info line, warning line, Exception reported, error line]", reported().toString());
    }

    @Test
    public void anonymousLoggingSwitchStopsAndRestoresInfoAndWarnings() {
        Activity settings = openSettings();

        // With the switch off, only errors reach the reporter.
        click(settings, 0);
        assertTrue(rows(settings).get(0).endsWith("| off"));
        ShadowLog.clear();
        Timber.i("info line");
        Timber.w("warning line");
        Timber.e("error line");
        assertEquals("[error line]", reported().toString());

        click(settings, 0);
        assertTrue(rows(settings).get(0).endsWith("| on"));
        Timber.i("info line");
        Timber.w("warning line");
        assertEquals("[info line, warning line]", reported().toString());
    }

    @Test
    public void scanningNeverStopsThePackageChangeScan() throws Exception {
        Activity settings = openSettings();
        chooseScanning(settings, 2);
        assertEquals("Scan for updates | Never", rows(settings).get(1));

        // Installing sends no broadcast, so packageAdded below delivers the change; with Never,
        // the home list gets no row for it.
        device.installPackage("com.example.added", "Added", 1, "1.0", 1000, System.currentTimeMillis());
        packageAdded("com.example.added");
        assertFalse(Device.homeRows(home).toString().contains("Added"));

        // Choosing "always" again lets the next package change scan.
        chooseScanning(settings, 0);
        // The package is already installed and only the setting differs, so its row now appears.
        packageAdded("com.example.added");
        assertTrue(Device.homeRows(home).toString().contains("Added"));
    }
}
