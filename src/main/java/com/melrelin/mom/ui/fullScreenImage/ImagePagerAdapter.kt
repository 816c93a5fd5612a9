/*
 * Creates one pager page per image URL. Each page is an inflated layout whose PhotoView gets an
 * asynchronous image load. The load's callback hides that page's progress bar. The page view
 * itself is returned as the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.melrelin.mom.ui.fullScreenImage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.melrelin.mom.R
import com.squareup.picasso.Picasso

class ImagePagerAdapter(private val context: Context, private val images: ArrayList<String>) :
    PagerAdapter() {

    /**
     * Holds only the most recently created page; it is overwritten on each instantiateItem.
     */
    private var currentView: View? = null

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        currentView =
            LayoutInflater.from(context).inflate(R.layout.view_full_screen_image_adapter, container, false)
        val progressBar: ProgressBar? = currentView?.findViewById<ProgressBar>(R.id.full_screen_progress_bar)
        val imagePreview: PhotoView? = currentView?.findViewById(R.id.image_preview)
        Picasso.with(context)
            .load(images[position])
            .into(imagePreview, ImageLoadCallback(progressBar))
        container.addView(currentView)
        // The returned view is the key the pager later hands to destroyItem and isViewFromObject.
        return currentView!!
    }

    /**
     * objectt is the view returned by instantiateItem for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, objectt: Any) {
        container.removeView(objectt as View)
    }

    override fun isViewFromObject(view: View, objectt: Any) = view === objectt as View

}
