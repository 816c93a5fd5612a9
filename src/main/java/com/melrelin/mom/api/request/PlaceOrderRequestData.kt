/*
 * One delivery bucket for an order: a type, an optional slot id and a list of item quantities,
 * made Parcelable so it can nest inside PlaceOrderRequest.
 */
package com.melrelin.mom.api.request

import android.os.Parcel
import android.os.Parcelable

data class PlaceOrderRequestData(
 private val bucket_type:String,
 private val bucket_slot_id:Int?,
 private val dv_id_quantity_map:ArrayList<PlaceOrderRequestItemInfo>
):Parcelable{
    /**
     * The !! throws if the parcel holds a null type; readValue pairs with writeValue, so a null
     * slot id survives the round trip.
     */
    constructor(source:Parcel):this(source.readString()!!, source.readValue(Int::class.java.classLoader) as Int?, source.createTypedArrayList(
             PlaceOrderRequestItemInfo.CREATOR) as ArrayList<PlaceOrderRequestItemInfo>)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bucket_type)
        dest.writeValue(bucket_slot_id)
        dest.writeTypedList(dv_id_quantity_map)
    }

    override fun describeContents()=0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PlaceOrderRequestData> = PlaceOrderRequestDataCreator()
    }
}
