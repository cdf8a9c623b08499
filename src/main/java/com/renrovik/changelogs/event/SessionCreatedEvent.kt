package com.renrovik.changelogs.event

/** Indicates that a market session was created, so update checks can run.  */
class SessionCreatedEvent
