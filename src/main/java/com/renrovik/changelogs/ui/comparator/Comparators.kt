/*
 * Maps each Sorting to the comparator that orders the app list; Default resolves through default,
 * so it yields the recently-updated order.
 */
package com.renrovik.changelogs.ui.comparator

import com.renrovik.changelogs.model.AppInfo
import com.renrovik.changelogs.ui.model.MostCorrectAppInfo

object Comparators {
    val default = Sorting.ByRecentlyUpdated

    fun get(sorting: Sorting): Comparator<AppInfo> = when (sorting) {
        Sorting.ByRecentlyUpdated -> RecentlyUpdatedComparator()
        Sorting.ByTitle -> AlphabeticalByTitleComparator()
        // Apps with an update come first; within each part the most recently updated come first.
        Sorting.ByHasUpdate -> compareByDescending<AppInfo> { MostCorrectAppInfo(it).isUpdateAvailable() }.then(RecentlyUpdatedComparator())
        // Recurses only once: default holds a concrete order, never Default, so this cannot loop.
        Sorting.Default -> get(default)
    }
}
