/*
 * Fills the holder's tvNote field with the TextView found by id in source, and clears it in
 * unbind. target is set to null first, so a second unbind throws IllegalStateException.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HomeListCartNoteViewHolder_ViewBinding implements Unbinder {
  private HomeListCartNoteViewHolder target;

  public HomeListCartNoteViewHolder_ViewBinding(HomeListCartNoteViewHolder target, View source) {
    this.target = target;

    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_notification_note, "field 'tvNote'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeListCartNoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
  }
}
