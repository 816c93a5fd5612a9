/*
 * Parcelable request holding an int id, a location id, a list of id/quantity pairs and four
 * strings, so it can travel in Android bundles and intents. The secondary constructor and
 * writeToParcel form one round trip, and CREATOR calls that constructor when the framework
 * unparcels the object.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class CartItemsModelRequest(
    var fc_id: Int,
    var location_id: Long,
    var dv_ids: ArrayList<CartItemsModelRequestDvIds>,
    var source: String,
    var context: String,
    var sub_context: String = "",
    var action: String = ""
):Parcelable{
    /**
     * Reads in exactly the order writeToParcel writes: int, long, typed list, then four strings.
     * Reordering either side shifts every later value, and a null string read here makes !! throw.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readLong(),
        source.createTypedArrayList(CartItemsModelRequestDvIds.CREATOR) as ArrayList<CartItemsModelRequestDvIds>,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fc_id)
        dest.writeLong(location_id)
        dest.writeTypedList(dv_ids)
        dest.writeString(source)
        dest.writeString(context)
        dest.writeString(sub_context)
        dest.writeString(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartItemsModelRequest> = object : Parcelable.Creator<CartItemsModelRequest> {
            override fun createFromParcel(source: Parcel): CartItemsModelRequest {
                return CartItemsModelRequest(source)
            }

            override fun newArray(size: Int): Array<CartItemsModelRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
