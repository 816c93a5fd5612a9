/*
 * Inflates the coupon code entry row and wires its apply button and text field once, in init, so
 * rebinding or recycling the holder adds no extra listeners.
 */
package com.melrelin.mom.offers.checkout.adapter.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.views.MyraEditText
import com.melrelin.mom.views.MyraTextView

class CouponCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object CouponCodeViewHolderCompanion {
        fun create(parent: ViewGroup): CouponCodeViewHolder {

            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_myra_offers_on_checkout_coupon_code,
                parent,
                false
            )

            return CouponCodeViewHolder(view)
        }
    }

    init {
        // The button starts disabled, and only CouponCodeTextWatcher turns it on, once the field
        // has text.
        setApplyButtonEnabled(false)
        itemView.findViewById<MyraTextView>(R.id.tv_apply)
            .setOnClickListener(ApplyButtonClickListener(itemView))

        itemView.findViewById<MyraEditText>(R.id.et_couponcode)
            .addTextChangedListener(CouponCodeTextWatcher(this))

    }


    /**
     * The disabled state is also shown by dimming the button to half opacity. Enabling it restores
     * full opacity.
     */
    fun setApplyButtonEnabled(enabled: Boolean) {
        itemView.findViewById<MyraTextView>(R.id.tv_apply).isEnabled = enabled

        if (enabled) {
            itemView.findViewById<MyraTextView>(R.id.tv_apply).alpha = 1.0f

        } else {
            itemView.findViewById<MyraTextView>(R.id.tv_apply).alpha = 0.5f
        }

    }


}
