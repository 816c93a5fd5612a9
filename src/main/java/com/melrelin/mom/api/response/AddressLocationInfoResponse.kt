/*
 * Gson-mapped response for a location lookup, carrying coordinates and a list of address template
 * lines. Every field is nullable, so any key missing from the JSON leaves its field null.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AddressLocationInfoResponse : MyraBaseResponse() {
    @SerializedName("lat_long_info")
    internal var mLatLongInfo: LatLongInfo? = null

    @SerializedName("address_template")
    internal var mAddressTemplates: ArrayList<AddressTemplate>? = null

    internal inner class LatLongInfo {
        @SerializedName("latitude")
        internal var mLatitude: Double? = null

        @SerializedName("longitude")
        internal var mLongitude: Double? = null
    }

    /**
     * One address line from the template; the editable flag is nullable and may be absent.
     */
    internal inner class AddressTemplate {
        @SerializedName("content")
        internal var mContent: String? = null

        @SerializedName("is_editable")
        internal var mIsEditable: Boolean? = null
    }
}
