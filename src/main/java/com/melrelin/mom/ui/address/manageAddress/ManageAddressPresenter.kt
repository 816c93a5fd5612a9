package com.melrelin.mom.ui.address.manageAddress

import android.app.ProgressDialog

import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData

/**
 * Contract for the manage-address presenter. Every location argument may be null.
 */
interface ManageAddressPresenter {
    fun onLocationResolved(lat: Double?, lng: Double?, accuracy: Float?, id: String?)

    fun showLocations(results: MyAccountLocationData?)

    fun dismissProgress()

    fun getProgressDialog(): ProgressDialog
}
