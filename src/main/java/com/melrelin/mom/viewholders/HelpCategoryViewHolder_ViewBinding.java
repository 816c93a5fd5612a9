/*
 * Connects a HelpCategoryViewHolder to its row layout: the constructor finds each of the four
 * views by id in source and stores it in the holder's public field, and unbind nulls those fields
 * again.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HelpCategoryViewHolder_ViewBinding implements Unbinder {
  private HelpCategoryViewHolder target;

  public HelpCategoryViewHolder_ViewBinding(HelpCategoryViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing from source or its view has a
    // different type.
    target.rrCategory = Utils.findRequiredViewAsType(source, R.id.rr_category, "field 'rrCategory'", RelativeLayout.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_cat_name, "field 'tvCategoryName'", TextView.class);
    target.ivCategoryArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivCategoryArrow'", ImageView.class);
    target.llSubcategory = Utils.findRequiredViewAsType(source, R.id.ll_subcategory, "field 'llSubcategory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HelpCategoryViewHolder target = this.target;
    // target is nulled before the fields are cleared, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rrCategory = null;
    target.tvCategoryName = null;
    target.ivCategoryArrow = null;
    target.llSubcategory = null;
  }
}
