/*
 * Callback a task calls when its work ends, after success or error.
 */
package com.renrovik.changelogs.business.tasks

public interface TaskListener {
    fun onComplete()
}
