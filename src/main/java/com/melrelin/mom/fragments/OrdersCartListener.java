/*
 * Listens to cart changes for OrdersFragment. It shows the start-ordering button only while the
 * cart has no items.
 */
package com.melrelin.mom.fragments;

import android.view.View;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.utils.CartManager;

class OrdersCartListener implements CartManager.CartListner {
   final OrdersFragment fragment;

   OrdersCartListener(OrdersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onCartChanged(Order order) {
      if(order != null) {
         // The button field is null after the fragment's bindings are cleared, so a late callback
         // does nothing.
         if(this.fragment.mStartOrderingButton == null) {
            return;
         }

         if(CartManager.getInstance(this.fragment.activity).getTotalItemsInCart(order) == 0) {
            // 0 is View.VISIBLE: the cart is empty, so the prompt to start ordering is shown.
            this.fragment.mStartOrderingButton.setVisibility(0);
         } else {
            this.fragment.mStartOrderingButton.setVisibility(View.GONE);
         }
      }

   }
}
