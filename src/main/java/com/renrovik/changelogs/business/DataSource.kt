/*
 * Keeps a local cache of app records in step with the installed packages and with update details
 * fetched from a remote market API, and pushes every changed record into one shared subject. A
 * local refresh drops records for uninstalled apps, then rebuilds each installed app's local info,
 * sorts it and stores it. A remote refresh splits cached package names into groups, sends one
 * batched call per group and merges the replies back into the cache. Each public load or update
 * returns a ConnectableObservable already wired to the subject, so nothing flows until the caller
 * connects it. The haltUpdateCheck flag and the progress event are state shared by all of these
 * paths.
 */
package com.renrovik.changelogs.business

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.renrovik.changelogs.adaptors.AppInfoBuilder
import com.renrovik.changelogs.configuration.Preferences
import com.renrovik.changelogs.event.ProgressUpdateEvent
import com.renrovik.changelogs.event.exception.APIThrottlingException
import com.renrovik.changelogs.event.exception.NullMarketSessionException
import com.renrovik.changelogs.model.AppInfo
import com.renrovik.changelogs.model.RefreshType
import com.renrovik.changelogs.model.RemoteAppInfo
import com.renrovik.changelogs.ui.comparator.Comparators
import com.renrovik.changelogs.ui.comparator.Sorting
import com.renrovik.changelogs.utils.StringUtils
import com.renrovik.changelogs.utils.empty
import com.renrovik.marketapi.MarketSession
import com.renrovik.marketapi.model.Market

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import org.joda.time.DateTime

import rx.Observable
import rx.functions.Action1
import rx.observables.ConnectableObservable
import rx.schedulers.Schedulers
import rx.subjects.Subject

import timber.log.Timber

@Singleton
class DataSource @Inject
constructor(private val installedPackages: InstalledPackages, internal val database: Database, internal val packageManager: PackageManager, private val preferences: Preferences, dataPublisher: DataPublisher) {
    // Set by cancelRefreshing or by an error message containing 400 or 403. While it is true,
    // query groups complete without calling the API and removals of uninstalled apps are skipped.
    // Only the terminal callbacks of updateRemoteAppInfo reset it, so a cancel made outside a
    // remote refresh stays in force until one ends.
    internal var haltUpdateCheck = false
    // Replaced at the start of each remote refresh and then mutated in place, so the bus receives
    // the same object with a growing progress count.
    private var progressEvent = ProgressUpdateEvent(0, 0, 0)

    // Every load and update forwards its items here; apps found uninstalled arrive as records with
    // deleteMe set.
    internal val observableDataSubject: Subject<AppInfo, AppInfo> = dataPublisher.publisher

    fun loadFromDatabase(sorting: Sorting): ConnectableObservable<AppInfo> {
        val observable = database.getAll(sorting).publish()
        // This forwarding subscription is attached before the caller gets the observable, so a
        // single connect feeds both the caller's subscribers and the shared subject.
        observable.subscribe(Action1<AppInfo> { observableDataSubject.onNext(it) })
        return observable
    }

    fun updateLocalAppInfo(sorting: Sorting): ConnectableObservable<AppInfo> {
        val observable = refreshObservedApps(sorting).publish()
        val start = Date()
        observable.subscribe(Action1<AppInfo> { observableDataSubject.onNext(it) }, { t -> Timber.e(t, t.message) }) { Timber.d("Caching local apps finished in " + (Date().time - start.time) + " millis.") }
        return observable
    }

    // Progress max is the number of cached records at the start, and progress grows by one per
    // record written back. Example: 25 cached apps give name groups of 10, 10 and 5; all replies
    // are gathered into one list before the cache is updated, so progress stays at 0 until every
    // call has finished.
    fun updateRemoteAppInfo(session: MarketSession?, @RefreshType.RefreshTypeDef refreshType: Int, sorting: Sorting): ConnectableObservable<AppInfo> {
        val allCachedAppInfos = ArrayList(database.getAllSync(sorting))
        progressEvent = ProgressUpdateEvent(0, allCachedAppInfos.size, 0)
        preferences.bus.post(progressEvent)

        // executeQueries emits Any, so the collected list is cast; its items all come from
        // handleQueryResponse.
        val observable = database.getAllPackageNames().buffer(QUERIES_TO_GROUP_IN_CALL).flatMap { executeQueries(session, it, refreshType, allCachedAppInfos) }.toList().flatMap { updateCachedRemoteItems(it as List<RemoteAppInfo>, sorting) }.map {
            progressEvent.progress++
            preferences.bus.post(progressEvent)
            it
        }.subscribeOn(Schedulers.io()).publish()
        // Error and completion both clear the halt flag and fill progress to max.
        observable.subscribe(Action1<AppInfo> { observableDataSubject.onNext(it) }, {
            haltUpdateCheck = false
            // A failed check ends too, so its progress notification goes away.
            progressEvent.progress = progressEvent.max
            preferences.bus.post(progressEvent)
        }) {
            haltUpdateCheck = false
            progressEvent.progress = progressEvent.max
            preferences.bus.post(progressEvent)
        }
        return observable
    }

    fun cancelRefreshing() {
        haltUpdateCheck = true
        Timber.i("Attempting to cancel refresh.")
    }

    private fun refreshObservedApps(sorting: Sorting): Observable<AppInfo> {
        val list = installedPackages.get()
        var start = Date()
        // Each cached package missing from the installed list is removed from the database and
        // announced with deleteMe set. Errors in this pass are ignored, and the returned
        // observable does not wait on it.
        database.getAllPackageNames().filter { `package` -> !isPackageFound(list, `package`) }.subscribe(Action1<String> {
            if (!haltUpdateCheck) {
                database.remove(it)
                val appInfo = AppInfo(it)
                appInfo.deleteMe = true
                observableDataSubject.onNext(appInfo)
            }
        }, { }, { Timber.d("Check for removed apps finished in " + (Date().time - start.time) + " millis.") })
        return updateCachedLocalItems(list, sorting)
    }

    // Scans the whole list without stopping at a match, so each call costs one full pass over the
    // installed packages.
    internal fun isPackageFound(list: List<PackageInfo>, `package`: String?): Boolean {
        var isPackageInstalled = false
        for (installedPackage in list) {
            if (`package` == installedPackage.packageName) isPackageInstalled = true
        }
        return isPackageInstalled
    }

    // Re-buffers by QUERIES_TO_GROUP_IN_CALL, so each group of that size from updateRemoteAppInfo
    // passes through as one RequestGroup. The merged output holds one RemoteAppInfo per app
    // actually queried.
    internal fun executeQueries(session: MarketSession?, packageNames: List<String>, refreshType: Int, cachedAppInfos: List<AppInfo>): Observable<Any> {
        return Observable.from(packageNames).buffer(QUERIES_TO_GROUP_IN_CALL).flatMap {
            val requestGroup = RequestGroup(session, it)
            executeQueryGroup(requestGroup, refreshType, cachedAppInfos)
        }
    }


    internal fun updateCachedRemoteItems(appInfos: List<RemoteAppInfo>, sorting: Sorting): Observable<AppInfo> {
        val cachedAppInfo = database.getAllSync(sorting)
        // zipWith pairs the i-th looked-up record with the i-th reply. All records are written in
        // one putAppInfo call and then emitted one by one.
        return Observable.from(appInfos).map { findOrCreateAppInfoByPackageName(cachedAppInfo, it.packageName) }.zipWith(appInfos) { appInfo, responseItem ->
            appInfo.remoteAppInfo = responseItem
            appInfo
        }.toList().flatMap { cachedItem -> database.putAppInfo(cachedItem) }.flatMap { Observable.from(it) }
    }

    private fun updateCachedLocalItems(packages: List<PackageInfo>, sorting: Sorting): Observable<AppInfo> {
        val cachedItems = database.getAllSync(sorting)
        val comparator = Comparators.get(sorting)
        // Same pairing by position as the remote merge, but the records are sorted with the
        // comparator for the given sorting before the single write.
        return Observable.from(packages).map { findOrCreateAppInfoByPackageName(cachedItems, it.packageName) }.zipWith(packages) { cachedItem, installedPackage ->
            cachedItem.localAppInfo = AppInfoBuilder.fromPackageInfo(packageManager, installedPackage)
            cachedItem
        }.toSortedList { appInfo, thatAppInfo -> comparator.compare(appInfo, thatAppInfo) }.flatMap { cachedItem -> database.putAppInfo(cachedItem) }.flatMap { Observable.from(it) }
    }

    internal fun executeQueryGroup(group: RequestGroup, @RefreshType.RefreshTypeDef refreshType: Int, cachedAppInfos: List<AppInfo>): Observable<Any> {
        // updateCooldown is treated as a millisecond count; reading millis back from this DateTime
        // in isSmartQueryCooldownExpired yields the same number.
        val cooldownDateTime = DateTime(preferences.updateCooldown)
        return Observable.create { subscriber ->
            val allApps = ArrayList<AppInfo>()
            // Observable.from over a list runs synchronously here, so allApps is filled before the
            // completion block sends the call.
            Observable.from(group.queries).map { findOrCreateAppInfoByPackageName(cachedAppInfos, it) }.filter { t -> shouldCheckForUpdate(refreshType, cooldownDateTime, t) }.map { t -> allApps.add(t) }.subscribe({}, {}) {
                if (group.marketSession == null) {
                    subscriber.onError(NullMarketSessionException("Error: MarketSession was null"))
                } else {
                    val marketSession = group.marketSession!!
                    // A fresh session per group keeps each group's appended requests in their own
                    // call.
                    val session = com.renrovik.marketapi.MarketSession(marketSession.isSecure, marketSession.androidId, marketSession.subAuthToken)
                    if (allApps.isEmpty()) subscriber.onCompleted()
                    else if (!haltUpdateCheck) {
                        var queries = ""

                        // One request per app, all sent in a single call
                        for (appInfo in allApps) {
                            // Each app gets the query pname: plus its trimmed name and asks for
                            // QUERY_RESULT_ENTRIES_COUNT results with extended info.
                            queries = "pname:" + appInfo.packageName.trim { it <= ' ' }
                            session.append(Market.AppsRequest.newBuilder().setQuery(queries).setStartIndex(0).setEntriesCount(QUERY_RESULT_ENTRIES_COUNT).setWithExtendedInfo(true).build())
                            MarketSession.timeout = 5000
                        }
                        try {
                            Timber.d("Halt update check is " + haltUpdateCheck)
                            Timber.d("[Call] Executing call for cluster of " + allApps.size + " apps")
                            var index = 0
                            // Replies are matched to allApps by position, so the i-th response is
                            // taken as the answer to the i-th appended request.
                            for (response in session.execute()) {
                                val packageName = allApps[index].packageName
                                index++
                                subscriber.onNext(handleQueryResponse(packageName, response.appsResponse))
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "[Error] " + StringUtils.concat(allApps) + " (" + e.message + ")")
                            // With 400 or 403 the halt flag is set, later groups skip their calls,
                            // and this group ends by completing, not with an error. A 429 is
                            // turned into APIThrottlingException.
                            if (e.message?.contains("400") == true || e.message?.contains("403") == true) {
                                haltUpdateCheck = true
                            } else if (e.message?.contains("429") == true) {
                                subscriber.onError(APIThrottlingException())
                            } else {
                                subscriber.onError(e)
                            }
                        } finally {
                            subscriber.onCompleted()
                        }
                    } else {
                        Timber.i("Update check halted for " + group.queries.first())
                        subscriber.onCompleted()
                    }
                }
            }
        }
    }

    internal fun findOrCreateAppInfoByPackageName(cachedAppInfo: List<AppInfo>, packageName: String?): AppInfo {
        // Matching is case-sensitive and the first cached record wins. A miss yields a new record
        // that is not yet in the cache, and a null name falls back to String.empty.
        return cachedAppInfo.firstOrNull { it.packageName.equals(packageName, false) } ?: AppInfo(packageName ?: String.empty)
    }

    internal fun handleQueryResponse(packageName: String, response: Market.AppsResponse): RemoteAppInfo {
        val lastCheckedDateTime = DateTime.now().millis
        Timber.d("[Query] %$packageName")
        if (response.entriesCount > 0) {
            var match: Market.App? = null
            for (app in response.appList) {
                // Reply names are trimmed and compared ignoring case, unlike the cache lookup.
                if (app.packageName.trim({ it <= ' ' }).equals(packageName, ignoreCase = true)) {
                    match = app
                    break
                }
            }
            if (match != null) {
                val updatedRemoteAppInfo = AppInfoBuilder.fromMarketApi(match)
                updatedRemoteAppInfo.lastCheckedForUpdate = lastCheckedDateTime
                Timber.d("[Found] %s", packageName)
                return updatedRemoteAppInfo
            } else {
                Timber.d("[Not found in results] $packageName")
            }
        } else {
            Timber.d("[No results] $packageName")
        }
        // An app with no matching entry still gets a record stamped with the check time, so the
        // cooldown applies to it just as to found apps.
        val stubRemoteAppInfo = RemoteAppInfo(packageName)
        stubRemoteAppInfo.lastUpdated = lastCheckedDateTime
        stubRemoteAppInfo.lastCheckedForUpdate = lastCheckedDateTime
        return stubRemoteAppInfo
    }

    internal fun shouldCheckForUpdate(@RefreshType.RefreshTypeDef refreshType: Int, cooldownDateTime: DateTime, appInfo: AppInfo?): Boolean {
        when (refreshType) {
            // RefreshType.ALL checks every app whatever its cooldown. Any other type goes through
            // the cooldown, and a null appInfo is never checked.
            RefreshType.ALL -> return true
            else -> {
                appInfo?.let {
                    if (isSmartQueryCooldownExpired(cooldownDateTime, appInfo)) {
                        return true
                    } else Timber.d("[Skipping] " + appInfo.packageName)
                }
                return false
            }
        }
    }

    // An app with no remote info counts as expired. Example: with a cooldown of 3,600,000 ms, a
    // check 30 minutes ago gives 1,800,000, which is not expired; one 2 hours ago gives 7,200,000,
    // which is expired. An elapsed time equal to the cooldown counts as not expired.
    private fun isSmartQueryCooldownExpired(cooldownDateTime: DateTime, appInfo: AppInfo): Boolean {
        if (appInfo.remoteAppInfo != null) {
            val now = DateTime.now()
            val lastChecked = now.minus(appInfo.remoteAppInfo!!.lastCheckedForUpdate)
            if (lastChecked.millis <= cooldownDateTime.millis) {
                return false
            }
        }
        return true
    }

    // One batch of package names sent in a single market call, with the session it uses; null
    // sessions fail the group with NullMarketSessionException.
    inner class RequestGroup(var marketSession: com.renrovik.marketapi.MarketSession?, var queries: List<String>)

    companion object {
        /**
         * Number of results asked for per app query, and number of package names per batched call.
         */
        internal var QUERY_RESULT_ENTRIES_COUNT = 1
        internal var QUERIES_TO_GROUP_IN_CALL = 10
    }
}
