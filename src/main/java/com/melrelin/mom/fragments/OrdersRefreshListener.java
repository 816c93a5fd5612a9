/*
 * Starts an orders reload when the user pulls to refresh, unless the fragment is busy.
 */
package com.melrelin.mom.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class OrdersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   final OrdersFragment fragment;

   OrdersRefreshListener(OrdersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      // While busy, the pull does not trigger a fetch.
      if(!this.fragment.isBusy) {
         this.fragment.reloadOrders();
      }

   }
}
