/*
 * Loads the user's saved addresses for checkout, keeping only those with delivery available in
 * presenter.locations and switching between the empty-state view and the address list. When
 * addresses remain, it loads checkout properties with a default-address selector and enables the
 * cart's next button. If the previously chosen location is still in the list, it opens an
 * availability dialog for it.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.content.Context
import android.view.View
import com.melrelin.mom.R
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.api.response.LocationsResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Location
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.cart.v2.dialogs.ItemAvailabilityChangedDialog
import com.melrelin.mom.ui.cart.v2.dialogs.ItemAvailabilityChangedModel
import com.melrelin.mom.utils.EventBusObjects.EnableCartNextButton
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref

class LocationsSubscriber(val presenter: CartAddressFragment, context: Context?, showProgress: Boolean) : MyraSubscriber<LocationsResponse>(context, showProgress) {
    override fun onNext(mLocationsResponse: LocationsResponse) {
        super.onNext(mLocationsResponse)
        // An unsuccessful response or a null list leaves presenter.locations and the views
        // untouched.
        if (mLocationsResponse.isSuccess && mLocationsResponse.mLocations != null) {
            presenter.locations.clear()
            var oldLocation: Location?=null
            for (location in mLocationsResponse.mLocations) {
                if(location.mDeliveryAvailable) {
                    // locationId must parse as a Long, because toLong throws otherwise; for
                    // example "42" matches the location whose mId is 42, and that location is kept
                    // only if it is deliverable.
                    if (!presenter.locationId.isNullOrEmpty() && location.mId == presenter.locationId!!.toLong()) {
                        oldLocation = location
                    }
                    presenter.locations.add(location)
                }
            }
            if (presenter.locations.size == 0) {
                presenter.rootView!!.findViewById<View>(R.id.no_address_container).visibility = View.VISIBLE
                presenter.rootView!!.findViewById<View>(R.id.nested_scrollview).visibility = View.GONE
            } else {
                presenter.rootView!!.findViewById<View>(R.id.no_address_container).visibility = View.GONE
                presenter.rootView!!.findViewById<View>(R.id.nested_scrollview).visibility = View.VISIBLE
                // The selector receives this subscriber and a Ref holding the matched location,
                // which may be null.
                val callbackListener = DefaultAddressSelector(this, Ref.ObjectRef<Location?>().also { it.element = oldLocation })
                MyraCheckoutPropertiesManager.getInstance().loadProperties(callbackListener)
                EventBus.getDefault().post(EnableCartNextButton(true))
            }

            // The previously selected address is still deliverable: show its availability dialog
            if (oldLocation!=null){
                // The index points into the filtered list: if the response is [A undeliverable, B
                // with id 42], locations becomes [B] and B's index is 0, which the OK callback
                // passes to selectAddressAndSaveLocation.
                val index=presenter.locations.indexOf(oldLocation)
                ItemAvailabilityChangedDialog.create(ItemAvailabilityChangedModel(mContext = presenter.cartActivity!!, mLocation = presenter.locations[index], mLocationPosition = index, showCancelButton = true, source = "address_changed", onDialogOkCallback = {
                    presenter.selectAddressAndSaveLocation(index)
                }, availabilityLogModel = AvailabilityLogModel(source = "user",context = "address")))
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onComplete() {

    }
}
