/*
 * Inflates the loading shimmer card layout into a view holder with no bind method, so the row
 * shows only what the layout itself defines.
 */
package com.melrelin.mom.offers.shimmer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R

class ShimmerCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun createViewHolder(parent: ViewGroup): ShimmerCardViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_myra_offers_on_checkout_loading_shimmer_card, parent, false)
            return ShimmerCardViewHolder(view)
        }
    }
}
