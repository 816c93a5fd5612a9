/*
 * Parcelable id and quantity pair, used as the list element of CartItemsModelRequest and rebuilt
 * through its own CREATOR.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import android.os.Parcel
import android.os.Parcelable

data class CartItemsModelRequestDvIds(
    var dv_id: Long,
    var quantity: Int
) : Parcelable {
    /**
     * Reads the long before the int, mirroring writeToParcel, so that each value is read back into
     * the right field.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(dv_id)
        dest.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartItemsModelRequestDvIds> = object : Parcelable.Creator<CartItemsModelRequestDvIds> {
            override fun createFromParcel(source: Parcel): CartItemsModelRequestDvIds {
                return CartItemsModelRequestDvIds(source)
            }

            // Gives an all-null array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<CartItemsModelRequestDvIds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
