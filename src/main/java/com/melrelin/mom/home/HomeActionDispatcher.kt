/*
 * Maps a home component to a single presenter action, chosen by the string in
 * attributes.action_type. The instance is a function value, so it can be passed wherever a
 * component callback is expected.
 */
package com.melrelin.mom.home

import com.melrelin.mom.models.HomeViewComponent

internal class HomeActionDispatcher(private val presenter: HomePresenter) : (HomeViewComponent) -> Unit{
    override fun invoke(mHomeViewComponent: HomeViewComponent) {
       dispatchAction(mHomeViewComponent)
    }
    private fun dispatchAction(mHomeViewComponent: HomeViewComponent){
        // Matching is exact and case-sensitive; an unknown or null action_type falls through and
        // does nothing.
        when (mHomeViewComponent.attributes.action_type) {
            "go_to_page" -> {
                presenter.openComponent(mHomeViewComponent)
            }
            "got_take_prescription" -> {
                // The prescription action type is sent to the cart page.
                presenter.openCartPage(mHomeViewComponent)
            }
            "go_to_search" -> {
                presenter.openSearchPage(mHomeViewComponent)
            }
            "add_to_cart" -> {
                presenter.addItemToCart(mHomeViewComponent)
            }
            "go_to_referral" -> {
                presenter.shareReferral(mHomeViewComponent)
            }
            "go_to_web_view" -> {
                presenter.openUrl(mHomeViewComponent)
            }
        }
    }
}
