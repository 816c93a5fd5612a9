/*
 * Bundles prescriptions, an index into them, and a CleverTap origin string.
 */
package com.melrelin.mom.ui.cart.v2.events

import com.melrelin.mom.models.Prescription

data class PrescriptionsImageSlideShowEvent(var mPrescription: ArrayList<Prescription>, var index: Int, var originForCleverTapEvent: String)
