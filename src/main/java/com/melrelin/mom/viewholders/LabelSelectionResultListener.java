/*
 * Applies the label picked in the selection dialog to a cart medicine. A label equal to the
 * current packet_display_type changes nothing. Otherwise, an item already in the cart goes through
 * the holder's quantity-and-packet update with quantity 0 and true, while an item not yet added
 * just has its packet_display_type replaced.
 */
package com.melrelin.mom.viewholders;

import com.melrelin.mom.utils.CommonMethods;

class LabelSelectionResultListener implements CommonMethods.OnResult {
    final CartMedicineLabelClickListener clickListener;

    LabelSelectionResultListener(CartMedicineLabelClickListener cartMedicineLabelClickListener) {
        this.clickListener = cartMedicineLabelClickListener;
    }

    @Override
    public void onResult(String str) {
        // The comparison ignores case, so "Strip" against a current "strip" counts as unchanged
        // and skips both branches.
        if (!str.equalsIgnoreCase(this.clickListener.medicine.packet_display_type)) {
            if (this.clickListener.medicine.isItemAddedToCart) {
                this.clickListener.holder.updateQuantityAndPacket(this.clickListener.medicine, 0, true, str);
            } else {
                this.clickListener.medicine.packet_display_type = str;
                this.clickListener.holder.bindMedicine(this.clickListener.activity, this.clickListener.medicine);
            }
        }
        // The row is rebound in every case, including when the label was unchanged, so it shows
        // the medicine's current state.
        this.clickListener.holder.bindMedicine(this.clickListener.activity, this.clickListener.medicine);
    }
}
