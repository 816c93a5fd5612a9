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
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.e0
import com.otaliastudios.cameraview.l1
import com.otaliastudios.cameraview.m1
import com.otaliastudios.cameraview.o0

import kotlinx.android.synthetic.main.activity_image_capture.*

class ImageCaptureActivity : BaseActivity() {


    companion object Launcher {
        /**
         * RESULT_FIRST_USER is passed as the request code, and the caller must use it to match the
         * result.
         */
        fun start(context: Activity) {
            val intent = Intent(context, ImageCaptureActivity::class.java)
            context.startActivityForResult(intent, Activity.RESULT_FIRST_USER)
        }
    }

    private var cameraView: CameraView? = null
    private val callbacks = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_capture)
        showCaptureState()
    }

    override fun handleActionBar() {
        showToolbar(false)
    }

    override fun initViews() {
        setupCamera()
        iv_capture.setOnClickListener {
            // Switching to the processing state first hides iv_capture, so no second tap can
            // arrive while a capture is pending.
            showProcessingState()
            cameraView?.m()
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

    fun getCameraView() : CameraView? {
        return cameraView
    }

    // Each state method sets the same five views, so every state fully replaces the previous one
    // whatever order they run in.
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
        // Null-safe because cameraView is assigned only in setupCamera.
        cameraView?.E()
    }

    override fun onResume() {
        super.onResume()
        cameraView?.D()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraView?.r()
    }

    fun setupCamera() {
        cameraView = findViewById<CameraView>(R.id.camera_view)
        cameraView?.y(l1.TAP, m1.FOCUS_WITH_MARKER)
        cameraView?.l(object : e0() {

            override fun e(success: Boolean, point: PointF) {
                super.e(success, point)
            }

            override fun f(point: PointF) {
                super.f(point)
            }

            override fun h(jpeg: ByteArray) {
                // The bitmap handed back is assumed non-null. Showing it moves the screen to the
                // preview state.
                o0.d(jpeg) { bitmap -> displayBitmap(bitmap!!) }
            }

        })
    }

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
