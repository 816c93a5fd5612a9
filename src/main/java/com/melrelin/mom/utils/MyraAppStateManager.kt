/*
 * Keeps two process-wide Boolean flags, starting true and false.
 */
package com.melrelin.mom.utils

class MyraAppStateManager {

    companion object {
        public var showTimeSlotBubbleLayout : Boolean = true
        public var isTimeSlotBubbleLayoutAlreadyShownOnView: Boolean = false;
    }
}
