/*
 * The remind-later click finishes the host activity without any migration call.
 */
package com.melrelin.mom.ui.updateApp.softUpdate

import android.view.View

class RemindLaterClickListener(val fragment: SoftUpdateFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity!!.finish()
    }

}
