/*
 * Orders AppInfo entries newest first, by the most recent update date that MostCorrectAppInfo
 * reports.
 */
package com.renrovik.changelogs.ui.comparator;

import com.renrovik.changelogs.model.AppInfo;
import com.renrovik.changelogs.ui.model.MostCorrectAppInfo;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

class RecentlyUpdatedComparator implements Comparator<AppInfo>{

    @Override
    public int compare(@NotNull AppInfo lhs, @NotNull AppInfo rhs) {
        // Passing rhs first gives descending order: with dates 200 and 100, the entry dated 200
        // comes first.
        return Long.valueOf(new MostCorrectAppInfo(rhs).getMostRecentUpdateDate())
                .compareTo(new MostCorrectAppInfo(lhs).getMostRecentUpdateDate());
    }
}
