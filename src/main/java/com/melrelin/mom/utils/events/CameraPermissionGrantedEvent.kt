package com.melrelin.mom.utils.events

/**
 * Carries no data; the event type alone is the signal.
 */
class CameraPermissionGrantedEvent
