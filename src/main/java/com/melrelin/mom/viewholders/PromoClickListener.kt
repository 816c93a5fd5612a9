/*
 * Click handler that passes the holder's current promo to the callback and then posts a "click"
 * ComponentInteractionEvent on the default EventBus. It reads mPromo at click time, so bindPromo
 * must run first.
 */
package com.melrelin.mom.viewholders

import android.view.View
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.ui.home.events.ComponentInteractionEvent
import org.greenrobot.eventbus.EventBus

class PromoClickListener(
    private val holder: PromoViewHolder,
    private val callback: ((HomeViewComponent) -> Unit)
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(holder.mPromo)
        EventBus.getDefault().post(ComponentInteractionEvent("click", holder.mPromo, false))

    }
}
