/*
 * Scans installed packages through the data source as a queued task. It follows the database
 * load's flow: set the refreshing flag, subscribe with items ignored, connect, and on error or
 * completion clear the flag and signal completion.
 */
package com.renrovik.changelogs.business.tasks

import com.renrovik.changelogs.business.DataSource
import com.renrovik.changelogs.model.ScanningState
import com.renrovik.changelogs.ui.comparator.Sorting
import timber.log.Timber

class ScanInstalledPackagesTask(
        val dataSource: DataSource,
        val scanningState: ScanningState,
        val sorting: Sorting) : Task() {

    override fun execute(taskListener: TaskListener) {
        super.execute(taskListener)
        scanningState.setIsRefreshing(true)
        val observable = dataSource.updateLocalAppInfo(sorting)
        observable.subscribe(
                { packageInfo -> Unit },
                { e ->
                    Timber.e(e, "Error scanning local packages")
                    // An error ends the task too, so the queue goes on to the next one.
                    scanningState.setIsRefreshing(false)
                    completionHandler.onComplete()
                },
                {
                    scanningState.setIsRefreshing(false)
                    completionHandler.onComplete()
                })
        observable.connect()
    }

    override fun cancel() {
        // Unlike the database load, this task can be stopped, through the same data source call
        // that CheckForUpdatesTask uses.
        dataSource.cancelRefreshing()
    }

}
