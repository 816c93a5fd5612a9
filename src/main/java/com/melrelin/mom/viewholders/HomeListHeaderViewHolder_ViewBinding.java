/*
 * Fills the header holder's two fields with views found by id in source and nulls them in unbind;
 * the order of the two lookups has no effect.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HomeListHeaderViewHolder_ViewBinding implements Unbinder {
  private HomeListHeaderViewHolder target;

  public HomeListHeaderViewHolder_ViewBinding(HomeListHeaderViewHolder target, View source) {
    this.target = target;

    target.llTrendingCatogories = Utils.findRequiredViewAsType(source, R.id.ll_trending_category, "field 'llTrendingCatogories'", LinearLayout.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_seeall, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeListHeaderViewHolder target = this.target;
    // target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTrendingCatogories = null;
    target.tvSeeAll = null;
  }
}
