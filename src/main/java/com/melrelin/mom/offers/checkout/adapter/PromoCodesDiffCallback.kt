/*
 * Tells DiffUtil how rows correspond between the adapter's current list and an incoming list
 * during PromoCodesAdapter.updatePromoCodes.
 */
package com.melrelin.mom.offers.checkout.adapter

import androidx.recyclerview.widget.DiffUtil

import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode

/**
 * The new list is the first parameter and the old list the second, the reverse of the usual order.
 */
class PromoCodesDiffCallback(
    private val newList: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>,
    private val oldList: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    // Promo code rows match by id, rows without data match by view type.
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val newdiffCouponsBasedOnUi = newList[newItemPosition]
        val olddiffCouponsBasedOnUi = oldList[oldItemPosition]


        // When both rows have data but they are not both promo codes, control reaches the final
        // false. Such rows are treated as a removal plus an insertion.
        if (olddiffCouponsBasedOnUi.data != null && newdiffCouponsBasedOnUi.data != null) {


            if (olddiffCouponsBasedOnUi.data is MyraOffersOnCheckoutResponsePromoCode && newdiffCouponsBasedOnUi.data is MyraOffersOnCheckoutResponsePromoCode) {
                return (olddiffCouponsBasedOnUi.data as MyraOffersOnCheckoutResponsePromoCode).id ==
                    (newdiffCouponsBasedOnUi.data as MyraOffersOnCheckoutResponsePromoCode).id

            }

        } else {

            // Elvis binds tighter than ==, so the two types are compared. The different fallbacks
            // mean two null types never match. A row with data still matches a row without data if
            // their types are equal.
            return olddiffCouponsBasedOnUi.type ?: "null1" == newdiffCouponsBasedOnUi.type ?: "null2"

        }

        return false

    }

    // Contents are never treated as unchanged, so matching rows are always rebound.
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return false
    }


}
