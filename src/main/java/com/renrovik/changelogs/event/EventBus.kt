/*
 * Implements Bus by delegating every call to a greenrobot EventBus, which by default is a newly
 * created instance rather than the library's shared default.
 */
package com.renrovik.changelogs.event

class EventBus(val bus: org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus()) : Bus {

    override fun post(event: Any) {
        bus.post(event)
    }

    override fun register(listener: Any) {
        bus.register(listener)
    }

    override fun unregister(listener: Any) {
        bus.unregister(listener)
    }

    override fun isRegistered(listener: Any): Boolean {
        return bus.isRegistered(listener)
    }
}
