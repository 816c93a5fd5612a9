/*
 * Shows prescription images full screen in a swipeable pager inside a full-screen bottom dialog,
 * with an optional button that passes the current image back through a callback. The companion
 * create sets the images, flags and callback as plain properties before the dialog is shown.
 * initViews reads them once the view and activity exist. While resumed, the fragment listens on
 * the default EventBus, so a DismissFragmentEvent posted anywhere closes it.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.fullScreenImage

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseBottomDialogFragment
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions
import me.relex.circleindicator.CircleIndicator
import com.melrelin.mom.ui.fullScreenImage.ImageViewPager
import com.melrelin.mom.utils.events.DismissFragmentEvent
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullScreenImageFragment : BaseBottomDialogFragment() {

    private lateinit var adapter: FullScreenImagePagerAdapter

    override fun getActivityContext(): Context {
        return activity!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog theme here because setStyle has to run before the dialog
        // is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prescription_upload_full_screen_image, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()

        // Registration follows onResume and onPause, so only a resumed dialog reacts to dismiss
        // events. The try/catch in registerBus and unregisterBus prints and swallows any EventBus
        // exception instead of crashing.
        registerBus()
    }

    override fun onPause() {
        super.onPause()

        unregisterBus()
    }

    fun registerBus() {
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterBus() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Needs both the fragment's view and its activity to be non-null, so it must run no earlier
     * than onActivityCreated.
     */
    fun initViews() {
        view!!.findViewById<ImageView>(R.id.back_button).setOnClickListener { dismiss() }

        adapter = FullScreenImagePagerAdapter(activity!!, images)
        view!!.findViewById<ImageViewPager>(R.id.viewpager).adapter = adapter
        view!!.findViewById<ImageViewPager>(R.id.viewpager).currentItem = 0
        view!!.findViewById<ImageViewPager>(R.id.viewpager).offscreenPageLimit = 2
        // The dot indicator appears only for more than one image and is hidden for one or none.
        if(images.size>1){
            view!!.findViewById<CircleIndicator>(R.id.indicator).visible()
            view!!.findViewById<CircleIndicator>(R.id.indicator).setViewPager(view!!.findViewById<ImageViewPager>(R.id.viewpager))
        }else{
            view!!.findViewById<CircleIndicator>(R.id.indicator).gone()
        }
        if (usePhotoVisible){
            view!!.findViewById<MyraTextView>(R.id.tv_use_photo).visible()
        }else{
            view!!.findViewById<MyraTextView>(R.id.tv_use_photo).gone()
        }
        // Reads the pager position when the button is clicked, not when it is set up. For example,
        // with three images and the user on the third page, images[2] goes to the callback.
        view!!.findViewById<MyraTextView>(R.id.tv_use_photo)?.setOnClickListener {
            callback(images[view!!.findViewById<ImageViewPager>(R.id.viewpager).currentItem])
        }
        // Hands the first image to the callback shortly after the views are set up
        if (autoCallFirst){
            Handler().postDelayed({
                callback(images[0])
            }, 300)
        }
    }

    /**
     * Plain properties set by create and read in initViews. The callback defaults to a no-op, and
     * both flags default to false.
     */
    var images: ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions> = arrayListOf()
    var usePhotoVisible = false
    var autoCallFirst = false
    var callback: (image: PreviouslyUploadedPrescriptionsResponsePrescriptions) -> Unit = {}

    companion object {
        fun create(
            images: ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>,
            usePhotoVisible: Boolean,
            autoCallFirst: Boolean,
            callback: (image: PreviouslyUploadedPrescriptionsResponsePrescriptions) -> Unit
        ): FullScreenImageFragment {
            val fragment = FullScreenImageFragment()
            fragment.images = images
            fragment.usePhotoVisible = usePhotoVisible
            fragment.autoCallFirst = autoCallFirst
            fragment.callback = callback
            return fragment
        }
    }

    /**
     * EventBus calls this on the main thread, and only while the fragment is registered, which is
     * between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DismissFragmentEvent) {
        dismiss()
    }

}
