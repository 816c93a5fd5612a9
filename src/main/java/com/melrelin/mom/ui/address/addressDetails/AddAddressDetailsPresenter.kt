/*
 * Declares presenter operations for saving a new location and for looking up place details by id.
 * Each reports back through a callback type that the activity defines.
 */
package com.melrelin.mom.ui.address.addressDetails

import com.melrelin.mom.api.request.AddLocationRequest
import com.melrelin.mom.base.LifecycleHandler

internal interface AddAddressDetailsPresenter:LifecycleHandler {

    fun addLocation(callback: AddAddressDetailsActivity.AddLocationCallback, locationRequest: AddLocationRequest)
    fun fetchPlaceInfo(callback: AddAddressDetailsActivity.AddressInfoCallback, placeId: String)
}
