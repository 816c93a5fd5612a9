/*
 * Sends the grid holder's currently bound component to its callback when "view all" is tapped.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.View

internal class ViewAllClickListener(private val holder: HomeGridViewHolder) :View.OnClickListener{
    override fun onClick(view: View?) {
        holder.callback(holder.component!!)
    }

}
