/*
 * Gson maps a JSON object of text values, one integer timeout and a nested SearchNotification onto
 * these fields. Two keys are companion constants, so each annotation and any other code use one
 * spelling.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null in Kotlin, yet Gson can leave one null when its key is missing from
 * the JSON.
 */
data class LoadPropertiesValues(
    @SerializedName("delivery_prefix")
    var deliveryPrefix: String,
    @SerializedName(POPUP_NON_DETERMINISTIC_LOCATION_URL)
    var popupNonDeterministicLocationUrl: String,
    @SerializedName("popup_nondeterministic_location")
    var popupNonDeterministicLocation: String,
    @SerializedName("timeout_popup_nondeterministic_location")
    var timeoutPopupNonDeterministicLocation: Int,
    @SerializedName(POPUP_GPS_DISABLED_URL)
    var popupGpsDisabledUrl: String,
    @SerializedName("popup_gps_disabled")
    var popupGpsDisabled: String,
    @SerializedName("search_placeholder")
    var searchPlaceHolder: String,
    @SerializedName("search_image_dimensions")
    var searchImageDimension: String,
    @SerializedName("delivery_prefix_in_search")
    var deliveryPrefixInSearch: String,
    @SerializedName("search_notification")
    var mSearchNotification: SearchNotification,
    @SerializedName("intro_screen_delivery_text")
    var introScreenDeliveryText: String,
    @SerializedName("intro_screen_discount_text")
    var introScreenDiscountText: String,
    @SerializedName("add_address_placeholder")
    var addAddressPlaceHolder: String
) {
    companion object {
        /**
         * This is the serialized name of popupNonDeterministicLocationUrl, so changing it changes
         * the JSON key that is read.
         */
        const val POPUP_NON_DETERMINISTIC_LOCATION_URL =
            "popup_nondeterministic_location__url"

        /**
         * This is the key for popupGpsDisabledUrl; the double underscore must match the JSON
         * exactly.
         */
        const val POPUP_GPS_DISABLED_URL =
            "popup_gps_disabled__url"
    }
}
