/*
 * Shows the return photo screen from activity_return_image_capture under a back-enabled toolbar
 * with a fixed, left-aligned title. initViews runs prepareCapture first and then routes taps on
 * tv_take_photo to onTakePhotoClicked.
 */
package com.melrelin.mom.activities

import android.os.Bundle
import com.melrelin.mom.R
import kotlinx.android.synthetic.main.activity_return_image_capture.*
import java.io.File

class ReturnImageCaptureActivity : BaseActivity() {

    private val listOfImages = ArrayList<File>()

    override fun handleActionBar() {
        this.enableBackButton()
        this.showToolbar(true)
        this.setToolbarTitle("Cetrilac 5% Solution")
        this.setToolbarCenter(false)
    }

    override fun initViews() {

        prepareCapture()

        // The listener is attached only after prepareCapture, so a tap cannot reach
        // onTakePhotoClicked before that preparation has run.
        tv_take_photo.setOnClickListener {
            onTakePhotoClicked()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun loadValuesFromIntent() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_image_capture)
    }

    override fun onStop() {
        super.onStop()
    }

    /*****************************Private Methods*********************************/

    private fun prepareCapture() {

    }

    private fun onTakePhotoClicked() {


    }

}
