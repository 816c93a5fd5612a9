/*
 * Pairs an integer row kind with an untyped, nullable payload, so one list can hold rows of
 * different kinds.
 */
package com.melrelin.mom.ui.cart.offers.models

data class MyraOffersOnCheckoutModelBasedOnUi(
        var type: Int,
        var data: Any?
) {
    /**
     * Each constant is a distinct row kind from 0 to 13, and the disabled variants have their own
     * codes.
     */
    companion object{
        val COUPON_HEADER = 0
        val REDEEMABLE_HEADER = 1
        val REDEEMABLE_VIEW = 2
        val NON_REDEEMABLE_HEADER = 3
        val NON_REDEEMABLE_VIEW = 4
        val REDEEMABLE_HEADER_DISABLED = 5
        val REDEEMABLE_VIEW_DISABLED = 6
        val NON_REDEEMABLE_HEADER_DISABLED = 7
        val NON_REDEEMABLE_VIEW_DISABLED = 8
        val LOADING_SHIMMER_VIEW = 9
        val DIVIDER = 10
        val NO_COUPONS_VIEW = 11
        val REFERRAL_VIEW = 12
        val END_VIEW = 13
    }
}
