/*
 * Carries an order's hour and minute, an appsflyer id and delivery buckets as a Parcelable;
 * writeToParcel and the Parcel constructor must use one field order.
 */
package com.melrelin.mom.api.request

import android.os.Parcel
import android.os.Parcelable

data class PlaceOrderRequest(
    var hour:String?=null,
    var minute:String?=null,
    var appsflyer_id:String?=null,
    var delivery_buckets:ArrayList<PlaceOrderRequestData>?=ArrayList()
):Parcelable
{
    // Reads three strings and then the bucket list, mirroring writeToParcel; any change in order
    // would shift values into the wrong fields.
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.createTypedArrayList(PlaceOrderRequestData.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hour)
        dest.writeString(minute)
        dest.writeString(appsflyer_id)
        dest.writeTypedList(delivery_buckets)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceOrderRequest> = PlaceOrderRequestCreator()
    }
}
