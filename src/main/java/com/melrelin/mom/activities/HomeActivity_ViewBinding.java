/*
 * Binds fourteen view fields of HomeActivity by resource id, among them the view pager, bottom
 * bar, cart count and address views, and sets them back to null on unbind.
 */
package com.melrelin.mom.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;
import com.melrelin.mom.views.NonSwipableViewPager;
import com.roughike.bottombar.BottomBar;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private HomeActivity target;

  /**
   * Each lookup throws if a required id is missing from source, and the typed ones also throw if
   * the view has the wrong class.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.vpMainViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main_layout_container, "field 'vpMainViewPager'", NonSwipableViewPager.class);
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    // findRequiredView, unlike the typed lookups, only checks that the view exists and does no
    // class check, so the layout may use any view class for this id.
    target.vCheckout = Utils.findRequiredView(source, R.id.fl_to_checkout, "field 'vCheckout'");
    target.tvLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tv_loading_address, "field 'tvLoadingAddress'", TextView.class);
    target.ivDeliveryType = Utils.findRequiredViewAsType(source, R.id.iv_delivery_type, "field 'ivDeliveryType'", ImageView.class);
    target.tvDeliveryType = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tvDeliveryType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivAddressDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_address_down_arrow, "field 'ivAddressDownArrow'", ImageView.class);
    target.llAddress = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tv_deliver, "field 'tvDeliver'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomBar'", BottomBar.class);
    // ivSearch is bound to the ll_search id with no type check, as vCheckout, llAddress and
    // tvAddressUnderLine are.
    target.ivSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'ivSearch'");
    target.tvAddressUnderLine = Utils.findRequiredView(source, R.id.tv_address_underline, "field 'tvAddressUnderLine'");
    target.llOfferRootView = Utils.findRequiredViewAsType(source, R.id.ll_offers_root, "field 'llOfferRootView'", LinearLayout.class);
  }

  /**
   * Clearing target first makes a repeat call throw; each field is then nulled so the activity
   * keeps no views after unbinding.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMainViewPager = null;
    target.tvCartCount = null;
    target.vCheckout = null;
    target.tvLoadingAddress = null;
    target.ivDeliveryType = null;
    target.tvDeliveryType = null;
    target.tvAddress = null;
    target.ivAddressDownArrow = null;
    target.llAddress = null;
    target.tvDeliver = null;
    target.bottomBar = null;
    target.ivSearch = null;
    target.tvAddressUnderLine = null;
    target.llOfferRootView = null;
  }
}
