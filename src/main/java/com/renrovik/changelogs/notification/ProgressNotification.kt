/*
 * Shows one progress notification that opens HomeActivity, with its parent stack, when tapped.
 * Every post rebuilds the builder from scratch and uses the same resource-defined ID, so each post
 * replaces the last one on screen. Calling display() first posts it without a bar, and update()
 * then adds the bar until progress reaches max.
 */
package com.renrovik.changelogs.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import com.renrovik.changelogs.R
import com.renrovik.changelogs.ui.HomeActivity

class ProgressNotification(private val context: Context, private val title: String, private val text: String, private val max: Int) {
    /**
     * Read from a resource, so all instances share this ID and replace or cancel each other's
     * notification.
     */
    private val notificationId: Int = context.resources.getInteger(R.integer.progress_notification)

    fun update(progress: Int) {
        // Only exact equality removes it, so with max 5 an update of 5 cancels it and an update of
        // 4 shows a 4/5 bar.
        if (progress == max) {
            cancel()
        } else {
            val build = build()
            build.setProgress(max, progress, false)
            updateNotification(build)
        }
    }

    fun display() {
        updateNotification(build())
    }

    fun cancel() {
        notificationManager.cancel(notificationId)
    }

    private fun updateNotification(build: NotificationCompat.Builder) {
        notificationManager.notify(notificationId, build.build())
    }

    private val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


    private fun build(): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_bar_loading_icon)
                .setColor(context.resources.getColor(R.color.primary))
                .setContentTitle(title)
                .setContentText(text)

        val targetIntent = Intent(context, HomeActivity::class.java)

        // Create the history backstack intent
        val newAppBackStack = TaskStackBuilder.create(context)
        // The parent stack goes in first, so Back from HomeActivity follows its declared parents
        // and does not leave the app.
        newAppBackStack.addParentStack(HomeActivity::class.java)
        newAppBackStack.addNextIntent(targetIntent)

        // With request code 0 and FLAG_UPDATE_CURRENT, each rebuild reuses and refreshes the same
        // PendingIntent.
        builder.setContentIntent(newAppBackStack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT))

        return builder
    }
}
