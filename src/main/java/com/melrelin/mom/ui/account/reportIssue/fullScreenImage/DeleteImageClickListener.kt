/*
 * Deletes the image shown on the current page of a ReportIssueFullScreenImageFragment. It reports
 * the image through onImageDeleted, removes it from the shared list, and then either leaves the
 * screen or rebuilds the pager and moves to a neighbouring page.
 */
package com.melrelin.mom.ui.account.reportIssue.fullScreenImage

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.melrelin.mom.R

class DeleteImageClickListener(private val fragment: ReportIssueFullScreenImageFragment) : View.OnClickListener{
    override fun onClick(view: View) {
        val deletedPosition =
            fragment.currentPosition
        // The callback receives the model before it leaves the list.
        fragment.onImageDeleted(fragment.imageUrls!![deletedPosition])
        // Step back one page when the last image is removed
        val nextPage =
            if (deletedPosition == fragment.imageUrls!!.size - 1) deletedPosition -
                    1 else deletedPosition
        fragment.imageUrls!!.removeAt(deletedPosition)
        if (fragment.imageUrls!!.isEmpty()) {
            // Deleting the only remaining image closes the viewer through a back press.
            fragment.activity?.onBackPressed()
        } else {
            // A new adapter is built from the shortened list rather than notifying the old one.
            fragment.pagerAdapter = ImagesPagerAdapter(fragment.imageUrls!!)
            fragment.rootView!!.findViewById<ViewPager>(R.id.viewpager).adapter = fragment.pagerAdapter
            fragment.currentPosition = nextPage
        }
    }
}
