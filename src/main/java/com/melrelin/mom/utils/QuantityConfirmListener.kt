/*
 * Confirm handler for a quantity dialog: it reads the trimmed EditText text, and if the text is
 * non-empty it hides the keyboard, passes the parsed Int to the holder's quantityCallback and
 * dismisses. Empty input shows an inline error and keeps the dialog open.
 */
package com.melrelin.mom.utils

import android.app.AlertDialog
import android.view.View
import android.widget.EditText

class QuantityConfirmListener(private val holder: QuantityDialogParams,
                               private val qtyEditText: EditText, private val dialog: AlertDialog)
    : View.OnClickListener {

        override fun onClick(view: View?) {
            qtyEditText.text.toString().trim { it <= ' ' }.let { qtyText ->
                if (qtyText != "") {
                    CommonMethods.hideSoftKeyBoard(holder.activity, qtyEditText)
                    // toInt throws NumberFormatException for non-digit or out-of-range text, and
                    // nothing in the click handler catches it.
                    holder.quantityCallback(qtyText.toInt())
                    dialog.dismiss()
                } else {
                    qtyEditText.error = "Enter quantity !"
                }
            }
        }


}
