package com.renrovik.changelogs.event

/**
 * Progress of a running update check. The same instance is changed and posted again as the
 * check moves on; progress equal to max means it has ended.
 */
class ProgressUpdateEvent(
        var progress: Int,
        var max: Int,
        /** A secondary progress value, passed along unchanged. */
        var secondaryProgress: Int)
