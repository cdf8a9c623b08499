package com.renrovik.changelogs.business

import com.renrovik.changelogs.model.AppInfo
import javax.inject.Inject
import javax.inject.Singleton
import rx.subjects.PublishSubject
import rx.subjects.Subject

/**
 * Holds the one subject that DataSource publishes each new or changed AppInfo to. It must be a
 * single instance, so that ObservableData listens to the subject DataSource writes to.
 */
@Singleton
class DataPublisher @Inject constructor() {

    // Serialized because the items come from several threads.
    val publisher: Subject<AppInfo, AppInfo> = PublishSubject.create<AppInfo>().toSerialized()
}
