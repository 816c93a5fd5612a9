/*
 * Handles taps on image-only grid tiles. It passes the tile's component to the grid holder's
 * callback, then posts a "click" interaction event with a false flag.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.View

import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.ui.home.events.ComponentInteractionEvent

import org.greenrobot.eventbus.EventBus

internal class ImageOnlyClickListener(private val holder: HomeGridViewHolder, private val component: HomeViewComponent):View.OnClickListener {
    override fun onClick(view: View?) {
        holder.callback(component)
        EventBus.getDefault().post(ComponentInteractionEvent("click", component, false))
    }
}
