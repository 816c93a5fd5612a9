/*
 * Receives the orders response for OrdersFragment. It copies the current orders into the
 * fragment's list, then clears isLoading and calls finishRefresh on both success and error.
 */
package com.melrelin.mom.fragments;

import android.content.Context;

import com.melrelin.mom.api.ApiSubscriber;
import com.melrelin.mom.api.response.CurrentOrdersResponse;

class PreviousOrdersObserver extends ApiSubscriber<CurrentOrdersResponse> {
   final OrdersFragment fragment;

   PreviousOrdersObserver(OrdersFragment fragment, Context context, boolean showProgress) {
      super(context, showProgress);
      this.fragment = fragment;
   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onError(Throwable e) {
      // super.onError runs first so that ApiSubscriber can handle the error before the spinner is
      // stopped.
      super.onError(e);
      e.printStackTrace();
      // Without this, finishRefresh would keep the spinner up after a failed request.
      this.fragment.isLoading = false;
      this.fragment.finishRefresh();
   }

   @Override
   public void onNext(CurrentOrdersResponse response) {
      super.onNext(response);
      // If the response has no list, the previous contents stay. Otherwise the list is refilled in
      // place, because the adapter holds this same list.
      if(response.mCurrentOrders != null) {
         this.fragment.currentOrders.clear();
         this.fragment.currentOrders.addAll(response.mCurrentOrders);
      }

      // isLoading must be false before finishRefresh, which returns early while it is true.
      this.fragment.isLoading = false;
      this.fragment.finishRefresh();
   }
}
