/*
 * Wraps a list of extended notes under the JSON key extended_notes for Gson serialization.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName
import com.melrelin.mom.models.ExtendedNote

data class AddExtendedItem_RequestOrders(
        @SerializedName("extended_notes") private val extendedNotesList:ArrayList<ExtendedNote>
)
