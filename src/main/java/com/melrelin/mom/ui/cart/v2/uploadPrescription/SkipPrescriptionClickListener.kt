/*
 * Logs the skip event without a context argument, then hands control to the fragment's
 * onSkipClicked.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View
import com.melrelin.mom.utils.CleverTapUtil

internal class SkipPrescriptionClickListener(private val fragment: PrescriptionRequiredFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        CleverTapUtil.getInstance().uploadingPrescription_Skip()
        fragment.onSkipClicked()
    }
}
