/*
 * Keeps OrdersFragment's scroll offset current and broadcasts it on each scroll.
 */
package com.melrelin.mom.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.utils.EventBusObjects.RecyclerVIewOffset;

import org.greenrobot.eventbus.EventBus;

class OrdersScrollListener extends RecyclerView.OnScrollListener {
   final OrdersFragment fragment;

   OrdersScrollListener(OrdersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Reads the offset from the fragment's list, the same list this listener is attached to.
      // computeVerticalScrollOffset gives the pixels scrolled from the top.
      this.fragment.scrollOffset = this.fragment.rvOrderList.computeVerticalScrollOffset();
      // A new event is posted on every scroll callback.
      EventBus.getDefault().post(new RecyclerVIewOffset(this.fragment.scrollOffset));
   }
}
