/*
 * Opens TrackOrderActivity for the order bound to the holder.
 */
package com.melrelin.mom.home.components.currentorder

import android.view.View
import com.melrelin.mom.activities.TrackOrderActivity

class TrackOrderClickListener(private val holder: OrderViewHolder) : View.OnClickListener {


    /**
     * The order is read at click time, so it matches the holder's current binding.
     */
    override fun onClick(v: View?) {

        TrackOrderActivity.start(
            holder.activity,
            holder.getOrder()!!.mId,
            holder.getOrder()!!.mDisplayId
        )
    }

}
