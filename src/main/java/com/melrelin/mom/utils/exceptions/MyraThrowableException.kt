package com.melrelin.mom.utils.exceptions

/**
 * Carries a failure message from the app's own callbacks where a Throwable is expected; the
 * message is what MyraExceptionUtils shows for it.
 */
class MyraThrowableException(message: String?) : Exception(message)
