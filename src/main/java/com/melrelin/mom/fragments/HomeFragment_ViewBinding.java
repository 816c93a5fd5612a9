/*
 * Fills HomeFragment's list and refresh-layout fields from an inflated view, and clears them once
 * on unbind().
 */
package com.melrelin.mom.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HomeFragment_ViewBinding implements Unbinder {
   private HomeFragment target;

   public HomeFragment_ViewBinding(HomeFragment fragment, View view) {
      this.target = fragment;
      // Both views are required; a missing ID or a wrong view type throws during construction.
      fragment.rvHomeList = Utils.findRequiredViewAsType(view, 2131297507, "field 'rvHomeList'", RecyclerView.class);
      fragment.srHomeList = Utils.findRequiredViewAsType(view, R.id.sr_layout, "field 'srHomeList'", SwipeRefreshLayout.class);
   }

   @Override
   public void unbind() {
      HomeFragment fragment = this.target;
      // A second unbind() finds target already null and throws.
      if(fragment == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         fragment.rvHomeList = null;
         fragment.srHomeList = null;
      }
   }
}
