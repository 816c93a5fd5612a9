/*
 * Hides the soft keyboard, then opens the label selection dialog for one cart medicine. The chosen
 * label comes back through a LabelSelectionResultListener, which reads this listener's holder,
 * activity and medicine fields to update and rebind the row.
 */
package com.melrelin.mom.viewholders;

import android.app.Activity;
import android.view.View;

import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.utils.CommonMethods;

class CartMedicineLabelClickListener implements View.OnClickListener {
    final Activity activity;
    final Medicine medicine;
    final CartMedicineViewHolder holder;

    CartMedicineLabelClickListener(CartMedicineViewHolder cartMedicineViewHolder, Activity activity, Medicine medicine) {
        this.holder = cartMedicineViewHolder;
        this.activity = activity;
        this.medicine = medicine;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the dialog is shown, so both steps happen on the same
        // click in that order.
        CommonMethods.hideSoftKeyBoard(this.activity);
        CommonMethods.showLabelSelectionDialoge(this.activity, this.medicine, new LabelSelectionResultListener(this));
    }
}
