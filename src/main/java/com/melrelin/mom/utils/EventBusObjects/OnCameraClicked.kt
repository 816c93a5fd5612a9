package com.melrelin.mom.utils.EventBusObjects

/**
 * Carries no data; the event type alone is the signal.
 */
class OnCameraClicked
