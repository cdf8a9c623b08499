package com.renrovik.changelogs.utils

/**
 * Both callbacks do nothing by default, so subclasses override only what they need.
 */
abstract class BasicListener {
    /**
     * Called when something has completed successfully.
     */
    open fun onSuccess(response: Any?) {

    }

    /**
     * Called when something has failed.
     */
    open fun onFailure(throwable: Throwable) {

    }
}
