package com.renrovik.changelogs.event

/** Indicates that a contextual action mode in the UI has finished.  */
class ActionModeFinishedEvent
