/*
 * Dialog button listener that cancels its dialog, printing the stack trace of any exception.
 */
package com.melrelin.mom.ui.address.manageAddress

import android.content.DialogInterface

internal class CancelClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        try {
            di.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
