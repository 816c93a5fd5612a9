/*
 * Click listener that hands a fixed home component to the given callback whenever its view is
 * tapped.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.View

import com.melrelin.mom.models.HomeViewComponent

internal class CallbackClickListener(private val callback:(HomeViewComponent)->Unit,private val component: HomeViewComponent):View.OnClickListener{
    override fun onClick(view: View?) {
        callback(component)
    }
}
