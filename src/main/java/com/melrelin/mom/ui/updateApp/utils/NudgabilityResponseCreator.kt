/*
 * Parcelable creator that rebuilds a NudgabilityResponse through its parcel constructor and makes
 * null-filled arrays of the requested size.
 */
package com.melrelin.mom.ui.updateApp.utils

import android.os.Parcel
import android.os.Parcelable

class NudgabilityResponseCreator : Parcelable.Creator<NudgabilityResponse> {
    override fun createFromParcel(source: Parcel): NudgabilityResponse {
        return NudgabilityResponse(source)
    }

    override fun newArray(size: Int): Array<NudgabilityResponse?> {
        return arrayOfNulls(size)
    }
}
