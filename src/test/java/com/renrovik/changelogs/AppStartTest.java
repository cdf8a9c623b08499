/*
 * Boots a standard simulated device under Robolectric, launches the app's launcher entry and reads
 * the home screen's rows. Device.homeRows gives each row as " | "-joined text: title, creator when
 * known, then version. A trailing "[update]" marks a newer store version. The device is shut down
 * after every test.
 */
package com.renrovik.changelogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renrovik.changelogs.device.Device;
import com.renrovik.changelogs.ui.HomeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Device device;

    @After
    public void tearDown() {
        device.shutdown();
    }

    @Test
    public void launcherOpensHomeWithInstalledAppsAndStoreData() throws Exception {
        device = Device.standard();
        Activity home = device.launch();

        assertTrue(home instanceof HomeActivity);
        List<String> rows = Device.homeRows(home);
        // The example packages, Google Play services, then this app itself, which is installed too.
        assertEquals(rows.toString(), 5, rows.size());
        // Notes is installed at an older version than the store's 1.4, so its row ends with the
        // update marker.
        assertTrue(rows.get(0), rows.get(0).startsWith("Notes | Example Apps | 1.4") && rows.get(0).endsWith("[update]"));
        // Weather's store version matches the installed one, so it has no marker.
        assertTrue(rows.get(1), rows.get(1).startsWith("Weather | Example Weather Co | 2.0") && !rows.get(1).endsWith("[update]"));
        // Chess has no store data, so no creator sits between its title and its version.
        assertTrue(rows.get(2), rows.get(2).startsWith("Chess | 0.9"));
        assertTrue(rows.get(3), rows.get(3).startsWith("Google Play services | 1.0"));
        assertTrue(rows.get(4), rows.get(4).startsWith("Changelogs"));
    }
}
