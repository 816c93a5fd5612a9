/*
 * Handles a remove click on a cart row. It marks the medicine as being removed and rebinds the row
 * so the holder draws that state. It then reports a cart-remove event through CleverTapUtil with
 * an item id and the medicine's formatted name.
 */
package com.melrelin.mom.viewholders;

import android.app.Activity;
import android.view.View;

import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethods;

class CartMedicineRemoveClickListener implements View.OnClickListener {
    final Activity activity;
    final Medicine medicine;
    final CartMedicineViewHolder holder;

    CartMedicineRemoveClickListener(CartMedicineViewHolder cartMedicineViewHolder, Activity activity, Medicine medicine) {
        this.holder = cartMedicineViewHolder;
        this.activity = activity;
        this.medicine = medicine;
    }

    @Override
    public void onClick(View view) {
        String itemId;
        CommonMethods.hideSoftKeyBoard(this.activity);
        Medicine medicine = this.medicine;
        // The flag is set on the shared Medicine object before the rebind, so bindMedicine already
        // sees isRemoving as true.
        medicine.isRemoving = true;
        this.holder.bindMedicine(this.activity, medicine);
        boolean isExtendedItem = this.medicine.isExtendedItem;
        CleverTapUtil instance = CleverTapUtil.getInstance(this.activity);
        // An mId of 0 is reported as the text "extended item" instead of "0". Any other id is sent
        // as its decimal string, for example mId 42 becomes "42".
        if (this.medicine.mId == 0) {
            itemId = "extended item";
        } else {
            itemId = Long.toString(this.medicine.mId);
        }
        instance.cartRemoveItem(itemId, this.medicine.mFormattedName);
    }
}
