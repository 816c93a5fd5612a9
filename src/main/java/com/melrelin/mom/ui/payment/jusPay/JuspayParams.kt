/*
 * Holds the Juspay checkout settings that the payment API returns; Gson maps the snake_case JSON
 * keys onto these properties.
 */
package com.melrelin.mom.ui.payment.jusPay

import com.google.gson.annotations.SerializedName

data class JuspayParams(
    @SerializedName("merchant_id")
    var mMerchantId: String,
    @SerializedName("url")
    var mUrl: String,
    @SerializedName("android_client_id")
    var mClientId: String,
    @SerializedName("end_url_regex")
    var mUrlRegex: String,
    @SerializedName("order_id")
    var mOrderId: String
)
