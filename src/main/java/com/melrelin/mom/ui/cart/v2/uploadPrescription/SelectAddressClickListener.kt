/*
 * Click listener that logs the select-address event through CleverTapUtil and then calls the
 * fragment's onSkipClicked.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View
import com.melrelin.mom.utils.CleverTapUtil

class SelectAddressClickListener(private val fragment: PrescriptionRequiredFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        CleverTapUtil.getInstance(fragment.hostActivity).uploadPrescriptionsSelectAddress()
        fragment.onSkipClicked()
    }
}
