/*
 * Supplies the full-screen pages for a ViewPager. Each page is inflated on demand, its PhotoView
 * is loaded by Picasso from the prescription's image_url, and the page is added to the container.
 * The page view itself is returned as the key object, which isViewFromObject matches by identity
 * and destroyItem removes.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.fullScreenImage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions
import com.squareup.picasso.Picasso

class FullScreenImagePagerAdapter(
    private val context: Context,
    private val prescriptions: ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>
) : PagerAdapter() {
    /**
     * Holds only the most recently inflated page, since every instantiateItem call overwrites it.
     */
    private lateinit var view: View

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount() : Int {
        return prescriptions.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(context)
        view = layoutInflater.inflate(R.layout.view_prescription_upload_full_screen_image_adapter, container, false)

        val progressBar = view.findViewById<ProgressBar>(R.id.full_screen_progress_bar)

        val imageView = view.findViewById<PhotoView>(R.id.image_preview)
        val path = prescriptions[position].image_url

        // The callback hides this page's own spinner once its image has loaded.
        Picasso.with(context).load(path).into(imageView, PicassoProgressCallback(progressBar))

        container.addView(view)

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }


}
