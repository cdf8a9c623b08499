/*
 * Keeps the one MarketSession that update checks share and tells the Bus when a new one is set.
 */
package com.renrovik.changelogs.model

import android.content.Context
import android.provider.Settings
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.event.SessionCreatedEvent
import com.renrovik.marketapi.MarketSession
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the market session the update check uses; null until a token has been handed in.
 */
@Singleton
class MarketSessionHolder
@Inject constructor(val bus: Bus) {
    // Volatile, so a session set on one thread is seen by tasks that read it on another.
    @Volatile private var session: MarketSession? = null

    fun getMarketSession(): MarketSession? {
        return session
    }

    fun setMarketSession(context: Context, authToken: String) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        session = MarketSession(true, androidId, authToken)
        // Posted after the assignment, so a listener that calls getMarketSession already gets the
        // new session.
        bus.post(SessionCreatedEvent())
    }
}
