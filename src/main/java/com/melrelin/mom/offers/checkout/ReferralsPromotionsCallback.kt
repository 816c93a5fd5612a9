package com.melrelin.mom.offers.checkout

import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.utils.config.MyraOffersOnCheckoutPromotionsConfigResponse

/**
 * Callback invoked once the promotions config has been fetched.
 * Appends the referral card to the already prepared promo codes list,
 * then appends the end view and dispatches the complete list for rendering.
 *
 * @param presenter    The checkout presenter that owns the shared append/dispatch callbacks.
 * @param promoCodes   The (partially prepared) promo codes list to extend.
 * @param showEmptyState Flag forwarded to the final dispatch call.
 */
class ReferralsPromotionsCallback internal constructor(
    private val presenter: MyraOffersOnCheckoutPresenter,
    private val promoCodes: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>,
    private val showEmptyState: Boolean
) : (MyraOffersOnCheckoutPromotionsConfigResponse?) -> Unit {

    override operator fun invoke(config: MyraOffersOnCheckoutPromotionsConfigResponse?) {
        addReferralCard(config)
    }

    private fun addReferralCard(config: MyraOffersOnCheckoutPromotionsConfigResponse?) {
        // Referral card
        config?.referrals?.let {
            // Unlike NoCouponsPromotionsCallback, this adds no no-coupons card, only the referral
            // card and its divider.
            promoCodes.add(
                MyraOffersOnCheckoutModelBasedOnUi(
                    MyraOffersOnCheckoutModelBasedOnUi.REFERRAL_VIEW, it
                )
            )
            presenter.addDivider(promoCodes)
        }
        // Runs even when config or referrals is null, so the prepared list is still dispatched
        // with its end view.
        presenter.addEndView(promoCodes)
        presenter.dispatchToView(promoCodes, showEmptyState)
    }

}
