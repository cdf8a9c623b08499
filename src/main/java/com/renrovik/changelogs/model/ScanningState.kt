/*
 * Holds a refreshing flag and pushes each change to the registered observers.
 */
package com.renrovik.changelogs.model

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether a scan or an update check is running. Tasks set it from their own threads, and each
 * observer is told on the thread that set it.
 */
class ScanningState {

    interface Observer {
        fun update(refreshing: Boolean)
    }

    /**
     * Copy-on-write, so observers may add or remove themselves during update without breaking the
     * loop.
     */
    private val observers = CopyOnWriteArrayList<Observer>()

    @Volatile var isRefreshing = false
        private set

    fun setIsRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
        for (observer in observers) observer.update(refreshing)
    }

    fun addObserver(observer: Observer) {
        // addIfAbsent keeps one observer from being called twice.
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }
}
