/*
 * Full-screen, swipeable viewer for report-issue images, with a delete button. newInstance stores
 * the image list, the starting index and the delete callback in fields. onCreateView inflates the
 * layout once, and initViews attaches an ImagesPagerAdapter and a DeleteImageClickListener to it.
 * currentPosition reads and writes the ViewPager directly, so it needs rootView to be set first.
 * The list is shared by reference with the adapter and the listener, and the listener removes
 * items from it.
 */
package com.melrelin.mom.ui.account.reportIssue.fullScreenImage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseFragment
import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel

class ReportIssueFullScreenImageFragment : BaseFragment(){
    /**
     * Kept across onCreateView calls so the same view and pager are returned each time, and only
     * this class assigns it.
     */
    var rootView: View? = null
        private set
    var pagerAdapter: ImagesPagerAdapter? = null

    var imageUrls : ArrayList<ReportIssueSubmitFormImagesListAdapterModel>?=null
    var startPosition : Int?=null
    var onImageDeleted : (ReportIssueSubmitFormImagesListAdapterModel) -> Unit = NoOpImageDeletedCallback

    var currentPosition: Int
        get() {
            return rootView!!.findViewById<ViewPager>(R.id.viewpager).currentItem
        }
        set(position) {
            // The true argument animates the scroll to the new page.
            rootView!!.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(position, true)
        }

    companion object FullScreenImageFragmentFactory {
        fun newInstance(imageUrls : ArrayList<ReportIssueSubmitFormImagesListAdapterModel>,
              startPosition: Int, onImageDeleted: (ReportIssueSubmitFormImagesListAdapterModel)
              -> Unit): ReportIssueFullScreenImageFragment {
            // Despite its name, args is the fragment itself, and the values go directly into its
            // fields.
            val args = ReportIssueFullScreenImageFragment()
            args.imageUrls = imageUrls
            args.startPosition = startPosition
            args.onImageDeleted = onImageDeleted
            return args
        }
    }

    override fun getActivityContext(): Context {
        // Throws if the fragment is not attached to an activity.
        return activity!!
    }

    fun initViews() {
        // Without a list the pager gets an empty one and shows no pages.
        if (imageUrls == null) imageUrls = ArrayList()
        pagerAdapter = ImagesPagerAdapter(imageUrls!!)
        rootView!!.findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
        // Starts at the first image unless startPosition was set, as newInstance does.
        currentPosition = startPosition ?: 0
        // The listener receives the fragment itself and reads its list, adapter and position when
        // clicked.
        rootView!!.findViewById<ImageView>(R.id.delete_button).setOnClickListener (DeleteImageClickListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initViews therefore runs only on the first creation, and later calls reuse the existing
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_report_issue_submit_form_full_screen_image, container, false)
            initViews()
        }
        return rootView
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
