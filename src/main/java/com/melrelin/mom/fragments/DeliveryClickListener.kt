/*
 * Handles a tap on an address row in CartAddressFragment. When the location allows delivery, the
 * address at position is selected; otherwise a bottom dialog says delivery is unavailable.
 */
package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.models.Location
import com.melrelin.mom.utils.CommonMethods

internal class DeliveryClickListener(
    private val owner: CartAddressFragment,
    private val location: Location,
    private val deliveryView: View?,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (location.mDeliveryAvailable) {
            // deliveryView must be non-null with a Boolean tag; when the tag is true, the tap does
            // nothing.
            if (!(deliveryView!!.tag as Boolean)) {
                owner.selectAddress(position)
            }
        } else {
            CommonMethods.showOkBottomDialog(
                "Delivery not available in this location",
                null
                ,
                owner.getCartActivity(),
                true,
                null
            )
        }
    }


}
