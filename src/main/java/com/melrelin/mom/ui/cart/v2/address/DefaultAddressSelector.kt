/*
 * Runs as a callback that takes checkout properties and reorders or refreshes the presenter's
 * address list, based on the location held in a shared Ref.
 */
package com.melrelin.mom.ui.cart.v2.address

import com.melrelin.mom.models.Location
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import kotlin.jvm.internal.Ref

class DefaultAddressSelector(
        private val subscriber: LocationsSubscriber,
        private val locationRef: Ref.ObjectRef<Location?>
) : Function1<MyraCheckoutPropertiesValues, Unit> {
    override fun invoke(properties: MyraCheckoutPropertiesValues) {
        selectDefaultAddress(properties)
    }

    /**
     * Moves the found location to the top of the list, then refreshes the addresses.
     */
    private fun selectDefaultAddress(properties: MyraCheckoutPropertiesValues) {
        // The Ref is read at call time, so a location set into it after construction is still
        // picked up.
        val foundLocation = locationRef.element
        if (foundLocation != null) {
            // indexOf matches by equality, so the found location must equal an entry in the
            // presenter's list.
            val index = subscriber.presenter.locations.indexOf(foundLocation)
            subscriber.presenter.moveLocationToTop(index)
            subscriber.presenter.refreshAddresses(selectFirst = false)
        } else {
            // With no found location, refreshAddresses runs with its default arguments rather than
            // selectFirst = false.
            subscriber.presenter.refreshAddresses()
        }
    }
}
