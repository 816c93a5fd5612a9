/*
 * Forwards each click on the done button to HardUpdateFragment.onDoneClick.
 */
package com.melrelin.mom.ui.updateApp.hardUpdate

import android.view.View

class OpenAppClickListener(private val fragment: HardUpdateFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.onDoneClick()
    }

}
