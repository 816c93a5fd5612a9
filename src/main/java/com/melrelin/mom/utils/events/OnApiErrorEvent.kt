package com.melrelin.mom.utils.events

/**
 * A failed API call whose message should be shown to the user.
 */
class OnApiErrorEvent(val message: String?)
