/*
 * An exception whose only content is the given message, which may be null.
 */
package com.renrovik.changelogs.event.exception

class NullMarketSessionException(detailMessage: String?) : Exception(detailMessage)
