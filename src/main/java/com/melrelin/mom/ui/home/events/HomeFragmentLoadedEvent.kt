/*
 * A class with no fields or methods, so an instance carries nothing but its type.
 */
package com.melrelin.mom.ui.home.events

class HomeFragmentLoadedEvent
