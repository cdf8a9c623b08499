/*
 * Reacts to a broadcast by refreshing installed apps and downloading updates, unless the saved
 * scan preference rules it out. Preferences and the network helper are injected from the
 * application component in the constructor, so both are set before onReceive can run.
 */
package com.renrovik.changelogs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrovik.changelogs.BaseApplication;
import com.renrovik.changelogs.configuration.Preferences;
import com.renrovik.changelogs.configuration.Preferences.ScanChoice;
import com.renrovik.changelogs.model.RefreshType;
import com.renrovik.changelogs.service.ScanningService;
import com.renrovik.changelogs.ui.comparator.Sorting;
import com.renrovik.changelogs.utils.NetworkUtil;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class PackageChangedReceiver extends BroadcastReceiver {
    @Inject
    Preferences preferences;
    @Inject
    NetworkUtil networkUtil;

    public PackageChangedReceiver() {
        BaseApplication.getAppComponent().inject(this);
    }

    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        // Should we scan?
        boolean shouldScan = true;
        // Wi-Fi-only mode skips the scan when Wi-Fi is not connected, for example on mobile data;
        // the never mode skips it whatever the network.
        if (preferences.getScanChoice() == ScanChoice.SCANNING_WIFI_ONLY
                && !networkUtil.isWifiConnected()) {
            shouldScan = false;
        }
        if (preferences.getScanChoice() == ScanChoice.SCANNING_NEVER) {
            shouldScan = false;
        }

        // Scan if needed
        if (shouldScan) {
            // Local apps are refreshed before updates for all apps are requested, and both use the
            // sorting read from the default-sorting preference.
            final Sorting sorting = Sorting.Companion.valueOf(preferences.getDefaultSorting());
            ScanningService.refreshLocalApps(context, sorting);
            ScanningService.downloadUpdates(context, RefreshType.ALL, sorting);
        }
    }
}
