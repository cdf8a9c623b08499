/*
 * Immutable pair of flags switching crash reporting and tracing.
 */
package com.renrovik.changelogs.utils

data class BuildConfig(val enableCrashlytics: Boolean, val enableTrace: Boolean)
