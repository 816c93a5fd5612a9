/*
 * Click handler that hides the soft keyboard for the EditText through the holder's activity, then
 * dismisses the dialog, in that order.
 */
package com.melrelin.mom.utils

import android.app.AlertDialog
import android.view.View
import android.widget.EditText

class KeyboardHideDismissListener(private val holder: QuantityDialogParams,
                                  private val editText: EditText, private val dialog: AlertDialog)
    : View.OnClickListener {


        override fun onClick(view: View?) {
            CommonMethods.hideSoftKeyBoard(holder.activity, editText)
            dialog.dismiss()
        }




}
