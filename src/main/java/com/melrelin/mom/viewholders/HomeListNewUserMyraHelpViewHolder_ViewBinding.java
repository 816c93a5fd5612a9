/*
 * Fills and clears the two public view fields of HomeListNewUserMyraHelpViewHolder. The
 * constructor looks each one up by id in the given source view and writes it straight into the
 * target's fields. unbind later sets them back to null and drops the target, so unbind can only
 * succeed once per binding.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HomeListNewUserMyraHelpViewHolder_ViewBinding implements Unbinder {
  private HomeListNewUserMyraHelpViewHolder target;

  public HomeListNewUserMyraHelpViewHolder_ViewBinding(
      HomeListNewUserMyraHelpViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is absent
    // from source or the view is not a ViewPager.
    target.vpNewUserHelpComtainer = Utils.findRequiredViewAsType(source, R.id.vp_new_user_help_container, "field 'vpNewUserHelpComtainer'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeListNewUserMyraHelpViewHolder target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpNewUserHelpComtainer = null;
    target.tvTitle = null;
  }
}
