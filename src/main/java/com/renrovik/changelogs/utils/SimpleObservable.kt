package com.renrovik.changelogs.utils

import java.util.Observable

/**
 * An Observable that always reports changed.
 */
class SimpleObservable : Observable() {

    init {
        setChanged()
    }

    /**
     * notifyObservers clears the changed flag. Always returning true keeps every later notify
     * delivering.
     */
    override fun hasChanged(): Boolean {
        return true
    }

}
