/*
 * Runs a full-screen camera capture with three visual states, switched by view visibility:
 * capture, processing and preview. Tapping the capture button enters processing and requests a
 * picture. The camera listener then decodes the result and either shows it in preview or falls
 * back to capture, and a camera error during processing also falls back to capture. The camera
 * view is opened in onResume, closed in onPause and destroyed in onDestroy, while Next shows the
 * return-placed dialog.
 */
package com.melrelin.mom.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.view.View

import androidx.transition.TransitionManager

import com.melrelin.mom.R
import com.melrelin.mom.fragments.OrderPlacedDialog
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction

import kotlinx.android.synthetic.main.activity_image_capture.*

class ImageCaptureActivity : BaseActivity() {

    /**
     * What CaptureCallback needs of its screen: the activity that shows the decoded capture.
     */
    interface CaptureHandler {
        val outer: ImageCaptureActivity
    }


    companion object Launcher {
        /**
         * Starts the screen for a result, using the RESULT_FIRST_USER constant as the request
         * code.
         */
        fun start(context: Activity) {
            val intent = Intent(context, ImageCaptureActivity::class.java)
            context.startActivityForResult(intent, Activity.RESULT_FIRST_USER)
        }

        /**
         * Gives code outside the class a way to reach the private displayBitmap, which moves the
         * screen to preview.
         */
        fun showCapturedBitmap(activity: ImageCaptureActivity, bitmap: Bitmap) {
            activity.displayBitmap(bitmap)
        }
    }

    private var cameraView: CameraView? = null
    private val callbacks = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_capture)
        // Sets the starting state right after the layout is inflated, before any picture has been
        // taken.
        showCaptureState()
    }

    override fun handleActionBar() {
        showToolbar(false)
    }

    override fun initViews() {
        setupCamera()
        iv_capture.setOnClickListener {
            // Entering processing first hides iv_capture, so it cannot be tapped again while the
            // picture is pending.
            showProcessingState()
            cameraView?.takePicture()
        }
        tv_next.setOnClickListener {
            OrderPlacedDialog.showReturnPlaced(mActivity, true)
        }
    }

    override fun loadValuesFromIntent() {

    }

    private fun displayBitmap(bitmap: Bitmap) {

        iv_preview.setImageBitmap(bitmap)
        showPreviewState()
    }

    // Returns null until setupCamera has run.
    fun getCameraView() : CameraView? {
        return cameraView
    }

    fun showPreviewState() {
        TransitionManager.beginDelayedTransition(constraintLayout)
        iv_preview.visibility = View.VISIBLE
        tv_skip.visibility = View.VISIBLE
        tv_next.visibility = View.VISIBLE
        iv_capture.visibility = View.GONE
        contentLoadingProgressBar.visibility = View.GONE

    }

    override fun onPause() {
        super.onPause()
        // Closing here and reopening in onResume keeps the camera open only while the screen is in
        // the foreground.
        cameraView?.close()
    }

    override fun onResume() {
        super.onResume()
        cameraView?.open()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraView?.destroy()
    }

    fun setupCamera() {
        cameraView = findViewById<CameraView>(R.id.camera_view)
        // A tap on the preview starts autofocus at the tapped point.
        cameraView?.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        cameraView?.addCameraListener(object : CameraListener() {

            override fun onAutoFocusEnd(success: Boolean, point: PointF) {
                super.onAutoFocusEnd(success, point)
            }

            override fun onAutoFocusStart(point: PointF) {
                super.onAutoFocusStart(point)
            }

            override fun onPictureTaken(result: PictureResult) {
                // A null bitmap returns the screen to the capture state. Showing a decoded one
                // moves the screen to the preview state.
                CameraUtils.decodeBitmap(result.data) { bitmap ->
                    if (bitmap != null) displayBitmap(bitmap) else showCaptureState()
                }
            }

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                // Only a pending capture, shown by the visible progress bar, is rolled back. An
                // error in any other state leaves the screen as it is.
                if (contentLoadingProgressBar.visibility == View.VISIBLE) {
                    showCaptureState()
                }
            }

        })
    }

    // Each of the three state methods sets all five views, so any state can follow any other. The
    // delayed transition animates the switch.
    fun showCaptureState() {
        TransitionManager.beginDelayedTransition(constraintLayout)
        iv_preview.visibility = View.GONE
        tv_skip.visibility = View.VISIBLE
        tv_next.visibility = View.GONE
        iv_capture.visibility = View.VISIBLE
        contentLoadingProgressBar.visibility = View.GONE

    }

    fun showProcessingState() {
        TransitionManager.beginDelayedTransition(constraintLayout)
        iv_preview.visibility = View.GONE
        tv_skip.visibility = View.GONE
        tv_next.visibility = View.GONE
        iv_capture.visibility = View.GONE
        contentLoadingProgressBar.visibility = View.VISIBLE
    }

}
