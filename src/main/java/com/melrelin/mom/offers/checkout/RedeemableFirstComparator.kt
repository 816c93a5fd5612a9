/*
 * Sorts promo codes so that those the presenter reports as enabled come before the rest. The
 * stored promoCodes list plays no part in the comparison.
 */
package com.melrelin.mom.offers.checkout

import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode

class RedeemableFirstComparator<T> : Comparator<T> {
    private val presenter: MyraOffersOnCheckoutPresenter
    private val promoCodes: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>

    internal constructor(
        presenter: MyraOffersOnCheckoutPresenter,
        promoCodes: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>
    ) {
        this.presenter = presenter
        this.promoCodes = promoCodes
    }

    /**
     * Maps enabled to 1 and disabled to 2. Example: an enabled o1 and a disabled o2 give
     * compareValues(1, 2), which is negative, so o1 goes first; two enabled codes give 0.
     */
    override fun compare(o1: T, o2: T): Int {
        val isPromoEnabledCallback: Int =
            if (presenter.isPromoEnabled(o1 as MyraOffersOnCheckoutResponsePromoCode))
                1
            else
                2
        val isPromoEnabledCallback2: Int =
            if (presenter.isPromoEnabled(o2 as MyraOffersOnCheckoutResponsePromoCode))
                1
            else
                2
        return compareValues(isPromoEnabledCallback, isPromoEnabledCallback2)
    }
}
