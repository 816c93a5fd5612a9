/*
 * Referral entry from the config: title, image, action, Android and web URLs, auth flag.
 */
package com.melrelin.mom.ui.cart.offers.utils.config

data class MyraOffersOnCheckoutReferrals(
    var title_text: String?,
    var image_url: String?,
    var action: String?,
    var android_url: String?,
    var web_url: String?,
    var auth: Boolean?
)
