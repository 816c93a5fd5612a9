/*
 * Binds one medicine row. bind stores the component, pushes its medicine into the ProductView and
 * decides whether the delivery-info strip is shown. Discontinued items show the substitute text
 * with an out-of-stock icon; other items show the fulfilment text with an express or standard
 * icon. Product events return through ProductActionListener, which reads this holder's component
 * and callback.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.utils.loadExpressOrStandardIcon
import com.melrelin.mom.utils.loadImageFromColorAndType
import com.melrelin.mom.utils.kotlinExtensions.fromHtml
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import com.melrelin.mom.views.ProductView

class SkuListViewHolder(itemView: View, callBack: (HomeViewComponent) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        val factory = SkuListViewHolderFactory
    }

    var component: HomeViewComponent? = null
        private set

    val callback: (HomeViewComponent) -> Unit = callBack

    fun bind(homeListItem: HomeViewComponent) {
        component = homeListItem
        val view = itemView.findViewById<ProductView>(R.id.productView)
        // Throws if the component has no attributes or medicine, so every row of this type must
        // carry one.
        val medicine = component?.attributes?.medicine!!
        bindDeliveryInfo(view, medicine)
    }

    private fun bindDeliveryInfo(view: ProductView, medicine: Medicine) {
        view.bindMedicine(medicine)
        // The strip stays hidden unless the item is discontinued, or has a delivery bucket and is
        // in the cart, or has a bucket whose isDeliverable is false. For example, a bucket with
        // isDeliverable true and an item not in the cart hides it.
        if ((medicine.deliveryBucket == null || !medicine.isItemAddedToCart) &&
            (medicine.deliveryBucket == null || medicine.deliveryBucket?.isDeliverable != false) &&
            !medicine.mIsDiscontinued
        ) {
            itemView.findViewById<LinearLayout>(R.id.ll_bucket_container).gone()
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_bucket_container).visible()
            if (medicine.mIsDiscontinued) {
                itemView.findViewById<MyraTextView>(R.id.tv_delivery_time).text =
                    medicine.mSubstituteText
                loadImageFromColorAndType(itemView.findViewById<ImageView>(R.id.iv_delivery_time),
                    "out_of_stock", "#e84851")
            } else {
                // Even when the strip qualifies, it is hidden again if the availability response
                // has no fulfilment text.
                if (medicine.mAvailabilityResponse == null || (medicine.mAvailabilityResponse?.fulfilmentText ?: "").isEmpty()) {
                    itemView.findViewById<LinearLayout>(R.id.ll_bucket_container).gone()
                } else {
                    itemView.findViewById<MyraTextView>(R.id.tv_delivery_time).text =
                        fromHtml(medicine.mFulfilmentText)
                    // The text colour changes only when the bucket gives one; Color.parseColor
                    // throws on a string it can't read.
                    medicine.deliveryBucket?.notification_text_color?.let { textColor ->
                        itemView.findViewById<MyraTextView>(R.id.tv_delivery_time)
                            .setTextColor(Color.parseColor(textColor))
                    }
                    loadExpressOrStandardIcon(itemView.findViewById<ImageView>(R.id.iv_delivery_time),
                            itemView.findViewById(R.id.iv_out_of_stock),
                            medicine.deliveryBucket
                        )
                }
            }
        }

        // A new listener is attached on each bind and replaces the one from the row's previous
        // use.
        view.setActionListener(ProductActionListener(this))
    }
}
