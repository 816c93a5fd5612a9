/*
 * Fills and clears the three public view fields of HomeListPromoViewHolder. The constructor
 * resolves iv_banner_1, iv_banner_2 and switcher in the source view and writes them into the
 * target. unbind reverses this by nulling each field and dropping the target.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HomeListPromoViewHolder_ViewBinding implements Unbinder {
  private HomeListPromoViewHolder target;

  public HomeListPromoViewHolder_ViewBinding(HomeListPromoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // is not the requested class, so a wrong layout fails at binding time.
    target.mPromoImage1 = Utils.findRequiredViewAsType(source, R.id.iv_banner_1, "field 'mPromoImage1'", ImageView.class);
    target.mPromoImage2 = Utils.findRequiredViewAsType(source, R.id.iv_banner_2, "field 'mPromoImage2'", ImageView.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    HomeListPromoViewHolder target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromoImage1 = null;
    target.mPromoImage2 = null;
    target.mViewSwitcher = null;
  }
}
