/*
 * Fills OrdersFragment's four bound view fields from its layout, and clears them once on unbind().
 */
package com.melrelin.mom.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;
  
  /**
   * Each lookup throws if its view is absent. The fragment's field types must match the classes
   * passed here.
   */
  public OrdersFragment_ViewBinding(OrdersFragment fragment, View view) {
    this.target = fragment;
    fragment.rvOrderList = Utils.findRequiredViewAsType(view, R.id.rv_orders_list, "field 'rvOrderList'", RecyclerView.class);
    fragment.srOrderList = Utils.findRequiredViewAsType(view, R.id.sr_layout, "field 'srOrderList'", SwipeRefreshLayout.class);
    fragment.noCrderContainer = Utils.findRequiredViewAsType(view, 2131297236, "field 'noCrderContainer'", ConstraintLayout.class);
    // findRequiredView returns a plain View, which matches the untyped mStartOrderingButton field.
    fragment.mStartOrderingButton = Utils.findRequiredView(view, 2131297935, "field 'mStartOrderingButton'");
  }
  
  @Override
  public void unbind() {
    OrdersFragment ordersFragment = this.target;
    // Clearing target before the fields makes a repeat call fall through to the throw.
    if (ordersFragment != null) {
      this.target = null;
      ordersFragment.rvOrderList = null;
      ordersFragment.srOrderList = null;
      ordersFragment.noCrderContainer = null;
      ordersFragment.mStartOrderingButton = null;
      return;
    } 
    // Thrown by a second unbind() on the same binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
