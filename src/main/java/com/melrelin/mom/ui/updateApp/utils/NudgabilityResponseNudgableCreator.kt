/*
 * Parcelable creator that decodes NudgabilityResponseNudgable through its parcel constructor, so
 * that constructor's read order must match writeToParcel; newArray returns null-filled arrays.
 */
package com.melrelin.mom.ui.updateApp.utils

import android.os.Parcel
import android.os.Parcelable

class NudgabilityResponseNudgableCreator : Parcelable.Creator<NudgabilityResponseNudgable> {
    override fun createFromParcel(source: Parcel): NudgabilityResponseNudgable {
        return NudgabilityResponseNudgable(source)
    }

    override fun newArray(size: Int): Array<NudgabilityResponseNudgable?> {
        return arrayOfNulls(size)
    }
}
