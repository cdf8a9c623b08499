/*
 * Holds a sorting menu entry's position, id, title string resource and comparator.
 */
package com.renrovik.changelogs.ui.model

import android.support.annotation.StringRes

import com.renrovik.changelogs.ui.comparator.Sorting

class SortingMenuItem(var index: Int, var id: Int, @StringRes var title: Int, val comparator: Sorting)
