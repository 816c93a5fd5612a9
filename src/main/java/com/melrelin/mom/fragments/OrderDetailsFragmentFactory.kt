/*
 * Builds an upload prescription fragment whose arguments bundle carries the given order id under
 * the "order_id" key.
 */
package com.melrelin.mom.fragments

import android.os.Bundle

object OrderDetailsFragmentFactory {

    fun createFragment(orderId: String): UploadPrescriptionFragment {

        val fragment = UploadPrescriptionFragment()

        val args = Bundle()
        args.putString("order_id", orderId)
        fragment.arguments = args

        return fragment
    }
}
