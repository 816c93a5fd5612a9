/*
 * Holds one delivery bucket of a cart request (its type, an optional slot id and per-item entries)
 * and sends it through an Android Parcel. writeToParcel writes the three fields in a fixed order.
 * The Parcel constructor reads them back in that same order, and CREATOR calls it to rebuild
 * instances.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import android.os.Parcel
import android.os.Parcelable

data class CartItemModelRequestBucketData(
    var bucket_type : String, // Type of bucket
    var bucket_slot_id : Int?, // ID of the time slot
    var dv_id_quantity_map : ArrayList<CartItemsModelRequestDvIds>
) : Parcelable {
    /**
     * Reads must match writeToParcel's order exactly. readString()!! throws if a null string was
     * written.
     */
    constructor (source: Parcel) : this(
        source.readString()!!,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.createTypedArrayList(CartItemsModelRequestDvIds.CREATOR) as ArrayList<CartItemsModelRequestDvIds>
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bucket_type)
        // writeValue also encodes null, so a missing slot id comes back as null, not 0.
        dest.writeValue(bucket_slot_id)
        dest.writeTypedList(dv_id_quantity_map)
    }

    override fun describeContents(): Int {
     return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartItemModelRequestBucketData> =
            object : Parcelable.Creator<CartItemModelRequestBucketData> {
                override fun createFromParcel(source: Parcel): CartItemModelRequestBucketData {
                    return CartItemModelRequestBucketData(
                        source
                    )
                }

                override fun newArray(size: Int): Array<CartItemModelRequestBucketData?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
