/*
 * Runs a remote update check as a queued task. It marks scanning as refreshing and asks the data
 * source for a remote refresh with the current market session. Emitted items are ignored; only the
 * error and completion paths matter. Each ending path clears the refreshing flag and calls the
 * completion handler that execute installed, which also clears the in-flight mark. An error
 * becomes a connection toast, a rate-limit toast, a market-session event or a toast with the raw
 * message.
 */
package com.renrovik.changelogs.business.tasks

import android.content.Context
import android.os.Looper
import android.widget.Toast
import com.renrovik.changelogs.R
import com.renrovik.changelogs.business.DataSource
import com.renrovik.changelogs.configuration.Preferences
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.event.MarketSessionRequiredEvent
import com.renrovik.changelogs.event.exception.APIThrottlingException
import com.renrovik.changelogs.event.exception.NullMarketSessionException
import com.renrovik.changelogs.model.MarketSessionHolder
import com.renrovik.changelogs.model.ScanningState
import com.renrovik.changelogs.ui.comparator.Sorting
import com.renrovik.changelogs.utils.hasCause
import timber.log.Timber
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class CheckForUpdatesTask(
        val context: Context,
        val dataSource: DataSource,
        val marketSessionHolder: MarketSessionHolder,
        val scanningState: ScanningState,
        val refreshType: Int,
        preferences: Preferences,
        val bus: Bus,
        val sorting: Sorting) : Task() {
    private var remainingRetries: Int = preferences.apiRetries

    override fun execute(taskListener: TaskListener) {
        // This must run first, because it replaces completionHandler with the wrapper that the
        // handlers below call.
        super.execute(taskListener)
        checkForUpdates()
    }

    private fun checkForUpdates() {
        scanningState.setIsRefreshing(true)
        val observable = dataSource.updateRemoteAppInfo(marketSessionHolder.getMarketSession(), refreshType, sorting)
        observable.subscribe(
                { displayItem -> Unit },
                { e ->
                    Timber.e(e, "Error updating.")
                    try {
                        // Toasts need a looper, so the error is shown from its own thread
                        Thread(Runnable {
                            Looper.prepare()
                            // The branches are checked in order. A missing host or socket failure,
                            // on the error itself or anywhere in its cause chain, wins over
                            // throttling, so a wrapped UnknownHostException still gets the
                            // connection message.
                            if (e is UnknownHostException || e.hasCause(UnknownHostException::class.java)
                                    || e.hasCause(SocketException::class.java)
                                    || e.hasCause(SocketTimeoutException::class.java)) {
                                Toast.makeText(context, R.string.error_no_connection, Toast.LENGTH_SHORT).show()
                            } else if (e is APIThrottlingException) {
                                Toast.makeText(context, R.string.error_rate_limit, Toast.LENGTH_SHORT).show()
                            } else if (e is NullMarketSessionException) {
                                // A missing session is reported on the bus instead of as a toast.
                                bus.post(MarketSessionRequiredEvent())
                            } else {
                                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                            }
                            Looper.loop()
                        }).start()
                    } catch (e1: Exception) {
                        Timber.e(e1, e1.message)
                    } finally {
                        // This finally runs as soon as the thread has started, not after the
                        // toast, so the task completes without waiting for the message.
                        scanningState.setIsRefreshing(false)
                        completionHandler.onComplete()
                    }
                },
                {
                    scanningState.setIsRefreshing(false)
                    completionHandler.onComplete()
                })
        // Subscribing before connect means the handlers see every emission.
        observable.connect()
    }

    override fun cancel() {
        dataSource.cancelRefreshing()
    }

}
