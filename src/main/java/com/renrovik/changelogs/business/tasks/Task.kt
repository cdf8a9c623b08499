/*
 * Base for queued tasks. execute swaps the no-op completion handler for one that clears the
 * in-flight flag and then notifies the caller's listener.
 */
package com.renrovik.changelogs.business.tasks

abstract class Task {
    internal var inFlight: Boolean = false
    var completionHandler: TaskListener = object:TaskListener {
        override fun onComplete() {
            // do nothing
        }
    }

    open fun execute(taskListener: TaskListener) {
        completionHandler = object: TaskListener {
            override fun onComplete() {
                inFlight = false
                taskListener.onComplete()
            }
        }
        inFlight = true
    }

    open fun isInFlight() = inFlight

    abstract fun cancel()
}
