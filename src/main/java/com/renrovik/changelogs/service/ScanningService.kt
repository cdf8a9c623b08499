/*
 * IntentService that turns action intents into tasks on the injected TaskQueue and mirrors task
 * progress into a notification. The companion helpers build intents that carry an action string
 * and a Sorting extra. onHandleIntent parses the action, reads the sort, registers with the bus
 * and queues a factory-made task. Queued tasks are recorded in a list shared through the companion
 * so a later stop intent can cancel the one in flight. ProgressUpdateEvents received while
 * registered drive the notification, and onDestroy unregisters and cancels it.
 */
package com.renrovik.changelogs.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.renrovik.changelogs.BaseApplication
import com.renrovik.changelogs.R
import com.renrovik.changelogs.business.TaskQueue
import com.renrovik.changelogs.business.tasks.Task
import com.renrovik.changelogs.business.tasks.TaskFactory
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.event.MarketSessionRequiredEvent
import com.renrovik.changelogs.event.ProgressUpdateEvent
import com.renrovik.changelogs.model.RefreshType
import com.renrovik.changelogs.notification.ProgressNotification
import com.renrovik.changelogs.ui.comparator.Sorting
import com.renrovik.changelogs.utils.EventBusUtils
import java.util.ArrayList
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Service that performs tasks related to
 * scanning the installed apps and remote repository.
 */
class ScanningService : IntentService("ScanningService") {
    /**
     * Each value is NAMESPACE plus the constant name with no separator, for example
     * "ScanningServiceACTION_STOP", and parseAction matches these strings ignoring case.
     */
    enum class Action private constructor(val value: String) {
        ACTION_SCAN_LOCAL(NAMESPACE + "ACTION_SCAN_LOCAL"),
        ACTION_UPDATE_CHECK(NAMESPACE + "ACTION_UPDATE_CHECK"),
        ACTION_QUERY(NAMESPACE + "ACTION_QUERY"),
        ACTION_LOAD_CACHED_DATA(NAMESPACE + "ACTION_LOAD_CACHED_DATA"),
        ACTION_STOP(NAMESPACE + "ACTION_STOP"),
        ACTION_NOOP(NAMESPACE + "ACTION_NOOP")
    }

    @Inject lateinit var taskQueue: TaskQueue

    @Inject lateinit var bus: Bus

    @Inject lateinit var taskFactory: TaskFactory

    /**
     * Kept between progress events, and null means the next event builds and displays a new
     * notification.
     */
    private var progressNotification: ProgressNotification? = null

    /**
     * Injection runs at construction, so the lateinit fields are set before onHandleIntent or
     * onDestroy read them.
     */
    init {
        BaseApplication.getAppComponent().inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            // Without the extra the default sort is used, which is the case for stop intents,
            // since they carry no sort.
            val sorting: Sorting =
                    if (intent.hasExtra(ScanningService.Companion.EXTRA_SORT_TYPE)) {
                        intent.extras.get(ScanningService.Companion.EXTRA_SORT_TYPE) as Sorting
                    } else {
                        Timber.i("Intent did not contain sort type, using default of ${Sorting.Default} (${Sorting.Default.value})")
                        Sorting.Default
                    }

            // Registering here lets onProgressUpdateEvent receive events from the queued tasks,
            // and onDestroy undoes it.
            EventBusUtils.register(bus, this)
            // Do remainder of operations on worker thread
            val action = parseAction(intent.action)
            when (action) {
                ScanningService.Action.ACTION_SCAN_LOCAL -> updateLocalAppsCache(sorting)
                ScanningService.Action.ACTION_UPDATE_CHECK -> checkForUpdates(sorting)
                ScanningService.Action.ACTION_LOAD_CACHED_DATA -> loadFromDatabase(sorting)
                ScanningService.Action.ACTION_STOP -> stop()
                ScanningService.Action.ACTION_NOOP -> {
                }
                else -> Timber.d("Unmatched action: " + intent.action)
            }
        }
    }

    override fun onDestroy() {
        bus.unregister(this)
        if (progressNotification != null) {
            progressNotification!!.cancel()
            progressNotification = null
        }

        super.onDestroy()
    }

    @Subscribe
    fun onProgressUpdateEvent(event: ProgressUpdateEvent) {
        // The max is fixed when the notification is created, so with a first event of max 10 and
        // progress 3 the bar shows 3/10 and later events reuse that max.
        if (progressNotification == null) {
            val title = getString(R.string.appName)
            val text = getString(R.string.notification_scanning_text)
            progressNotification = ProgressNotification(this, title, text, event.max)
            progressNotification?.display()
        }
        progressNotification?.update(event.progress)

        // The notification was already cancelled by update, so clearing the field makes the next
        // scan start a new one.
        if (event.max == event.progress) {
            progressNotification = null
        }
    }


    private fun loadFromDatabase(sorting: Sorting) {
        val task = taskFactory.createLoadFromDatabaseTask(sorting)

        // Only a non-null result from the queue is recorded, so only those tasks can be cancelled
        // by stop.
        val added = taskQueue.add(task)
        if (added != null) {
            spawnedTasks.add(added)
        }
    }

    private fun updateLocalAppsCache(sorting: Sorting) {
        val task = taskFactory.createScanInstalledPackgesTask(sorting)
        val added = taskQueue.add(task)
        if (added != null) {
            spawnedTasks.add(added)
        }
    }

    private fun stop() {
        // This cancels a spawned task only when it is the queue's task in flight, and tasks still
        // waiting in the queue are left alone.
        val task = spawnedTasks.filter { it == taskQueue.getTaskInFlight() }.firstOrNull()

        task?.cancel()
    }


    private fun checkForUpdates(sorting: Sorting) {
        val task = taskFactory.createCheckForUpdatesTask(this, bus, sorting)
        val added = taskQueue.add(task)
        if (added != null) {
            spawnedTasks.add(added)
        }
    }

    /**
     * The notification is cancelled but the field is kept, and a market session is requested only
     * for a RuntimeException whose message contains "403" or "400".
     */
    private fun handleUpdateError(err: Throwable) {
        Timber.e(err, err.message)
        if (progressNotification != null) {
            progressNotification!!.cancel()
        }
        if (err is RuntimeException &&
                (err.message != null && err.message!!.contains("403") ||
                        (err.message != null && err.message!!.contains("400")))) {
            bus.post(MarketSessionRequiredEvent())
        }
    }

    private fun parseAction(action: String?): ScanningService.Action {
        // A null action becomes an empty string, which matches no value, so it falls through to
        // ACTION_NOOP with a logged exception.
        val value = action ?: ""

        return when {
            value.equals(ScanningService.Action.ACTION_SCAN_LOCAL.value, ignoreCase = true) -> ScanningService.Action.ACTION_SCAN_LOCAL
            value.equals(ScanningService.Action.ACTION_UPDATE_CHECK.value, ignoreCase = true) -> ScanningService.Action.ACTION_UPDATE_CHECK
            value.equals(ScanningService.Action.ACTION_LOAD_CACHED_DATA.value, ignoreCase = true) -> ScanningService.Action.ACTION_LOAD_CACHED_DATA
            value.equals(ScanningService.Action.ACTION_STOP.value, ignoreCase = true) -> ScanningService.Action.ACTION_STOP
            else -> {
                val ex = KotlinNullPointerException("No action found for $action")
                Timber.e(ex, ex.message)
                ScanningService.Action.ACTION_NOOP
            }
        }
    }

    companion object {
        val NAMESPACE = ScanningService::class.java.simpleName
        val EXTRA_REFRESH_TYPE = NAMESPACE + "EXTRA_REFRESH_TYPE"
        val EXTRA_SORT_TYPE = NAMESPACE + "EXTRA_SORT_TYPE"
        val EXTRA_QUERIES = NAMESPACE + "EXTRA_QUERIES"

        /**
         * Kept in the companion, so the list is shared by every service instance and outlives each
         * onDestroy.
         */
        internal val spawnedTasks = ArrayList<Task>()
        /**
         * Scans the installed apps for new installations.
         *
         * @param context     context to use for the call
         * @param sorting sort to apply to list
         */
        @JvmStatic fun refreshLocalApps(context: Context,  sorting: Sorting) {
            val intent = Intent(context, ScanningService::class.java)
            intent.action = Action.ACTION_SCAN_LOCAL.value
            intent.putExtra(ScanningService.Companion.EXTRA_SORT_TYPE, sorting)
            // IntentService handles started intents one at a time on its worker thread, so this
            // scan runs after any earlier intents.
            context.startService(intent)
        }

        /**
         * Downloads the update details for the installed apps.

         * @param context     context to use for the call
         * @param type        type of refresh to do
         * @param sorting order to sort apps
         */
        @JvmStatic fun downloadUpdates(context: Context, @RefreshType.RefreshTypeDef type: Int, sorting: Sorting) {
            val intent = Intent(context, ScanningService::class.java)
            intent.action = Action.ACTION_UPDATE_CHECK.value
            // The refresh type is put on the intent, but onHandleIntent reads only the action and
            // the sort extra.
            intent.putExtra(ScanningService.Companion.EXTRA_REFRESH_TYPE, type)
            intent.putExtra(ScanningService.Companion.EXTRA_SORT_TYPE, sorting)
            context.startService(intent)
        }

        /**
         * Stops any long-running tasks.

         * @param context     context to use for the call
         */
        @JvmStatic fun stop(context: Context) {
            val intent = Intent(context, ScanningService::class.java)
            // No sort extra is added, so onHandleIntent logs its absence and falls back to the
            // default before stopping.
            intent.action = Action.ACTION_STOP.value
            context.startService(intent)
        }
    }
}
