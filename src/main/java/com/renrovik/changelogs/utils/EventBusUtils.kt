/*
 * Static helpers that register or unregister a subscriber on a Bus only when its current state
 * allows it. Each change is logged through Timber.
 */
package com.renrovik.changelogs.utils

import com.renrovik.changelogs.event.Bus
import timber.log.Timber

class EventBusUtils {
    companion object {
        @JvmStatic
        fun register(bus: Bus, subscriber: Any): Unit {
            // Skips the call when the subscriber is already registered, so repeat calls do
            // nothing.
            if (!bus.isRegistered(subscriber)) {
                Timber.d("$subscriber has registered to $bus")
                bus.register(subscriber)
            }
        }

        @JvmStatic
        fun unregister(bus: Bus, subscriber: Any) {
            if (bus.isRegistered(subscriber)) {
                Timber.d("$subscriber has unregistered to $bus")
                bus.unregister(subscriber);
            }
        }
    }
}
