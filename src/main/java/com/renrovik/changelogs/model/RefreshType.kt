/*
 * Names the two refresh modes as int constants.
 */
package com.renrovik.changelogs.model

import android.support.annotation.IntDef

/**
 * The kinds of update check.
 */
object RefreshType {
    /** Checks only the apps whose update cooldown has run out. */
    const val SMART = 1
    /** Checks every app, whatever its cooldown. */
    const val ALL = 2

    /**
     * Lets lint flag any other int passed where a RefreshTypeDef is expected.
     */
    @IntDef(SMART, ALL)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RefreshTypeDef
}
