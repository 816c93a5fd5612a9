/*
 * Fills and clears the fourteen public view fields of ReturnOrderMedicineViewHolder. The
 * constructor resolves each id in the source row view and stores the result in the target, casting
 * to TextView, LinearLayout, AppCompatCheckBox or CustomSpinner where the field needs it. Three
 * fields typed View skip the cast. unbind nulls all fourteen fields and forgets the target so it
 * cannot run twice. The order of lookups has no effect on the result except that the first failing
 * id stops binding and leaves the fields after it unset.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;
import com.melrelin.mom.views.CustomSpinner;

public class ReturnOrderMedicineViewHolder_ViewBinding implements Unbinder {
  private ReturnOrderMedicineViewHolder target;

  public ReturnOrderMedicineViewHolder_ViewBinding(ReturnOrderMedicineViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException, naming the field, when the id is absent from
    // source or the found view is not the given class.
    target.tvManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'tvManufacturer'", TextView.class);
    target.tvMedicineName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tvMedicineName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDiscountPercent = Utils.findRequiredViewAsType(source, R.id.tv_discount_percent, "field 'tvDiscountPercent'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    // Cast to AppCompatCheckBox, so a plain CheckBox in the layout under id_check_box would fail
    // here.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.id_check_box, "field 'checkBox'", AppCompatCheckBox.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReorder = Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", TextView.class);
    // vBottomDivider, vTopDivider and llContainer use findRequiredView, which only checks that the
    // id is present.
    target.vBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.vSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.ll_quantity_spinners_container, "field 'vSpinnerContainer'", LinearLayout.class);
    // The class check is against CustomSpinner, so the layout must use that class under
    // return_reason_spinner.
    target.vReturnReasonSpinner = Utils.findRequiredViewAsType(source, R.id.return_reason_spinner, "field 'vReturnReasonSpinner'", CustomSpinner.class);
    target.vTopDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'vTopDivider'");
    // This field must be set before the holder constructor attaches its click listener, since
    // ButterKnife.bind runs this constructor first.
    target.llContainer = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
  }

  @Override
  public void unbind() {
    ReturnOrderMedicineViewHolder target = this.target;
    // After one unbind, target is null, so a second call throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the two lists of fields must be kept
    // in step when one is added or removed.
    target.tvManufacturer = null;
    target.tvMedicineName = null;
    target.tvPrice = null;
    target.tvDiscountPercent = null;
    target.tvDiscount = null;
    target.tvQuantity = null;
    target.checkBox = null;
    target.tvTitle = null;
    target.tvReorder = null;
    target.vBottomDivider = null;
    target.vSpinnerContainer = null;
    target.vReturnReasonSpinner = null;
    target.vTopDivider = null;
    target.llContainer = null;
  }
}
