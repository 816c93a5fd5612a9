/*
 * Holds one delivery bucket's texts, timing, flags and notification styling, and makes it
 * Parcelable. writeToParcel writes the fifteen constructor values in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.melrelin.mom.api.response

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class MyraOrderedDeliveryBucketsValues(
    var bucket_name: String,
    var bucket_text: String,
    var short_bucket_text: String,
    var delivery_time_in_minutes: Int,
    var is_faster_alternatives_lookup_enabled: Boolean,
    var notification_icon: String,
    var prefix_fulfilment_text: String,
    var suffix_fulfilment_text: String,
    var is_clubbbing_supported: Boolean,
    var notification_icon_type: String,
    var notification_icon_type_v2 : String?,
    var notification_icon_color: String,
    var notification_text_color: String,
    var is_delivery_scheduling_enabled: Boolean,
    var isDeliverable: Boolean?
) : Parcelable {


    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode, copy and
     * toString and is not parceled; a rebuilt instance starts at 0.0.
     */
    var priority: Double = 0.0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since any reordering shifts
     * every later value. The !! reads throw if a string comes back null, while
     * notification_icon_type_v2 may stay null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        1 == source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        1 == source.readInt(),
        source.readString()!!,
        source.readString(),
        source.readString()!!,
        source.readString()!!,
        1 == source.readInt(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bucket_name)
        dest.writeString(bucket_text)
        dest.writeString(short_bucket_text)
        dest.writeInt(delivery_time_in_minutes)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats only 1 as
        // true.
        dest.writeInt((if (is_faster_alternatives_lookup_enabled) 1 else 0))
        dest.writeString(notification_icon)
        dest.writeString(prefix_fulfilment_text)
        dest.writeString(suffix_fulfilment_text)
        dest.writeInt((if (is_clubbbing_supported) 1 else 0))
        dest.writeString(notification_icon_type)
        dest.writeString(notification_icon_type_v2)
        dest.writeString(notification_icon_color)
        dest.writeString(notification_text_color)
        dest.writeInt((if (is_delivery_scheduling_enabled) 1 else 0))
        // writeValue tags the value's type, so a null isDeliverable survives the round trip.
        dest.writeValue(isDeliverable)
    }

    companion object {

        @JvmField
        val CREATOR: Creator<MyraOrderedDeliveryBucketsValues> = object : Creator<MyraOrderedDeliveryBucketsValues> {
            override fun createFromParcel(source: Parcel): MyraOrderedDeliveryBucketsValues {
                return MyraOrderedDeliveryBucketsValues(source)
            }

            override fun newArray(size: Int): Array<MyraOrderedDeliveryBucketsValues?> {
                return arrayOfNulls(size)
            }
        }
    }
}
