/*
 * Parsed config root holding the no-coupons and referral sections; either one may be null.
 */
package com.melrelin.mom.ui.cart.offers.utils.config

class MyraOffersOnCheckoutPromotionsConfigResponse(
    var no_coupons: MyraOffersOnCheckoutNoCoupons?,
    var referrals: MyraOffersOnCheckoutReferrals?
)
