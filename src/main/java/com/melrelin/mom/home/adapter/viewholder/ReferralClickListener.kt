/*
 * On a tap, reads the referral holder's current component, passes it to the callback and posts a
 * "click" event flagged true. bind must have run first.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.View

import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.ui.home.events.ComponentInteractionEvent

import org.greenrobot.eventbus.EventBus

internal class ReferralClickListener(private val holder: ReferralViewHolder, private val callback:(HomeViewComponent)->Unit):View.OnClickListener {
    override fun onClick(view: View?) {
        callback(holder.component!!)
        EventBus.getDefault().post(ComponentInteractionEvent("click", holder.component!!, true))
    }
}
