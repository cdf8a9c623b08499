/*
 * Orders AppInfo entries by title, comparing the titles that MostCorrectAppInfo yields for each
 * side.
 */
package com.renrovik.changelogs.ui.comparator;

import com.renrovik.changelogs.model.AppInfo;
import com.renrovik.changelogs.ui.model.MostCorrectAppInfo;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

class AlphabeticalByTitleComparator implements Comparator<AppInfo> {
    @Override
    public int compare(@NotNull AppInfo lhs, @NotNull AppInfo rhs) {

        // Each call wraps both sides anew; nothing is cached between comparisons.
        return new MostCorrectAppInfo(lhs).getTitle().compareTo(
                new MostCorrectAppInfo(rhs).getTitle());
    }
}
