/*
 * Holds one store-closure notice (message, icon, colors, expiry, fc_id, priority and an
 * icon-prefix flag) and passes it through Android Parcels field by field.
 */
package com.melrelin.mom.api.response

import android.os.Parcel
import android.os.Parcelable

data class StoreClosed(var message: String = "", var icon: String = "", var foreground_color: String = "", var background_color: String = "", var expiry_timestamp: Int?, var fc_id: Int?,var priority:Int?,var should_prefix_icon:Boolean = true): Parcelable {
    /**
     * Fields must be read in the order writeToParcel writes them, or every later value shifts. The
     * !! holds because the four strings are written from non-null properties.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Int::class.java.classLoader) as Int?,
            1 == source.readInt()
    )


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(message)
        writeString(icon)
        writeString(foreground_color)
        writeString(background_color)
        // writeValue records the value's type, so a null Int survives the round trip and is cast
        // back to Int?.
        writeValue(expiry_timestamp)
        writeValue(fc_id)
        writeValue(priority)
        // true is written as 1 and false as 0; on reading, only 1 counts as true.
        writeInt((if (should_prefix_icon) 1 else 0))
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreClosed> = object : Parcelable.Creator<StoreClosed> {
            override fun createFromParcel(source: Parcel): StoreClosed = StoreClosed(source)
            override fun newArray(size: Int): Array<StoreClosed?> = arrayOfNulls(size)
        }
    }
    fun updateOject(){

    }
}
