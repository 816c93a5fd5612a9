/*
 * Renders location rows for the index range start until end into the fragment's address container,
 * using checkout properties passed in as a callback argument. Each row is inflated, appended both
 * to the container and to addressLayouts, filled with address, label and delivery type, and given
 * a click handler. A click on a deliverable, unselected row either selects it directly or first
 * shows an availability-changed dialog. When default selection is enabled in the properties, the
 * row matching the user's current delivery location is clicked programmatically through
 * onAddressClick.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrelin.mom.R
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Location
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.ui.cart.v2.dialogs.ItemAvailabilityChangedDialog
import com.melrelin.mom.ui.cart.v2.dialogs.ItemAvailabilityChangedModel
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.callDeliveryTypeResponseNetwork

class LocationsRenderer(
        private val fragment: CartAddressFragment,
        private val start: Int,
        private val end: Int
) : Function1<MyraCheckoutPropertiesValues, Unit> {

    override fun invoke(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        renderLocations(ccmCheckoutProperties)
    }

    private fun renderLocations(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        // end is exclusive: start = 1 and end = 4 render locations 1, 2 and 3.
        for (index in start until end) {

            val l = fragment.locations
            val location: Location = l[index]
            // inflater, addressContainer and addressLayouts must already be set on the fragment,
            // or the non-null assertions throw.
            val view: View = fragment.inflater!!.inflate(R.layout.item_cart_address, null, false)
            fragment.addressContainer!!.addView(view)
            fragment.addressLayouts!!.add(view)

            // This rewrites the model's address in place, replacing each platform line separator
            // with a space so the address shows on one line.
            location.mAddress = location.mAddress.replace(
                System.getProperty("line.separator")!!, " "
            )
            val tv_address: TextView = view.findViewById(R.id.tv_address)
            val tv_time_slot: TextView = view.findViewById(R.id.tv_address_label)
            val tvDeliveryType: TextView = view.findViewById(R.id.tv_delivery_type)
            val ivDeliveryType: ImageView = view.findViewById(R.id.iv_delivery_type)
            tv_address.text = location.mAddress
            tv_time_slot.text = location.mLabal
            callDeliveryTypeResponseNetwork(location.mDeliveryType, tvDeliveryType, ivDeliveryType)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    if (location.mDeliveryAvailable) {
                        // The tag must hold a Boolean; it is set to false below, and a row whose
                        // tag reads true ignores clicks.
                        val isSelected = view.tag as Boolean

                        if (!isSelected) {
                            val user = UserHelper.getInstance()

                            // Picking the user's current delivery location skips the dialog and
                            // selects at once.
                            if (user.deliveryLocation.mId != location.mId) {
                                val availabilityLogModel = AvailabilityLogModel(
                                    "user",
                                    "address"
                                )
                                // The dialog gets the location read from fragment.locations at
                                // click time, plus this row's index; only its confirm callback
                                // selects and saves the address.
                                val modelItemAvailability = ItemAvailabilityChangedModel(
                                    fragment.cartActivity!!,
                                    fragment.locations[index],
                                    index,
                                    true,
                                    "address_changed",
                                    {
                                        fragment.selectAddressAndSaveLocation(index)
                                    },
                                    {},
                                    availabilityLogModel,
                                    false
                                )

                                ItemAvailabilityChangedDialog.create(modelItemAvailability)
                            } else {
                                fragment.selectAddressAndSaveLocation(index)
                            }
                        }
                    } else {
                        // Rows without delivery availability only show this message and never
                        // change the selection.
                        CommonMethods.showOkBottomDialog(
                                "Delivery not available in this location",
                                null,
                                fragment.cartActivity,
                                true,
                                null
                        )
                    }
                }
            })

            // The tag is reset to false after the listener is attached, so the onAddressClick call
            // below starts from an unselected row.
            view.setTag(false)
            if (ccmCheckoutProperties.checkbox_address_default_selection_enabled) {
                val currentUser = UserHelper.getInstance()
                // Matching is by location id, not by object identity.
                if (currentUser.deliveryLocation.mId == location.mId) {
                    fragment.onAddressClick(index)
                }
            }
        }
    }
}
