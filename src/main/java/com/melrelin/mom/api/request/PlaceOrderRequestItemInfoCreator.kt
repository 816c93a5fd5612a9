/*
 * Creator that createTypedArrayList uses for PlaceOrderRequestItemInfo; it builds each item from
 * the Parcel and returns null-filled arrays of the requested size.
 */
package com.melrelin.mom.api.request

import android.os.Parcel
import android.os.Parcelable

class PlaceOrderRequestItemInfoCreator internal constructor() : Parcelable.Creator<PlaceOrderRequestItemInfo> {
    override fun createFromParcel(source: Parcel): PlaceOrderRequestItemInfo {
        return PlaceOrderRequestItemInfo(source)
    }

    override fun newArray(size: Int): Array<PlaceOrderRequestItemInfo?> {
        return arrayOfNulls(size)
    }
}
