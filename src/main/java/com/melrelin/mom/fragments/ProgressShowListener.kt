/*
 * Animates OrderPlacedDialog when it appears. If the dialog is cancelled, the progress bar jumps
 * straight to 500; otherwise it animates from 100 to 500 over 1400 ms, slowing toward the end. In
 * both cases the image's horizontal scale then springs from 0.3 toward 1.0.
 */
package com.melrelin.mom.fragments

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.melrelin.mom.R

internal class ProgressShowListener(private val dialog : OrderPlacedDialog) : DialogInterface.OnShowListener {
    override fun onShow(arg0: DialogInterface) {
        if (dialog.cancelled) {
            dialog.rootView.findViewById<ProgressBar>(R.id.progressBar).progress = 500
        } else {
            ObjectAnimator.ofInt(dialog.rootView.findViewById<View>(R.id.progressBar) as ProgressBar, "progress", 100, 500).apply {
                duration = 1400
                interpolator = DecelerateInterpolator()
                start()
            }
        }

        val image = dialog.rootView.findViewById<ImageView>(R.id.image)

        val scaleXAnimation = SpringAnimation(
            image, ScaleXProperty("scale"))

        val springForce = SpringForce(1.0f)
        // A damping ratio of 0.2 makes the scale overshoot 1.0 and oscillate before settling; the
        // maximum value set below caps the overshoot at 1.6.
        springForce.setDampingRatio(.2f)
        springForce.setStiffness(200f)
        scaleXAnimation
            .setStartValue(.3f)
            .setMaxValue(1.6f)
            .setSpring(springForce)
            .setMinimumVisibleChange(0.002f)
            .start()
    }
}
