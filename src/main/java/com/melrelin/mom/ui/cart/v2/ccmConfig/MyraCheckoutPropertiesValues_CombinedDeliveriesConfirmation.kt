/*
 * Holds whether hours are shown, plus the text placed before and after them, and can be written to
 * and read from a Parcel. The flag is written as an int, 1 for true and 0 for false, followed by
 * the two strings. The constructor reads them back in the same order.
 */
package com.melrelin.mom.ui.cart.v2.ccmConfig

import android.os.Parcel
import android.os.Parcelable

data class MyraCheckoutPropertiesValues_CombinedDeliveriesConfirmation(
    var show_hours: Boolean,
    var pre_text: String,
    var post_text: String
): Parcelable {
    /**
     * Any int other than 1 reads back as false; for example, 0 gives false.
     */
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readString()!!,
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (show_hours) 1 else 0)
        writeString(pre_text)
        writeString(post_text)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyraCheckoutPropertiesValues_CombinedDeliveriesConfirmation> = object :
            Parcelable.Creator<MyraCheckoutPropertiesValues_CombinedDeliveriesConfirmation> {
            override fun createFromParcel(source: Parcel): MyraCheckoutPropertiesValues_CombinedDeliveriesConfirmation =
                MyraCheckoutPropertiesValues_CombinedDeliveriesConfirmation(source)

            override fun newArray(size: Int): Array<MyraCheckoutPropertiesValues_CombinedDeliveriesConfirmation?> =
                arrayOfNulls(size)
        }
    }
}
