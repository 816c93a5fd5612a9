/*
 * Holds item ids, empty by default, and a screen-selection flag.
 */
package com.melrelin.mom.ui.cart.v2.events

data class GoToCameraToAddPrescriptionEvent(var item_ids: java.util.ArrayList<Long> = arrayListOf(),var shouldShowPinCooridatesScreen : Boolean)
