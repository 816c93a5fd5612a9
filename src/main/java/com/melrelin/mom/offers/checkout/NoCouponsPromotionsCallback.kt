package com.melrelin.mom.offers.checkout

import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.utils.config.MyraOffersOnCheckoutPromotionsConfigResponse

class NoCouponsPromotionsCallback internal constructor(
    private val presenter: MyraOffersOnCheckoutPresenter,
    private val promoCodes: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>,
    private val showEmptyState: Boolean
) : (MyraOffersOnCheckoutPromotionsConfigResponse?) -> Unit {

    override operator fun invoke(config: MyraOffersOnCheckoutPromotionsConfigResponse?) {
        addPromotionsCards(config)
    }

    /**
     * Appends the no coupons and referral cards, each along with its divider, to the already prepared promo codes list,
     * then appends the end view and dispatches the complete list for rendering.
     *
     * @param config The fetched promotions config.
     */
    private fun addPromotionsCards(config: MyraOffersOnCheckoutPromotionsConfigResponse?) {
        // No coupons promotions card
        config?.no_coupons?.let {
            // The no-coupons card comes before the referral card, and each card is followed by its
            // own divider.
            promoCodes.add(
                MyraOffersOnCheckoutModelBasedOnUi(
                    MyraOffersOnCheckoutModelBasedOnUi.NO_COUPONS_VIEW, it
                )
            )
            presenter.addDivider(promoCodes)
        }

        // Referral card
        config?.referrals?.let {
            promoCodes.add(
                MyraOffersOnCheckoutModelBasedOnUi(
                    MyraOffersOnCheckoutModelBasedOnUi.REFERRAL_VIEW, it
                )
            )
            presenter.addDivider(promoCodes)
        }
        // The end view and dispatch run even when config is null, so the list is always rendered,
        // possibly without promotion cards.
        presenter.addEndView(promoCodes)
        presenter.dispatchToView(promoCodes, showEmptyState)
    }

}
