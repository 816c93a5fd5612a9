/*
 * Holds the title, subtitle and image URL of the checkout no-coupons message.
 */
package com.melrelin.mom.ui.cart.offers.utils.config

data class MyraOffersOnCheckoutNoCoupons(
    var title_text: String?,
    var sub_title_text:String?,
    var image_url: String?
)
