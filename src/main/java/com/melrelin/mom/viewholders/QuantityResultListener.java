/*
 * Takes the quantity text returned by the selection dialog and parses it as an int. It passes that
 * number to the holder's quantity-and-packet update with false and an empty packet string, then
 * rebinds the row.
 */
package com.melrelin.mom.viewholders;

import android.util.Log;

import com.melrelin.mom.utils.CommonMethods;

class QuantityResultListener implements CommonMethods.OnResult {
    final CartMedicineQuantityClickListener clickListener;

    QuantityResultListener(CartMedicineQuantityClickListener cartMedicineQuantityClickListener) {
        this.clickListener = cartMedicineQuantityClickListener;
    }

    @Override
    public void onResult(String str) {
        Log.d("here", str);
        // Integer.parseInt turns "3" into 3. It throws NumberFormatException on empty or
        // non-numeric text, and that exception would escape onResult.
        this.clickListener.holder.updateQuantityAndPacket(this.clickListener.medicine, Integer.parseInt(str), false, "");
        this.clickListener.holder.bindMedicine(this.clickListener.activity, this.clickListener.medicine);
    }
}
