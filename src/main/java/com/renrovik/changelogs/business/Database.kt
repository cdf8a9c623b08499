/*
 * Declares the store of AppInfo rows. putAppInfo writes a batch, getAllSync returns every row
 * sorted at once, getAll emits the rows one by one, and migrate moves data between versions.
 */
package com.renrovik.changelogs.business

import com.renrovik.changelogs.model.AppInfo
import com.renrovik.changelogs.ui.comparator.Sorting
import rx.Observable

/**
 * The store of known apps, each keyed by its package name.
 */
interface Database {
    fun putAppInfo(appInfos: List<AppInfo>): Observable<List<AppInfo>>

    fun getAllSync(sorting: Sorting): List<AppInfo>

    fun getAll(sorting: Sorting): Observable<AppInfo>

    fun getAllPackageNames(): Observable<String>

    fun remove(packageName: String)

    fun findByPackageName(packageName: String): Observable<AppInfo>

    fun migrate(oldVersion: Long, newVersion: Long)
}
