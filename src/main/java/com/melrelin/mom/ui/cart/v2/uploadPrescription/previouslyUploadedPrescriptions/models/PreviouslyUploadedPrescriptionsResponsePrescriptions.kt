/*
 * Holds one previously uploaded prescription's id, image URL and image name, and flattens it to
 * and from a Parcel. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models

import android.os.Parcel
import android.os.Parcelable

data class PreviouslyUploadedPrescriptionsResponsePrescriptions(var id: Int, var image_url: String, var image_name: String) : Parcelable {
    /**
     * Reads an int, then two strings; the !! throws if either string reads back as null.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    /**
     * Keep the order id, image_url, image_name so it matches the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(image_url)
        writeString(image_name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviouslyUploadedPrescriptionsResponsePrescriptions> =
            object : Parcelable.Creator<PreviouslyUploadedPrescriptionsResponsePrescriptions> {
                override fun createFromParcel(source: Parcel): PreviouslyUploadedPrescriptionsResponsePrescriptions =
                    PreviouslyUploadedPrescriptionsResponsePrescriptions(source)

                override fun newArray(size: Int): Array<PreviouslyUploadedPrescriptionsResponsePrescriptions?> =
                    arrayOfNulls(size)
            }
    }
}
