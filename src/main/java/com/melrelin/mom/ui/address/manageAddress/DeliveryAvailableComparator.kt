package com.melrelin.mom.ui.address.manageAddress

import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData

import java.util.Comparator

/**
 * A comparator used to sort a list of {@link
 * com.melrelin.mom.old.api.dataStruct.MyAccountLocationData} address locations according to their delivery availability
 */
internal object DeliveryAvailableComparator : Comparator<MyAccountLocationData.User.Locations> {

    /**
     * Addresses with delivery available sort first. Equal availability returns 0, so a stable sort
     * keeps their original order.
     */
    override fun compare(o1: MyAccountLocationData.User.Locations, o2: MyAccountLocationData.User.Locations): Int {
        val aAvail = o1.delivery_available.toBoolean()

        return if (aAvail != o2.delivery_available.toBoolean()) {
            if (aAvail) -1 else 1
        } else 0
    }
}
