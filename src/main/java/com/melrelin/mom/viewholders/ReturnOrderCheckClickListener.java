/*
 * Flips the holder's checkbox on each click of the view this listener is set on. The current state
 * is read at click time, so repeated clicks alternate between checked and unchecked.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.CheckBox;

class ReturnOrderCheckClickListener implements View.OnClickListener {
    final ReturnOrderMedicineViewHolder holder;

    ReturnOrderCheckClickListener(ReturnOrderMedicineViewHolder returnOrderMedicineViewHolder) {
        this.holder = returnOrderMedicineViewHolder;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = this.holder.checkBox;
        checkBox.setChecked(!checkBox.isChecked());
    }
}
