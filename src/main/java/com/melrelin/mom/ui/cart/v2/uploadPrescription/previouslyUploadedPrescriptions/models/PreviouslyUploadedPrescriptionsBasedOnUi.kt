/*
 * Pairs a numeric row type with an untyped payload so one list can hold rows of several kinds.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models

class PreviouslyUploadedPrescriptionsBasedOnUi(
    var type: Int,
    var data: Any?
) {
    /**
     * The type codes run 1 through 5, each distinct.
     */
    companion object {
        val TITLE = 1
        val IMAGE = 2
        val DIVIDER = 3
        val LOADING_SHIMMER_VIEW = 4
        val END_VIEW = 5
    }
}
