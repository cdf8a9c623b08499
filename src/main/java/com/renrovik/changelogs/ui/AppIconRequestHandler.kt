package com.renrovik.changelogs.ui

import android.content.Context
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import com.renrovik.changelogs.adaptors.AppInfoBuilder

/**
 * Picasso request handler that loads the icon of an installed application,
 * identified by the request URI, so it can be shown in an imageView for instance
 */
class AppIconRequestHandler
/**
 * Provide context and image dimensions
 * @param context
 */
(val context: Context, val sizeX: Int, val sizeY: Int) : RequestHandler() {

    // Accepts every request regardless of URI, so any request reaching this handler is treated as
    // an app icon lookup.
    override fun canHandleRequest(data: Request?): Boolean {
        return true
    }

    override fun load(requestObject: Request?, networkPolicy: Int): Result? {
        // A null request or null uri gives a null Result instead of throwing.
        if (requestObject == null || requestObject.uri == null) {
            return null
        }
        // The URI's string form is the package name passed to getAppIcon.
        val packageName = requestObject.uri!!.toString()

        val appIcon = AppInfoBuilder.getAppIcon(context, packageName, sizeX, sizeY)
        if (appIcon == null) {
            return null
        }

        return Result(appIcon.bitmap, Picasso.LoadedFrom.DISK)
    }
}
