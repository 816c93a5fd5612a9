/*
 * Shows a referral banner whose whole card is clickable. bind stores the component and loads its
 * image through Picasso, revealing the image on success.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.item_home_referral.view.iv_refer

class ReferralViewHolder(itemView: View, callback:(HomeViewComponent)->Unit) :RecyclerView.ViewHolder(itemView){

    /**
     * Set only by bind. The click listener attached in init reads it on each tap, so it reflects
     * the latest bound item.
     */
    var component: HomeViewComponent? = null
        private set
    init {
        itemView.setOnClickListener(ReferralClickListener(this,callback))
    }
    fun bind(item: HomeViewComponent) {
        component = item
        val pic = Picasso.with(itemView.context)
                .load(item.attributes.image_url)
        // The callback makes the image visible only after a successful load.
        pic.into(itemView.iv_refer, ReferralImageCallback(this))
    }

    companion object Factory {
        fun create(group: ViewGroup?, callback:(HomeViewComponent)->Unit): ReferralViewHolder {
            val view = LayoutInflater.from(group?.context).inflate(
                    R.layout.item_home_referral, group, false
            )
            return ReferralViewHolder(view, callback)
        }
    }
}
