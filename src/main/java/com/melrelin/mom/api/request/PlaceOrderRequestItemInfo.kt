/*
 * Pairs a dv_id with a quantity as a Parcelable, so lists of them can be written inside
 * PlaceOrderRequestData.
 */
package com.melrelin.mom.api.request

import android.os.Parcel
import android.os.Parcelable

data class PlaceOrderRequestItemInfo(
        private val dv_id: Int,
        private val quantity:Int
):Parcelable{
    /**
     * Reads the two ints in the order writeToParcel wrote them, dv_id first.
     */
    constructor(source:Parcel):this(source.readInt(), source.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dv_id)
        dest.writeInt(quantity)
    }

    override fun describeContents()=0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PlaceOrderRequestItemInfo> = PlaceOrderRequestItemInfoCreator()
    }
}
