/*
 * Draws the skip link underlined at all times. While the fragment has a host activity, it also
 * uses the dark orange colour and the app typeface; without one, only the underline is applied.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.graphics.Color
import android.text.TextPaint
import android.text.style.UnderlineSpan
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.R

class SkipUnderlineSpan internal constructor(private val fragment: PrescriptionRequiredFragment) : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true

        fragment.hostActivity?.let { activity ->
            ds.color = Color.parseColor(activity.resources.getString(R.color.myraDarkOrange))
            ds.typeface = MyraApplication.mInstance.getAppTypeface()
        }
    }
}
