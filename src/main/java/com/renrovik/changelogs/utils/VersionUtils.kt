/*
 * Static boolean properties for Java callers; both getters return false.
 */
package com.renrovik.changelogs.utils

object VersionUtils {

    @JvmStatic
    val isAtLeastMarshmallow: Boolean
        get() = false

    @JvmStatic
    val isAtLeastLollipop: Boolean
        get() = false
}
