/*
 * An event bus abstraction for posting events and registering or unregistering listeners.
 */
package com.renrovik.changelogs.event

interface Bus {

    fun post(event: Any)

    fun register(listener: Any)

    fun unregister(listener: Any)

    fun isRegistered(listener: Any): Boolean
}
