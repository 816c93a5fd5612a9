/*
 * Dismisses the given full screen image fragment when the view it is set on is clicked.
 */
package com.melrelin.mom.ui.fullScreenImage

import android.view.View

class DismissClickListener(private val fragment: FullScreenImageFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
