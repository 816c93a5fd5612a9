/*
 * Holds the two cart texts and two name-keyed maps, popup messages and availability switches.
 * Empty defaults mean a parse that omits a field still yields usable values. writeToParcel writes
 * the two strings and then the two maps. The Parcel constructor reads them back in that same
 * order, so the two methods must change together.
 */
package com.melrelin.mom.ui.cart.v2.ccmConfig

import android.os.Parcel
import android.os.Parcelable

data class MyraCheckoutPropertiesValues_Cart(
    var post_split_text: String = "",
    var pre_split_text: String = "",
    // popup type -> the message shown for an item of that type
    var cart_popups: HashMap<String, String> = HashMap(),
    // cart-level availability switches by name
    var cart_availability: HashMap<String, Boolean> = HashMap()
): Parcelable {
    /**
     * The casts assume the parcel holds these HashMaps at these exact positions.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readSerializable() as HashMap<String, String>,
        source.readSerializable() as HashMap<String, Boolean>
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(post_split_text)
        writeString(pre_split_text)
        writeSerializable(cart_popups)
        writeSerializable(cart_availability)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyraCheckoutPropertiesValues_Cart> = object :
            Parcelable.Creator<MyraCheckoutPropertiesValues_Cart> {
            override fun createFromParcel(source: Parcel): MyraCheckoutPropertiesValues_Cart =
                MyraCheckoutPropertiesValues_Cart(source)

            override fun newArray(size: Int): Array<MyraCheckoutPropertiesValues_Cart?> =
                arrayOfNulls(size)
        }
    }
}
