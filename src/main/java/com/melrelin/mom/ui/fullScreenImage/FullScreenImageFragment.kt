/*
 * Shows a list of image URLs in a swipeable pager inside a full screen dialog. The factory calls
 * setImages, which keeps the list in a field and also in the arguments bundle. onCreate reads the
 * list back from the arguments, so a fragment rebuilt from its arguments gets the same images.
 * onActivityCreated then wires the back button to dismiss and attaches an ImagePagerAdapter. It
 * shows the dot indicator only when there is more than one image.
 */
package com.melrelin.mom.ui.fullScreenImage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseBottomDialogFragment
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import me.relex.circleindicator.CircleIndicator

class FullScreenImageFragment : BaseBottomDialogFragment() {

    private var pagerAdapter: ImagePagerAdapter? = null
    private var images: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments or no list under the key, images keeps its current value:
        // empty by default, or whatever setImages stored.
        arguments?.getStringArrayList(ARG_IMAGES)?.let { images = it }
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_full_screen_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    fun initViews() {
        view!!.findViewById<ImageView>(R.id.back_button)
            .setOnClickListener(DismissClickListener(this@FullScreenImageFragment))
        pagerAdapter = ImagePagerAdapter(activity!!, images)
        view!!.findViewById<ImageViewPager>(R.id.viewpager).adapter = pagerAdapter
        view!!.findViewById<ImageViewPager>(R.id.viewpager).currentItem = 0
        // Keeps up to two pages on each side of the current one, so nearby images are not reloaded
        // on every swipe.
        view!!.findViewById<ImageViewPager>(R.id.viewpager).offscreenPageLimit = 2
        // Example: three URLs show the indicator bound to the pager; one URL or none hides it.
        if (images.size > 1) {
            view!!.findViewById<CircleIndicator>(R.id.indicator).visible()
            view!!.findViewById<CircleIndicator>(R.id.indicator)
                .setViewPager(view!!.findViewById<ImageViewPager>(R.id.viewpager))
        } else {
            view!!.findViewById<CircleIndicator>(R.id.indicator).gone()
        }
    }

    fun setImages(images: ArrayList<String>) {
        this.images = images
        // A new bundle is attached only while the fragment is not yet added. Otherwise the list is
        // written into a bundle that is not kept, and only the field holds it.
        val args = arguments ?: Bundle().also { if (!isAdded) arguments = it }
        args.putStringArrayList(ARG_IMAGES, images)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getActivityContext(): Context {
        return activity!!
    }

    /**
     * newInstance sets the images before the fragment is added, so the list reaches the arguments.
     */
    class ImageFragmentFactory {
        fun newInstance(images: ArrayList<String>): FullScreenImageFragment {
            val fragment = FullScreenImageFragment()
            fragment.setImages(images)
            return fragment
        }
    }

    companion object {
        private const val ARG_IMAGES = "images"

        /**
         * Exposes factory as a static field to Java callers.
         */
        @JvmField
        val factory = ImageFragmentFactory()
    }
}
