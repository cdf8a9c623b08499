/*
 * Builds the three task types from injected dependencies. Every task from one factory shares the
 * same data source and scanning state. Only the sorting varies per call, and for update checks
 * also the context and bus.
 */
package com.renrovik.changelogs.business.tasks

import android.content.Context
import com.renrovik.changelogs.business.DataSource
import com.renrovik.changelogs.configuration.Preferences
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.model.MarketSessionHolder
import com.renrovik.changelogs.model.RefreshType
import com.renrovik.changelogs.model.ScanningState
import com.renrovik.changelogs.ui.comparator.Sorting
import javax.inject.Inject

public class TaskFactory @Inject constructor(
        private val dataSource: DataSource,
        private val scanningState: ScanningState,
        private val preferences: Preferences,
        private val marketSessionHolder: MarketSessionHolder) {


    /**
     * Each call builds a new task, so each has its own completion handler and in-flight flag.
     */
    fun createScanInstalledPackgesTask(sorting: Sorting): ScanInstalledPackagesTask {
        return ScanInstalledPackagesTask(dataSource, scanningState, sorting)
    }

    fun createLoadFromDatabaseTask(sorting: Sorting): LoadFromDatabaseTask {
        return LoadFromDatabaseTask(dataSource, scanningState, sorting)
    }

    /**
     * Context and bus are supplied per call. Every task built here uses RefreshType.ALL, and its
     * retry count comes from the preferences when the task is created.
     */
    fun createCheckForUpdatesTask(context: Context, bus: Bus, sorting: Sorting): CheckForUpdatesTask {
        return CheckForUpdatesTask(context, dataSource, marketSessionHolder, scanningState,
                RefreshType.ALL, preferences, bus, sorting);
    }
}
