/*
 * Handles a footer tap by first passing the bound component to the holder's callback and then
 * posting a "click" ComponentInteractionEvent on the default EventBus. Both steps throw if the
 * holder was never bound.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.View
import com.melrelin.mom.ui.home.events.ComponentInteractionEvent
import org.greenrobot.eventbus.EventBus

internal class ViewAllClickListener2(private val owner: SkuFooterViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val callback = owner.callback
        val component = owner.component!!
        callback(component)
        val eventBus = EventBus.getDefault()
        val component1 = owner.component!!
        eventBus.post(ComponentInteractionEvent("click", component1, true))
    }
}
