/*
 * Keeps an in-memory AppInfo list in step with the DataPublisher subject. Each published item is
 * moved to the main looper, merged into the list by package name, and followed by a
 * java.util.Observable notification; sort reorders that same list and notifies as well.
 */
package com.renrovik.changelogs.business

import android.content.Context
import com.renrovik.changelogs.model.AppInfo
import java.util.Collections
import java.util.Observable
import javax.inject.Inject
import javax.inject.Singleton
import rx.android.schedulers.AndroidSchedulers

/**
 * The list of apps on screen, kept up to date from what DataSource publishes. The list changes and
 * the observers are told only on the main thread, so the adapter built on getData() can read it
 * there.
 */
@Singleton
class ObservableData @Inject constructor(dataPublisher: DataPublisher, context: Context) : Observable() {
    private val data = ArrayList<AppInfo>()

    init {
        // onBackpressureBuffer queues items that arrive faster than the main thread takes them, so
        // a burst of published apps is buffered rather than overrunning observeOn's bounded
        // buffer.
        dataPublisher.publisher.onBackpressureBuffer().observeOn(AndroidSchedulers.from(context.mainLooper)).subscribe { update(it) }
    }

    /**
     * The live list, not a copy.
     */
    fun getData(): MutableList<AppInfo> = data

    fun sort(comparator: Comparator<AppInfo>) {
        Collections.sort(data, comparator)
        notifyChanged()
    }

    /**
     * An app marked deleteMe leaves the list. Any other replaces the entry with its package name,
     * or is added when there is none.
     */
    private fun update(appInfo: AppInfo) {
        // indexOfFirst gives -1 when the package is absent; a deleteMe item for an unknown package
        // changes nothing but still notifies.
        val index = data.indexOfFirst { it.packageName == appInfo.packageName }
        if (appInfo.deleteMe) {
            if (index >= 0) data.removeAt(index)
        } else if (index >= 0) {
            data[index] = appInfo
        } else {
            data.add(appInfo)
        }
        notifyChanged()
    }

    private fun notifyChanged() {
        // notifyObservers does nothing unless setChanged was called first.
        setChanged()
        notifyObservers()
    }
}
