package com.renrovik.changelogs.event

/** Indicates that the user launched a contextual action mode from the UI.  */
class ActionModeStartedEvent
