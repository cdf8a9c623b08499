package com.renrovik.changelogs.event

/** Indicates that an update check needs a market session and none is usable.  */
class MarketSessionRequiredEvent
