/*
 * On each estimated price change, updates the recommendations header from the first extra charge's
 * messages, then refreshes the total text with the payable amount after returns and the fragment's
 * item count.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.view.View
import android.widget.ImageView
import com.melrelin.mom.R
import com.melrelin.mom.api.response.ChargesResponse
import com.melrelin.mom.models.ExtraCharge
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.views.MyraTextView

class RecommendationsPriceListener(private val fragment: CartItemsFragment) : CartManager.PriceListener {
    override fun onEstimatedPriceChanged(chargesResponse: ChargesResponse, isEstimated: Boolean) {
        /**
         * Update Recommendations header
         */
        if (chargesResponse.chargeObject.extra_charges.size > 0) {
            // Only the first extra charge is read; with no extra charges the header is left as it
            // was.
            val extraCharge = chargesResponse.chargeObject.extra_charges[0] as ExtraCharge
            if (extraCharge.extras.messages.size > 0) {
                // Both branches hide the bike header image; the header shows the first message if
                // one exists, otherwise a fixed title.
                fragment.view?.findViewById<MyraTextView>(R.id.recommendations_header)?.text = chargesResponse.chargeObject.extra_charges[0].extras.messages[0]
                fragment.view?.findViewById<ImageView>(R.id.recommendations_bike_header_image)?.visibility = View.GONE

            } else {
                fragment.view?.findViewById<MyraTextView>(R.id.recommendations_header)?.text = "Recommended For You"
                fragment.view?.findViewById<ImageView>(R.id.recommendations_bike_header_image)?.visibility = View.GONE


            }


        }

        /**
         * Update total charges text
         */

        val totalCharges = chargesResponse.chargeObject.total_payable_amount_after_returns
        // The total is updated on every call, even when the header is skipped; isEstimated plays
        // no part.
        fragment.updateTotalText(totalCharges, fragment.getItemCount())


    }
}
