/*
 * Fills and clears the two public view fields of HomeListShareAppViewHolder. Views are resolved by
 * id from the source view in the constructor and released in unbind.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HomeListShareAppViewHolder_ViewBinding implements Unbinder {
  private HomeListShareAppViewHolder target;

  public HomeListShareAppViewHolder_ViewBinding(HomeListShareAppViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if iv_refer is absent or not an ImageView.
    target.ivRefer = Utils.findRequiredViewAsType(source, R.id.iv_refer, "field 'ivRefer'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeListShareAppViewHolder target = this.target;
    // unbind works once; after that target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefer = null;
    target.tvHeader = null;
  }
}
