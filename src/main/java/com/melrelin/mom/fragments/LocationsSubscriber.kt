package com.melrelin.mom.fragments

import android.content.Context
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.api.response.LocationsResponse

/**
 * Replaces the cart address page's saved addresses with the answer and redraws the list. A failed
 * answer leaves the list as it was.
 */
class LocationsSubscriber(private val fragment: CartAddressFragment, context: Context?, showProgress: Boolean) : MyraSubscriber<LocationsResponse>(context, showProgress) {
    override fun onNext(mLocationsResponse: LocationsResponse) {
        super.onNext(mLocationsResponse)
        if (mLocationsResponse.isSuccess && mLocationsResponse.mLocations != null) {
            fragment.getLocations().clear()
            fragment.getLocations().addAll(mLocationsResponse.mLocations)
            fragment.refreshAddressList()
        }
    }

    override fun onComplete() {}
}
