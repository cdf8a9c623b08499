/*
 * An exception with no message or cause, so its type alone signals the condition.
 */
package com.renrovik.changelogs.event.exception

class APIThrottlingException : Exception()
