/*
 * Parcelable.Creator for PlaceOrderRequestData: createFromParcel defers to the Parcel constructor,
 * and newArray returns an array of nulls of the given size.
 */
package com.melrelin.mom.api.request

import android.os.Parcel
import android.os.Parcelable

class PlaceOrderRequestDataCreator internal constructor() : Parcelable.Creator<PlaceOrderRequestData> {
    override fun createFromParcel(source: Parcel): PlaceOrderRequestData {
        return PlaceOrderRequestData(source)
    }

    override fun newArray(size: Int): Array<PlaceOrderRequestData?> {
        return arrayOfNulls(size)
    }
}
