/*
 * Rebuilds a PlaceOrderRequest from a Parcel through its Parcel constructor, and newArray returns
 * a null-filled array of the requested size.
 */
package com.melrelin.mom.api.request

import android.os.Parcel
import android.os.Parcelable

class PlaceOrderRequestCreator internal constructor() : Parcelable.Creator<PlaceOrderRequest> {
    override fun createFromParcel(source: Parcel): PlaceOrderRequest {
        return PlaceOrderRequest(source)
    }

    override fun newArray(size: Int): Array<PlaceOrderRequest?> {
        return arrayOfNulls(size)
    }
}
