/*
 * Binds the views that CurrentOrderDetailsFragment uses, through ButterKnife. The constructor
 * looks up five views in the inflated layout and stores them in the fragment's fields. unbind()
 * then clears those fields exactly once.
 */
package com.melrelin.mom.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public final class CurrentOrderDetailsFragment_ViewBinding implements Unbinder {
  private CurrentOrderDetailsFragment target;
  
  /**
   * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout passed
   * in must contain all five IDs. Some IDs are raw integers and others are R.id constants; each
   * must match the layout.
   */
  public CurrentOrderDetailsFragment_ViewBinding(CurrentOrderDetailsFragment fragment, View view) {
    this.target = fragment;
    fragment.tvEsimatedAmount = Utils.findRequiredViewAsType(view, 2131297961, "field 'tvEsimatedAmount'", TextView.class);
    fragment.tvOredrId = Utils.findRequiredViewAsType(view, 2131297859, "field 'tvOredrId'", TextView.class);
    fragment.llOrderStatusContainer = Utils.findRequiredViewAsType(view, R.id.ll_order_status_container, "field 'llOrderStatusContainer'", LinearLayout.class);
    fragment.llOrderItems = Utils.findRequiredViewAsType(view, R.id.ll_pres_req_not, "field 'llOrderItems'", LinearLayout.class);
    fragment.rvPrescriptions = Utils.findRequiredViewAsType(view, 2131297514, "field 'rvPrescriptions'", RecyclerView.class);
  }
  
  @Override
  public void unbind() {
    // The local copy lets the target be cleared before its fields are nulled.
    CurrentOrderDetailsFragment currentOrderDetailsFragment = this.target;
    if (currentOrderDetailsFragment != null) {
      // Nulling target first is what makes a second unbind() call reach the throw below.
      this.target = null;
      currentOrderDetailsFragment.tvEsimatedAmount = null;
      currentOrderDetailsFragment.tvOredrId = null;
      currentOrderDetailsFragment.llOrderStatusContainer = null;
      currentOrderDetailsFragment.llOrderItems = null;
      currentOrderDetailsFragment.rvPrescriptions = null;
      return;
    } 
    // Reached only when unbind() runs twice on the same binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
