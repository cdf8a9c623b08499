/*
 * Turns an installed PackageInfo into a LocalAppInfo and a market Market.App into a RemoteAppInfo,
 * each keyed by the package name it came with. It also draws an installed package's icon into a
 * bitmap of a chosen size. The two builders only copy fields and never touch the database.
 */
package com.renrovik.changelogs.adaptors

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import com.renrovik.changelogs.model.LocalAppInfo
import com.renrovik.changelogs.model.RemoteAppInfo
import com.renrovik.marketapi.model.Market
import java.io.File

/**
 * Builds the local and remote parts of an AppInfo from an installed package and from a market
 * entry.
 */
object AppInfoBuilder {

    fun fromPackageInfo(packageManager: PackageManager, packageInfo: PackageInfo): LocalAppInfo {
        val localAppInfo = LocalAppInfo(packageInfo.packageName)
        // The title stays null when the package carries no applicationInfo; otherwise it is the
        // label the package manager loads, turned into a String.
        localAppInfo.title = packageInfo.applicationInfo?.loadLabel(packageManager)?.toString()
        localAppInfo.versionCode = packageInfo.versionCode
        localAppInfo.versionName = packageInfo.versionName
        localAppInfo.lastUpdated = packageInfo.lastUpdateTime
        // The size of the installed apk file, 0 when its path is unknown.
        localAppInfo.installSize = packageInfo.applicationInfo?.sourceDir?.let { File(it).length() } ?: 0L
        return localAppInfo
    }

    /**
     * Copies the market fields one to one; lastUpdated and lastCheckedForUpdate are not named
     * here, so they keep their default 0.
     */
    fun fromMarketApi(app: Market.App): RemoteAppInfo {
        val remoteAppInfo = RemoteAppInfo(app.packageName)
        remoteAppInfo.appId = app.id
        remoteAppInfo.title = app.title
        remoteAppInfo.creator = app.creator
        remoteAppInfo.creatorId = app.creatorId
        remoteAppInfo.versionName = app.version
        remoteAppInfo.versionCode = app.versionCode
        remoteAppInfo.rating = app.rating
        remoteAppInfo.ratingsCount = app.ratingsCount
        remoteAppInfo.description = app.description
        remoteAppInfo.downloadsCount = app.downloadsCount
        remoteAppInfo.installSize = app.installSize
        remoteAppInfo.category = app.category
        remoteAppInfo.recentChanges = app.recentChanges
        return remoteAppInfo
    }

    /**
     * Draws the icon of an installed package at the given size, or gives null when the package is
     * not installed.
     */
    fun getAppIcon(context: Context, packageName: String, width: Int, height: Int): BitmapDrawable? {
        // try is used as an expression here: a package that is not installed returns null from the
        // whole method, so no bitmap is made.
        val icon = try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Stretches the drawable to fill the whole bitmap, so a 48 by 96 request draws the icon
        // twice as tall as it is wide.
        icon.setBounds(0, 0, width, height)
        icon.draw(Canvas(bitmap))
        return BitmapDrawable(context.resources, bitmap)
    }
}
