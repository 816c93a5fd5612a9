/*
 * Opens the order tracking screen for the holder's order, passing its id, its display id and
 * false. The holder's order is read at click time, so a holder that has been rebound opens its
 * latest order.
 */
package com.melrelin.mom.viewholders;

import android.view.View;

import com.melrelin.mom.activities.TrackOrderActivity;

class CurrentOrderTrackClickListener implements View.OnClickListener {
    final HomeListCurrentOrderViewHolder holder;

    CurrentOrderTrackClickListener(HomeListCurrentOrderViewHolder homeListCurrentOrderViewHolder) {
        this.holder = homeListCurrentOrderViewHolder;
    }

    @Override
    public void onClick(View view) {
        TrackOrderActivity.Navigator.start(this.holder.context, this.holder.order.mId, this.holder.order.mDisplayId, false);
    }
}
