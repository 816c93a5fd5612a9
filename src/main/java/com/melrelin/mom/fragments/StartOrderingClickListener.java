/*
 * Handles the start-ordering button in OrdersFragment by posting a tab change on EventBus.
 */
package com.melrelin.mom.fragments;

import android.view.View;

import com.melrelin.mom.utils.EventBusObjects.SetHomeTabPosition;

import org.greenrobot.eventbus.EventBus;

class StartOrderingClickListener implements View.OnClickListener {
   StartOrderingClickListener(OrdersFragment fragment) {
   }

   @Override
   public void onClick(View view) {
      // Requests tab position 2 from whichever subscriber handles SetHomeTabPosition.
      EventBus.getDefault().post(new SetHomeTabPosition(2));
   }
}
