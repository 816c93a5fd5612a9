/*
 * Fills and clears the two public view fields of HomeListNewUserPostOrderHelpViewHolder. The
 * constructor resolves each id in the source view and stores the cast view in the target. unbind
 * nulls both fields and forgets the target, so it must be called at most once.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HomeListNewUserPostOrderHelpViewHolder_ViewBinding implements Unbinder {
  private HomeListNewUserPostOrderHelpViewHolder target;

  public HomeListNewUserPostOrderHelpViewHolder_ViewBinding(
      HomeListNewUserPostOrderHelpViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw IllegalStateException with the
    // quoted field name in the message.
    target.llOrderFlowContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_flow_container, "field 'llOrderFlowContainer'", LinearLayout.class);
    target.tvStartOrder = Utils.findRequiredViewAsType(source, R.id.tv_start_order, "field 'tvStartOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeListNewUserPostOrderHelpViewHolder target = this.target;
    // target is null only after an earlier unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrderFlowContainer = null;
    target.tvStartOrder = null;
  }
}
