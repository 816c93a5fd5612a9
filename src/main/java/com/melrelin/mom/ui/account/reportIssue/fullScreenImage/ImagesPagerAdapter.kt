/*
 * Supplies ViewPager pages for a list of image models. Each page inflates a preview layout, shows
 * a progress bar and starts a Picasso load into an ImagePreviewTarget that shares the page view.
 * The inflated view is both the page object and the key in pageTargets, so destroyItem removes a
 * page and its target together. The list is held by reference, so the caller's changes to it
 * change getCount.
 */
package com.melrelin.mom.ui.account.reportIssue.fullScreenImage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melrelin.mom.R
import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.jvm.internal.Ref

class ImagesPagerAdapter (private val imageUrls :  ArrayList<ReportIssueSubmitFormImagesListAdapterModel>) : PagerAdapter(){
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
        // Dropping the entry makes the target of a destroyed page unreachable, even if its load
        // never finished.
        pageTargets.remove(`object`)
    }

    override fun getCount(): Int {
        return imageUrls.size
    }
    /**
     * Overwritten by every instantiateItem, so it refers only to the most recently created page's
     * target until ImagePreviewTarget clears it.
     */
    private var target: Target? = null

    /** Keeps every live page's target reachable until that page is destroyed. */
    private val pageTargets = HashMap<Any, Target>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
         // The target is given this holder rather than the view, and the holder is filled before
         // the target is created.
         val rootView = Ref.ObjectRef<View?>()
        rootView.element = LayoutInflater.from(container.context).inflate(
                R.layout.image_fullscreen_preview, null, false)
        rootView.element!!.findViewById<ProgressBar>(R.id.full_screen_progress_bar).visible()
        val driverPapers = imageUrls[position].imageUrl
        // Picasso holds targets weakly, so pageTargets keeps each page's target reachable while its
        // image loads.
        target = ImagePreviewTarget(this, rootView)
        pageTargets[rootView.element!!] = target!!
        Picasso.with(container.context).load(driverPapers).into(target!!)
        container.addView(rootView.element)
        // Returning the view itself is what lets isViewFromObject use a plain equality check.
        return rootView.element!!
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    fun setTarget(target: Target?) {
        this.target = target
    }
}
