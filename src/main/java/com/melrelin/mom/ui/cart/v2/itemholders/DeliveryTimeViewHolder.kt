/*
 * Binds the header row of the card shown when item delivery or availability changes. It sets the
 * delivery-time text and shows or hides a warning block depending on whether warning text is
 * present. It then sets the availability icons and the delivery-time text colour from the
 * availability bucket. The companion factory inflates the row with no parent and gives it
 * full-width, wrap-height params, so a holder can be built from just a Context. bindAvailability
 * runs last in bind, so its colour lands on text that is already set.
 */
package com.melrelin.mom.ui.cart.v2.itemholders

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.cartItemViews.CartItemViewHolder
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged_ItemData
import com.melrelin.mom.utils.loadExpressOrStandardIcon
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

class DeliveryTimeViewHolder(private val headerView: View) : CartItemViewHolder(headerView) {
    override fun bind(viewData: CartItemsModel_AfterAddressChanged_ItemData) {
        // Grab the title view and use the model for this view
        val deliveryTime: TextView = headerView.findViewById<MyraTextView>(R.id.tv_delivery_time)
        deliveryTime.text = viewData.deliveryTime

        // Each bind sets the container's visibility in both branches, so the state from an earlier
        // bind never carries over; empty warning text hides the whole block instead of showing an
        // empty box.
        if(viewData.warningText.isEmpty()){
            headerView.findViewById<LinearLayout>(R.id.ll_waring_message_root).gone()
        } else {
            headerView.findViewById<LinearLayout>(R.id.ll_waring_message_root).visible()
            headerView.findViewById<MyraTextView>(R.id.warning_message).text = viewData.warningText
        }

        bindAvailability(headerView,viewData)

    }

    /**
     * The icons are chosen from the bucket, which is null when there is no availability response.
     * The text colour changes only when the bucket carries a colour string, and that string must
     * be a form Color.parseColor accepts, such as "#RRGGBB"; otherwise the layout's colour stays.
     */
    fun bindAvailability(view: View, value: CartItemsModel_AfterAddressChanged_ItemData) {
        loadExpressOrStandardIcon(
                view.findViewById<ImageView>(R.id.iv_delivery_time),
                view.findViewById<ImageView>(R.id.iv_out_of_stock),
                value.availabilityResponse?.mBucket
            )
        value.availabilityResponse?.mBucket?.notification_text_color?.let { textColor ->
            view.findViewById<MyraTextView>(R.id.tv_delivery_time)
                .setTextColor(Color.parseColor(textColor))
        }
    }

    companion object DeliveryTimeViewHolderFactory {
        fun createViewHolder(mContext: Context): DeliveryTimeViewHolder {
            // Inflating with a null root drops the layout's own root params, which is why they are
            // set on the next line.
            val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_delivery_and_availability_of_items_changed_card_view_title, null, )
            view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return DeliveryTimeViewHolder(view)
        }
    }
}
