/*
 * Fills each field of a CancelOrderMedicineViewHolder with the matching view found in the source
 * view, and clears them again on unbind. ButterKnife.bind in the holder's constructor resolves
 * this class by its _ViewBinding suffix and runs the constructor. Each binder instance may be
 * unbound once.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;
import com.melrelin.mom.views.CustomSpinner;

public class CancelOrderMedicineViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private CancelOrderMedicineViewHolder target;

    public CancelOrderMedicineViewHolder_ViewBinding(CancelOrderMedicineViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source. The AsType variant also throws if
        // the view found is not the requested class, so a layout lacking any of these views fails
        // at bind time rather than on first use.
        target.tvManufacturer = Utils.findRequiredViewAsType(source, 2131297816, "field 'tvManufacturer'", TextView.class);
        target.tvMedicineName = Utils.findRequiredViewAsType(source, 2131297821, "field 'tvMedicineName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, 2131297880, "field 'tvPrice'", TextView.class);
        target.tvDiscountPercent = Utils.findRequiredViewAsType(source, 2131297785, "field 'tvDiscountPercent'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, 2131297784, "field 'tvDiscount'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, 2131297885, "field 'tvQuantity'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.id_check_box, "field 'checkBox'", AppCompatCheckBox.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, 2131297954, "field 'tvTitle'", TextView.class);
        // Plain findRequiredView returns the result as View with no type check, matching the
        // fields declared as View in the holder.
        target.vTitleContainer = Utils.findRequiredView(source, R.id.rl_title_container, "field 'vTitleContainer'");
        target.tvCancelAll = Utils.findRequiredView(source, R.id.tv_cancel_all, "field 'tvCancelAll'");
        target.vBottomDivider = Utils.findRequiredView(source, 2131296399, "field 'vBottomDivider'");
        target.llContainer = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
        target.csReturnReasonSpinner = Utils.findRequiredViewAsType(source, R.id.return_reason_spinner, "field 'csReturnReasonSpinner'", CustomSpinner.class);
    }

    @Override
    public void unbind() {
        CancelOrderMedicineViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so any later call on this binder hits the exception
        // above.
        this.target = null;

        // Dropping each view reference stops the holder from pointing at the row's views. The
        // holder object stays usable, but all of its view fields are null afterwards.
        target.tvManufacturer = null;
        target.tvMedicineName = null;
        target.tvPrice = null;
        target.tvDiscountPercent = null;
        target.tvDiscount = null;
        target.tvQuantity = null;
        target.checkBox = null;
        target.tvTitle = null;
        target.vTitleContainer = null;
        target.tvCancelAll = null;
        target.vBottomDivider = null;
        target.llContainer = null;
        target.csReturnReasonSpinner = null;
    }
}
