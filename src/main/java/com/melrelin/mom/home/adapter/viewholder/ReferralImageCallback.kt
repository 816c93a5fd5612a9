/*
 * Picasso callback that reveals the referral image only once it has loaded. A failed load leaves
 * its visibility unchanged.
 */
package com.melrelin.mom.home.adapter.viewholder

import com.melrelin.mom.utils.kotlinExtensions.visible
import com.squareup.picasso.Callback

import kotlinx.android.synthetic.main.item_home_referral.view.iv_refer

class ReferralImageCallback internal constructor(private val holder: ReferralViewHolder):Callback{
    override fun onSuccess() {
        holder.itemView.iv_refer.visible()
    }

    override fun onError() {
    }
}
