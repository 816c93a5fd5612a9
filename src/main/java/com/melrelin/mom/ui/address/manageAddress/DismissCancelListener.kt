/*
 * Dialog cancel listener that dismisses the dialog it receives, doing nothing when given null.
 */
package com.melrelin.mom.ui.address.manageAddress

import android.content.DialogInterface

/**
 * On cancel listener for dialogs
 */
internal class DismissCancelListener : DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface?) {
        di?.dismiss()
    }
}
