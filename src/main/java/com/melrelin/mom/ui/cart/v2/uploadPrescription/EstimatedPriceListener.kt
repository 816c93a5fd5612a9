/*
 * Rewrites the bottom button's caption whenever the cart's estimated price changes. The caption
 * combines the fragment's stored item count, the label the fragment gives for that count, and the
 * total payable amount after returns.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.R
import com.melrelin.mom.api.response.ChargesResponse
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.kotlinExtensions.toFormatedText
import com.melrelin.mom.views.MyraTextView

internal class EstimatedPriceListener(private val fragment: PrescriptionRequiredFragment) : CartManager.PriceListener {
    override fun onEstimatedPriceChanged(response: ChargesResponse, isPriceChanged: Boolean) {
        val amount: Double = response.chargeObject.total_payable_amount_after_returns

        val finalCaption: String = fragment.getItemsLabel(fragment.position)


        // For example, if position is 3 and getItemsLabel returns L, the text becomes "3 L | ₹"
        // followed by the total as formatted by toFormatedText.
        fragment.requireView().findViewById<MyraTextView>(R.id.tv_myra_bottom_button_info).text = "" + fragment.position + " " + finalCaption + " | ₹" + amount.toFormatedText()
    }
}
