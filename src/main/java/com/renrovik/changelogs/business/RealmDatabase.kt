/*
 * Stores AppInfo records, each with optional LocalAppInfo and RemoteAppInfo parts matched by
 * package name, in Realm, and exposes them through blocking calls and rx Observables. The
 * constructor builds one RealmConfiguration and makes it the default, and every method opens Realm
 * through it. putAppInfo copies the incoming objects, compares their version codes with the stored
 * rows and upserts the result. Reads turn managed Realm objects into unmanaged copies through the
 * *FromRealm helpers, so callers never hold live Realm objects, and getAllSync then sorts the
 * copies with a comparator chosen by Sorting.
 */
package com.renrovik.changelogs.business

import android.content.Context
import com.innahema.collections.query.functions.Converter
import com.innahema.collections.query.queriables.Queryable
import com.renrovik.changelogs.model.AppInfo
import com.renrovik.changelogs.model.LocalAppInfo
import com.renrovik.changelogs.model.RemoteAppInfo
import com.renrovik.changelogs.rx.RealmObservable
import com.renrovik.changelogs.ui.comparator.Comparators
import com.renrovik.changelogs.ui.comparator.Sorting
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Date
import rx.Observable
import timber.log.Timber

class RealmDatabase(private val context: Context) : Database {
    /**
     * Changing this number makes Realm see a schema change, and with deleteRealmIfMigrationNeeded
     * below the stored file is wiped rather than migrated.
     */
    private val SCHEMA_VERSION = 4L
    private var realmConfiguration: RealmConfiguration

    init {

        // Any schema mismatch deletes and recreates the Realm file, so all stored rows are lost
        // instead of being migrated.
        realmConfiguration = RealmConfiguration.Builder(context)
                .schemaVersion(SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .build()

        // Making this the default lets code that asks Realm for its default instance share this
        // setup; the methods here still pass realmConfiguration explicitly.
        Realm.setDefaultConfiguration(realmConfiguration)
    }

    /**
     * Stores all data for the provided list of [AppInfo] following a specific convention:
     *
     *  1. If a package does not exist (by comparing [AppInfo.packageName] a new Realm Object is immediately persisted for each Package in both [LocalAppInfo] and [RemoteAppInfo])
     *  2. Only if a newer local version exists (by comparing [LocalAppInfo.versionCode] ) it's properties will be updated.
     *  3. Only if a newer remote version information exists (by comparing [RemoteAppInfo.versionCode]) it's properties will be updated. The only exception is [AppInfo.remoteAppInfo.lastCheckedForUpdate] at #4
     *  4. The [RemoteAppInfo.lastCheckedForUpdate] should always be fresh.
     */
    override fun putAppInfo(appInfos: List<AppInfo>): Observable<List<AppInfo>> {
        // Builds detached copies of every incoming AppInfo. A LocalAppInfo and a RemoteAppInfo are
        // always present, even when the input had none, so the new side of each comparison below
        // is never null.
        val infos = appInfos.fold(ArrayList<AppInfo>(), { acc, it ->
            val localAppInfo = LocalAppInfo(it.packageName)
            val packageName = it.packageName
            val oldLocalAppInfo = it.localAppInfo
            val oldRemoteAppInfo = it.remoteAppInfo

            // When the input has no local part, the copy stays the blank object built above, with
            // only its package name set.
            if (oldLocalAppInfo != null) {
                localAppInfo.packageName = oldLocalAppInfo.packageName
                localAppInfo.appId = oldLocalAppInfo.appId
                localAppInfo.title = oldLocalAppInfo.title
                localAppInfo.versionCode = oldLocalAppInfo.versionCode
                localAppInfo.versionName = oldLocalAppInfo.versionName
                localAppInfo.lastUpdated = oldLocalAppInfo.lastUpdated
                localAppInfo.installSize = oldLocalAppInfo.installSize
            }

            // A missing remote part likewise becomes a blank RemoteAppInfo, whose versionCode is
            // whatever the model's default is.
            val remoteAppInfo = RemoteAppInfo(it.packageName)
            if (oldRemoteAppInfo != null) {
                remoteAppInfo.packageName = oldRemoteAppInfo.packageName
                remoteAppInfo.versionName = oldRemoteAppInfo.versionName
                remoteAppInfo.versionCode = oldRemoteAppInfo.versionCode
                remoteAppInfo.title = oldRemoteAppInfo.title
                remoteAppInfo.appId = oldRemoteAppInfo.appId
                remoteAppInfo.creator = oldRemoteAppInfo.creator
                remoteAppInfo.recentChanges = oldRemoteAppInfo.recentChanges
                remoteAppInfo.lastUpdated = oldRemoteAppInfo.lastUpdated
                remoteAppInfo.lastCheckedForUpdate = oldRemoteAppInfo.lastCheckedForUpdate
                remoteAppInfo.rating = oldRemoteAppInfo.rating
                remoteAppInfo.ratingsCount = oldRemoteAppInfo.ratingsCount
                remoteAppInfo.installSize = oldRemoteAppInfo.installSize
            }

            acc.add(AppInfo(packageName, localAppInfo, remoteAppInfo))
            acc
        })

        // The callback's value is the list returned by copyToRealmOrUpdate, and the following map
        // turns each element into an unmanaged copy through appInfoFromRealm.
        return RealmObservable.list(realmConfiguration,
                { realm ->
                    val list = ArrayList<AppInfo>()
                    infos.forEach {
                        val packageName = it.packageName
                        val localAppInfo = it.localAppInfo
                        val remoteAppInfo = it.remoteAppInfo
                        // Looks up the stored row for this package; findFirst yields null when
                        // there is none.
                        val readAppInfo = realm.where(AppInfo::class.java).equalTo(AppInfo.PACKAGE_NAME, packageName).findFirst()
                        // A new package, or a strictly newer versionCode on either side, writes
                        // the whole incoming copy and replaces both stored parts. For example,
                        // stored remote 10 and incoming 12 writes the copy; incoming 10 with no
                        // newer local version keeps the stored row.
                        if (readAppInfo == null || isRemoteAppInfoUpdate(readAppInfo.remoteAppInfo, remoteAppInfo) || isLocalAppInfoUpdate(readAppInfo.localAppInfo, localAppInfo)) {
                            list.add(AppInfo(packageName, localAppInfo, remoteAppInfo))
                        } else {
                            // Otherwise the stored row is kept and only its lastCheckedForUpdate
                            // is refreshed. The incoming remote part is never null here, because
                            // it was built above.
                            if (remoteAppInfo != null && readAppInfo.remoteAppInfo != null) {
                                readAppInfo.remoteAppInfo!!.lastCheckedForUpdate = remoteAppInfo.lastCheckedForUpdate
                            }
                            list.add(readAppInfo)
                        }
                    }

                    // Upserts the new copies and the kept managed rows together.
                    realm.copyToRealmOrUpdate(list)
                })
                .map { it.fold(ArrayList<AppInfo>(), { acc, it -> acc.add(appInfoFromRealm(it)); acc; }) }

    }


    /**
     * Blocking read on the calling thread. It loads every AppInfo, fetches each one's local and
     * remote parts with separate queries by package name instead of through the row's own links,
     * copies them out, closes Realm and then sorts.
     */
    override fun getAllSync(sorting: Sorting): List<AppInfo> {
        val begin = Date()
        val realm = Realm.getInstance(realmConfiguration)
        val realmList = realm.where(AppInfo::class.java).findAll()

        val list = realmList.fold(ArrayList<AppInfo>(realmList.size), { acc, it ->
            val newAppInfo = AppInfo(it.packageName)
            val localAppInfo = realm.where(LocalAppInfo::class.java).equalTo(LocalAppInfo.PACKAGE_NAME, it.packageName).findFirst()
            newAppInfo.localAppInfo = localAppInfoFromRealm(localAppInfo)
            val remoteAppInfo = realm.where(RemoteAppInfo::class.java).equalTo(RemoteAppInfo.PACKAGE_NAME, it.packageName).findFirst()
            newAppInfo.remoteAppInfo = remoteAppInfoFromRealm(remoteAppInfo)
            acc.add(newAppInfo)
            acc
        })
        // Closing invalidates the managed objects, so only the copies in list are used after this
        // point.
        realm.close()

        Timber.d("Loaded list of packages in ${Date().time - begin.time} millis")

        // The load time and the sort time are logged separately.
        val sortStart = Date()

        sort(list, sorting)

        Timber.d("Sorted list of packages (${sorting}) in ${Date().time - sortStart.time} millis")
        return list
    }

    /**
     * getAllSync runs as soon as getAll is called, not on subscription; the Observable only emits
     * the finished list item by item.
     */
    override fun getAll(sorting: Sorting): Observable<AppInfo> {
        return Observable.from(getAllSync(sorting))
    }

    /**
     * Emits the package name of every stored AppInfo one at a time. The RealmResults are first
     * mapped into a plain String list through Queryable and then flattened.
     */
    override fun getAllPackageNames(): Observable<String> {
        return RealmObservable.results(realmConfiguration,
                {
                    realm ->
                    val realmResults = realm.where(AppInfo::class.java).findAll()
                    for (index in realmResults.indices) {
                        realmResults[index]
                    }
                    realmResults
                })
                .flatMap { Observable.from(Queryable.from(it).map(Converter<AppInfo, String>({ it.packageName })).toList()) }
    }

    /**
     * Deletes the AppInfo row with this package name, if there is one, in its own transaction;
     * when no row matches, an empty transaction is committed. This method deletes no LocalAppInfo
     * or RemoteAppInfo rows.
     */
    override fun remove(packageName: String) {
        val realm = Realm.getInstance(realmConfiguration)
        realm.beginTransaction()

        try {
            realm.where(AppInfo::class.java).equalTo(AppInfo.PACKAGE_NAME, packageName).findFirst()?.removeFromRealm()
            realm.commitTransaction()
        } finally {
            realm.close()
        }


    }

    /**
     * Loads one AppInfo and attaches the local and remote parts found by package name; a missing
     * remote part is replaced by a blank RemoteAppInfo.
     */
    override fun findByPackageName(packageName: String): Observable<AppInfo> {
        // The start time is taken when this method is called, so the logged duration also covers
        // any delay before subscription.
        val start = Date()
        return RealmObservable.`object`(realmConfiguration,
                { realm ->
                    val appInfo = realm.where(AppInfo::class.java).equalTo(AppInfo.PACKAGE_NAME, packageName).findFirst()
                    if (appInfo != null) {
                        val localAppInfo = realm.where(LocalAppInfo::class.java).equalTo(LocalAppInfo.PACKAGE_NAME, packageName).findFirst()
                        val remoteAppInfo = realm.where(RemoteAppInfo::class.java).equalTo(RemoteAppInfo.PACKAGE_NAME, packageName).findFirst() ?: RemoteAppInfo(packageName)
                        appInfo.localAppInfo = localAppInfo
                        appInfo.remoteAppInfo = remoteAppInfo
                        appInfo
                    } else {
                        // A missing package gives null from the callback.
                        null
                    }

                })
                .map({
                    Timber.d("Read object in %d millis".format(Date().time - start.time))
                    // The !! expects a non-null value here; appInfoFromRealm then detaches the
                    // result.
                    appInfoFromRealm(it!!)
                })
    }

    /**
     * Ignores both version numbers and empties all three tables in one transaction, so every
     * migration is a full wipe.
     */
    override fun migrate(oldVersion: Long, newVersion: Long) {
        val realm = Realm.getInstance(realmConfiguration)
        try {
            realm.beginTransaction()
            realm.clear(AppInfo::class.java)
            realm.clear(LocalAppInfo::class.java)
            realm.clear(RemoteAppInfo::class.java)
            realm.commitTransaction()
        } finally {
            realm.close()
        }
    }

    /**
     * True when a new remote part exists and either nothing is stored or the new versionCode is
     * strictly higher. For example, stored 5 with new 5 gives false, and new 6 gives true.
     */
    internal fun isRemoteAppInfoUpdate(oldInfo: RemoteAppInfo?, newInfo: RemoteAppInfo?): Boolean {
        return newInfo != null && (oldInfo == null || newInfo.versionCode > oldInfo.versionCode)
    }

    /**
     * Same rule for the local part: a null new part is never an update, and equal version codes
     * are not an update.
     */
    internal fun isLocalAppInfoUpdate(oldInfo: LocalAppInfo?, newInfo: LocalAppInfo?): Boolean {
        return newInfo != null && (oldInfo == null || newInfo.versionCode > oldInfo.versionCode)
    }

    /**
     * Builds an unmanaged AppInfo from the row's own linked parts, unlike getAllSync, which
     * queries each part by package name.
     */
    internal fun appInfoFromRealm(info: AppInfo): AppInfo {
        return AppInfo(info.packageName,
                localAppInfoFromRealm(info.localAppInfo),
                remoteAppInfoFromRealm(info.remoteAppInfo))
    }

    /**
     * Returns null for null input; otherwise it returns a new RemoteAppInfo with each listed field
     * copied, and packageName is set through the constructor.
     */
    private fun remoteAppInfoFromRealm(info: RemoteAppInfo?): RemoteAppInfo? {
        if (info == null) return null
        val remoteAppInfo = RemoteAppInfo(info.packageName)
        remoteAppInfo.versionName = info.versionName
        remoteAppInfo.versionCode = info.versionCode
        remoteAppInfo.title = info.title
        remoteAppInfo.appId = info.appId
        remoteAppInfo.creator = info.creator
        remoteAppInfo.recentChanges = info.recentChanges
        remoteAppInfo.lastUpdated = info.lastUpdated
        remoteAppInfo.lastCheckedForUpdate = info.lastCheckedForUpdate
        remoteAppInfo.rating = info.rating
        remoteAppInfo.ratingsCount = info.ratingsCount
        remoteAppInfo.installSize = info.installSize
        return remoteAppInfo
    }

    /**
     * Same copy for the local part; a field added to LocalAppInfo must also be added here and in
     * putAppInfo, or it is dropped.
     */
    private fun localAppInfoFromRealm(info: LocalAppInfo?): LocalAppInfo? {
        if (info == null) return null
        val localAppInfo = LocalAppInfo(info.packageName)
        localAppInfo.appId = info.appId
        localAppInfo.title = info.title
        localAppInfo.versionCode = info.versionCode
        localAppInfo.versionName = info.versionName
        localAppInfo.lastUpdated = info.lastUpdated
        localAppInfo.installSize = info.installSize
        return localAppInfo
    }

    /**
     * Sorts in place with a stable sort, so elements that compare equal keep their load order.
     * Three Sorting values use their own comparator, and any other value falls back to the Default
     * comparator.
     */
    private fun sort(list: ArrayList<AppInfo>, sorting: Sorting) {
        when (sorting) {
            Sorting.ByRecentlyUpdated -> {
                list.sortWith(Comparators.get(Sorting.ByRecentlyUpdated))
            }
            Sorting.ByHasUpdate -> {
                list.sortWith(Comparators.get(Sorting.ByHasUpdate))
            }
            Sorting.ByTitle -> {
                list.sortWith(Comparators.get(Sorting.ByTitle))
            }
            else -> {
                list.sortWith(Comparators.get(Sorting.Default))
            }
        }
    }
}
