/*
 * Dismisses the given dialog on click; used for the cancel button of the custom-quantity dialog.
 */
package com.melrelin.mom.adapters;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogDismissClickListener(QuantityPickerItemClickListener quantityPickerItemClickListener, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
