/*
 * Describes which cart items one previous prescription covers. By default the item-id and marker
 * lists are empty and both flags are false.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models

import com.melrelin.mom.models.Marker

class UploadPrescription_PreviousPrescriptionsRequest_Items(
    var prescription_id: Int,
    var item_ids: java.util.ArrayList<Long> = java.util.ArrayList<Long>(),
    var markers: ArrayList<Marker> = ArrayList<Marker>(),
    var all_items: Boolean = false,
    var call_back_user: Boolean = false
)
