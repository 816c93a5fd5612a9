/*
 * Looks up the four required views of a CartPrescriptionsViewHolder from the source view and nulls
 * them on unbind, throwing if unbind runs twice.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CartPrescriptionsViewHolder_ViewBinding implements Unbinder {
    private CartPrescriptionsViewHolder target;

    public CartPrescriptionsViewHolder_ViewBinding(CartPrescriptionsViewHolder target, View source) {
        this.target = target;

        // An id missing from source, or a view of the wrong class for tvTitle or rvPrescriptions,
        // makes construction throw.
        target.tvTitle = Utils.findRequiredViewAsType(source, 2131297954, "field 'tvTitle'", TextView.class);
        target.tvAddNew = Utils.findRequiredView(source, 2131297712, "field 'tvAddNew'");
        target.vAddMedicine = Utils.findRequiredView(source, 2131297989, "field 'vAddMedicine'");
        target.rvPrescriptions = Utils.findRequiredViewAsType(source, 2131297514, "field 'rvPrescriptions'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CartPrescriptionsViewHolder target = this.target;
        // target serves as the bound flag: null means the holder is already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's fields are null again, as they were before binding.
        target.tvTitle = null;
        target.tvAddNew = null;
        target.vAddMedicine = null;
        target.rvPrescriptions = null;
    }
}
