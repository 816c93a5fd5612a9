/*
 * Picasso target bound to one pager page. When a bitmap arrives it hides that page's progress bar
 * and puts the bitmap into the zoomable image view. Both views are looked up through the view
 * reference that the adapter filled in before starting the load.
 */
package com.melrelin.mom.ui.account.reportIssue.fullScreenImage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.melrelin.mom.R
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.jvm.internal.Ref

class ImagePreviewTarget(
    private val adapter: ImagesPagerAdapter,
    private val viewRef: Ref.ObjectRef<View?>
) : Target {
    /**
     * Nothing is shown while loading, since the adapter already made the progress bar visible.
     */
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }

    /**
     * On failure the page is left unchanged, so its progress bar stays visible.
     */
    override fun onBitmapFailed(errorDrawable: Drawable?) {

    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // A null bitmap skips the view updates, but the adapter's target is still cleared below.
        bitmap?.let {
            // Requires viewRef.element to be set, which ImagesPagerAdapter does before calling
            // into().
            viewRef.element!!.findViewById<ProgressBar>(R.id.full_screen_progress_bar).gone()
            viewRef.element!!.findViewById<SubsamplingScaleImageView>(R.id.image_preview).setImage(
                ImageSource.bitmap(bitmap)
            )
        }
        // Release the strong reference the adapter keeps so Picasso's weakly held target survives the load
        adapter.setTarget(null)
    }
}
