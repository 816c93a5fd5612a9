/*
 * Fills an empty-state card from a MyraOffersOnCheckoutNoCoupons payload. createViewHolder
 * inflates the card layout. bind then casts the UI model's data to that type and sends the image
 * URL, title and subtitle to three private helpers. Each helper shows its view only when its value
 * is non-empty and applies gone() otherwise, so a rebind with missing values does not leave stale
 * content visible.
 */
package com.melrelin.mom.offers.nocoupons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.utils.config.MyraOffersOnCheckoutNoCoupons
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.loadUrl
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

class NoCouponsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null and empty URLs both take the gone() branch, so no load is attempted. A non-empty URL is
     * loaded with ic_no_coupons_available as the second loadUrl argument.
     */
    private fun loadCouponImage(imageUrl: String?) {
        if(!imageUrl.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(R.id.iv_no_coupons).loadUrl(
                imageUrl,
                R.drawable.ic_no_coupons_available
            )
            itemView.findViewById<ImageView>(R.id.iv_no_coupons).visible()
        } else {
            itemView.findViewById<ImageView>(R.id.iv_no_coupons).gone()
        }
    }

    private fun setSubTitle(subTitle: String?) {
        // orEmpty maps null to "", so a null subtitle and an empty one both reach gone().
        if(subTitle.orEmpty().isNotEmpty()) {
            itemView.findViewById<MyraTextView>(R.id.tv_no_coupons_sub_title).text = subTitle
            itemView.findViewById<MyraTextView>(R.id.tv_no_coupons_sub_title).visible()
        } else {
            itemView.findViewById<MyraTextView>(R.id.tv_no_coupons_sub_title).gone()
        }
    }

    private fun setTitle(title: String?) {
        if(title.orEmpty().isNotEmpty()) {
            itemView.findViewById<MyraTextView>(R.id.tv_no_coupons_title).text = title
            itemView.findViewById<MyraTextView>(R.id.tv_no_coupons_title).visible()
        } else {
            itemView.findViewById<MyraTextView>(R.id.tv_no_coupons_title).gone()
        }
    }

    fun bind(promoCodeBasedOnUi: MyraOffersOnCheckoutModelBasedOnUi) {
        // The cast throws ClassCastException if data is any other type, so the adapter must bind
        // this holder only to no-coupons items.
        val noCoupons = promoCodeBasedOnUi.data as MyraOffersOnCheckoutNoCoupons
        loadCouponImage(noCoupons.image_url)
        setTitle(noCoupons.title_text)
        setSubTitle(noCoupons.sub_title_text)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): NoCouponsViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_myra_offers_on_checkout_no_coupons_available_card, parent, false)
            return NoCouponsViewHolder(view)
        }
    }
}
