/*
 * Sets the cart's recommendations header from price updates. If the first extra charge has
 * messages, its first message becomes the header text and the bike image is shown. If that charge
 * has no messages, the header reads "Recommended For You" and the image is hidden.
 */
package com.melrelin.mom.fragments

import android.view.View
import android.widget.ImageView
import com.melrelin.mom.R
import com.melrelin.mom.api.response.ChargesResponse
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.views.MyraTextView

class RecommendationsPriceListener(val fragment:CartFragment) : CartManager.PriceListener {
    override fun onEstimatedPriceChanged(priceResponse: ChargesResponse, isEstimate: Boolean) {
        // With no extra charges at all nothing runs, so the header keeps whatever it showed
        // before.
        priceResponse.getChargeObject().extra_charges.takeIf { it.size > 0 }
            ?.let { extra_charges ->
                extra_charges[0].extras.messages.takeIf { it.size > 0 }?.let { titles ->
                    fragment.view?.findViewById<MyraTextView>(R.id.recommendations_header)?.text =
                        titles[0]
                    // fragment.view is null when the fragment has no view; the safe calls then
                    // skip the update quietly.
                    fragment.view?.findViewById<ImageView>(R.id.recommendations_bike_header_image)?.visibility =
                        View.VISIBLE
                } ?: run {
                    // This fallback covers only an empty messages list on the first extra charge.
                    fragment.view?.findViewById<MyraTextView>(R.id.recommendations_header)?.text =
                        "Recommended For You"
                    fragment.view?.findViewById<ImageView>(R.id.recommendations_bike_header_image)?.visibility =
                        View.GONE
                }

            }
    }
}
