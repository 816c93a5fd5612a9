/*
 * Data class holding one mutable promo code, with generated equality and copy.
 */
package com.melrelin.mom.ui.cart.offers.events

import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode

data class MyraOffersOnCheckouOnTermsAndConditions(var promocode: MyraOffersOnCheckoutResponsePromoCode)
