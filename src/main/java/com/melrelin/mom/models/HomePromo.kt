/*
 * Describes a promo banner parsed with Gson. The SerializedName annotations map snake_case JSON
 * keys such as android_url onto camelCase properties.
 */
package com.melrelin.mom.models

import com.google.gson.annotations.SerializedName

data class HomePromo(
    @SerializedName("action")
    var action: String,
    @SerializedName("android_url")
    var androidUrl: String,
    @SerializedName("image")
    var image: String,
    @SerializedName("is_active")
    var isActive: Boolean?,
    @SerializedName("banner_name")
    var bannerName: String,
    @SerializedName("web_title")
    var webTitle: String,
    var isScrollableList: Boolean = false
) {
    val ACTION_DEEP_LINK = "deep_link"
    val ACTION_WEB_LINK = "web_link"
}
