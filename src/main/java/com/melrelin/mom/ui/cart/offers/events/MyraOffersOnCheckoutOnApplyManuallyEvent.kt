/*
 * Data class carrying a promo code typed as a plain string.
 */
package com.melrelin.mom.ui.cart.offers.events

data class MyraOffersOnCheckoutOnApplyManuallyEvent(var promoCodeString: String)
