/*
 * Fills and clears the eleven public view fields of PreviousOrderViewHolder. The constructor
 * resolves each id in the source row view, casting to the declared type where one is given, and
 * writes it into the target. unbind nulls the same eleven fields and drops the target, so a
 * binding can be released only once. The lookups run in order, so the first missing or mistyped id
 * stops binding with an exception and leaves later fields unset.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class PreviousOrderViewHolder_ViewBinding implements Unbinder {
  private PreviousOrderViewHolder target;

  public PreviousOrderViewHolder_ViewBinding(PreviousOrderViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException with the quoted field name if
    // the id is absent from source or the view is not of the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDateAndCount = Utils.findRequiredViewAsType(source, R.id.tv_date_item_count, "field 'tvDateAndCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The id here is tc_cancelled, matching the @BindView annotation on tvCanceled.
    target.tvCanceled = Utils.findRequiredViewAsType(source, R.id.tc_cancelled, "field 'tvCanceled'", TextView.class);
    target.tvMedicine1 = Utils.findRequiredViewAsType(source, R.id.tv_medicine_1, "field 'tvMedicine1'", TextView.class);
    target.tvMedicine2 = Utils.findRequiredViewAsType(source, R.id.tv_medicine_2, "field 'tvMedicine2'", TextView.class);
    target.tvMedicine3 = Utils.findRequiredViewAsType(source, R.id.tv_medicine_3, "field 'tvMedicine3'", TextView.class);
    target.llMedicine3Container = Utils.findRequiredViewAsType(source, R.id.ll_medicine_3_container, "field 'llMedicine3Container'", LinearLayout.class);
    target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tvViewDetails'", TextView.class);
    target.flReorder = Utils.findRequiredViewAsType(source, R.id.fl_recorder, "field 'flReorder'", FrameLayout.class);
    // findRequiredView only requires the id to exist; any View subclass is accepted because the
    // field is typed View.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    PreviousOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the null check above instead
    // of silently running again.
    this.target = null;

    // Nulling each field lets the holder stop referencing the row's views.
    target.tvTitle = null;
    target.tvDateAndCount = null;
    target.tvPrice = null;
    target.tvCanceled = null;
    target.tvMedicine1 = null;
    target.tvMedicine2 = null;
    target.tvMedicine3 = null;
    target.llMedicine3Container = null;
    target.tvViewDetails = null;
    target.flReorder = null;
    target.vDivider = null;
  }
}
