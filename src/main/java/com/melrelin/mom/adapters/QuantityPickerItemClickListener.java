/*
 * Handles a tap in the search adapter's quantity picker. Rows map to quantities one to ten and are
 * applied at once through updateQuantity on the QuantityDialogListener's adapter and position. The
 * eleventh row instead opens a second dialog with a text field, whose add and cancel buttons are
 * wired to QuantityEntryClickListener and DialogDismissClickListener.
 */
package com.melrelin.mom.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melrelin.mom.R;

class QuantityPickerItemClickListener implements AdapterView.OnItemClickListener {
    final QuantityDialogListener listener;
    final AlertDialog dialog;

    QuantityPickerItemClickListener(QuantityDialogListener quantityDialogListener, AlertDialog alertDialog) {
        listener = quantityDialogListener;
        dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turns the zero-based row into a one-based quantity: row 0 means 1, row 9 means 10, and
        // row 10 becomes 11.
        position += 1;

        // The 11th entry asks for a custom quantity
        if (position == 11) {
            AlertDialog alertDialog = new AlertDialog.Builder(listener.adapter.context).create();

            LayoutInflater inflater = ((Activity) listener.adapter.context).getLayoutInflater();
            View v = inflater.inflate(R.layout.dialog_add_item, null);
            alertDialog.setView(v);

            // Requests the soft keyboard when the dialog appears so the quantity can be typed at
            // once.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            EditText quantityText = (EditText) v.findViewById(R.id.quantity_edit_text);
            TextView btnCancel = (TextView) v.findViewById(R.id.button_cancel);
            TextView btnAdd = (TextView) v.findViewById(R.id.button_add);

            // Cancel only closes the custom dialog and leaves the quantity unchanged.
            btnCancel.setOnClickListener(new DialogDismissClickListener(this, alertDialog));

            btnAdd.setOnClickListener(new QuantityEntryClickListener(this, quantityText, alertDialog));

            alertDialog.show();

        } else {
            // Passes the one-based quantity with the same false and empty-string arguments the
            // custom entry uses.
            listener.adapter.updateQuantity(listener.position, position, false, "");
        }
        // The picker closes in both branches; the custom-quantity dialog is separate and stays
        // open.
        dialog.dismiss();

    }
}
