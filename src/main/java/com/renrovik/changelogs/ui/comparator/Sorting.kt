/*
 * Integer codes for list orders, read back through valueOf(Int).
 */
package com.renrovik.changelogs.ui.comparator

/**
 * The orders the app list can be shown in. value is what the preferences store; Default stands
 * for the order Comparators.default names.
 */
enum class Sorting(val value: Int) {
    Default(0),
    ByRecentlyUpdated(1),
    ByTitle(2),
    ByHasUpdate(3);

    /**
     * valueOf scans entries in declaration order; the codes are distinct, so at most one matches.
     */
    companion object {
        /** An unknown value gives Default. */
        fun valueOf(value: Int): Sorting = values().firstOrNull { it.value == value } ?: Default
    }
}
