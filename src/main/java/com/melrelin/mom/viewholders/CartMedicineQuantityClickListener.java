/*
 * Hides the soft keyboard, then opens the quantity selection dialog for one cart medicine. The
 * picked value reaches a QuantityResultListener, which uses this listener's holder, activity and
 * medicine fields to update the cart entry and rebind the row.
 */
package com.melrelin.mom.viewholders;

import android.app.Activity;
import android.view.View;

import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.utils.CommonMethods;

class CartMedicineQuantityClickListener implements View.OnClickListener {
    final Activity activity;
    final Medicine medicine;
    final CartMedicineViewHolder holder;

    CartMedicineQuantityClickListener(CartMedicineViewHolder cartMedicineViewHolder, Activity activity, Medicine medicine) {
        this.holder = cartMedicineViewHolder;
        this.activity = activity;
        this.medicine = medicine;
    }

    @Override
    public void onClick(View view) {
        CommonMethods.hideSoftKeyBoard(this.activity);
        // The dialog is not given the medicine, unlike the label dialog. The medicine reaches the
        // result handler only through this listener's fields.
        CommonMethods.showQuantitySelectionDialoge(this.activity, new QuantityResultListener(this));
    }
}
