/*
 * Contract for the address screen's presenter: fetching saved locations, handling that result,
 * resolving a latitude and longitude with a Google key, and creating a progress dialog.
 */
package com.melrelin.mom.ui.address.manageAddress

import android.app.ProgressDialog

import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData

interface ManageAddressPresenter {
    fun fetchGoogleLocation(mLatitude: Double?, mLongitude: Double?, resultCode: Float?, googleApiKey: String)

    fun handleAccountLocations(myAccountLocationData: MyAccountLocationData)

    fun fetchSavedLocations()

    fun createProgressDialog(): ProgressDialog?
}
