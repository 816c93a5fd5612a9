package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models

import android.os.Parcel
import android.os.Parcelable
import com.melrelin.mom.api.response.MyraBaseResponse

data class PreviouslyUploadedPrescriptionsResponse(
    var prescriptions: HashMap<String, ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>>
) : MyraBaseResponse(), Parcelable {

    /**
     * Reads the whole map with a single readHashMap call. This must mirror writeToParcel,
     * which writes only the map, so anything added to one side must be added to the other in the
     * same order.
     */
    constructor(source: Parcel) : this(
    source.readHashMap(PreviouslyUploadedPrescriptionsResponsePrescriptions::class.java.classLoader) as HashMap<String, ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>>
            ) {
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields inherited from MyraBaseResponse are not written, so they are lost after a parcel
        // round trip.
        dest.writeMap(prescriptions as Map<Any?, Any?>)
            }

            override fun describeContents() = 0

        companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviouslyUploadedPrescriptionsResponse> = object :
            Parcelable.Creator<PreviouslyUploadedPrescriptionsResponse> {
                override fun createFromParcel(source: Parcel): PreviouslyUploadedPrescriptionsResponse =
                    PreviouslyUploadedPrescriptionsResponse(source)

                override fun newArray(size: Int): Array<PreviouslyUploadedPrescriptionsResponse?> = arrayOfNulls(size)
            }
    }

}
