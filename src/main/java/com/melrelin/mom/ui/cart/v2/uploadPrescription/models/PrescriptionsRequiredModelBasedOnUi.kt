/*
 * Pairs an untyped payload with one of four row type codes, plus a divider flag that defaults to
 * true.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.models

class PrescriptionsRequiredModelBasedOnUi(var data: Any, var type: Int, var showDivider:Boolean = true) {
    companion object{
        const val PRESCRIPTIONS_TITLE = 1
        const val PRESCRIPTIONS_IMAGES = 2
        const val PRESCRIPTIONS_MEDICINE = 3
        const val PRESCRIPTIONS_END_VIEW = 4
    }
}
