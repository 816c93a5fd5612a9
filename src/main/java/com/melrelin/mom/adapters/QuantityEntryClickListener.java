/*
 * Handles the add button of the custom-quantity dialog. A non-blank entry is parsed and sent to
 * the search adapter's updateQuantity for the picker's position, then the dialog closes; a blank
 * entry sets an error on the field and keeps the dialog open.
 */
package com.melrelin.mom.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class QuantityEntryClickListener implements View.OnClickListener {
    final QuantityPickerItemClickListener owner;
    final EditText text;
    final AlertDialog dialog;

    QuantityEntryClickListener(QuantityPickerItemClickListener quantityPickerItemClickListener, EditText editText, AlertDialog alertDialog) {
        owner = quantityPickerItemClickListener;
        text = editText;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        String qStr = text.getText().toString().trim();
        if (!qStr.equals("")) {
            // The text is trimmed first, so " 5 " becomes 5.
            int q = Integer.parseInt(qStr);
            owner.listener.adapter.updateQuantity(owner.listener.position, q, false,"");
            dialog.dismiss();
        } else {
            text.setError("Enter quantity !");
        }
    }
}
