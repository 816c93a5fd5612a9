/*
 * Pair of soft and hard nudge flags mapped from JSON by Gson and parceled as two ints, 1 for true
 * and 0 for false, with the soft flag first.
 */
package com.melrelin.mom.ui.updateApp.utils

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NudgabilityResponseNudgable(

	@field:SerializedName("soft_nudgable")
	val softNudgable: Boolean,

	@field:SerializedName("hard_nudgable")
	val hardNudgable: Boolean
) : Parcelable {
	/**
	 * Reads must follow the write order, and any int other than 1, such as 0 or 2, becomes false.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt() == 1,
		parcel.readInt() == 1) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt((if (softNudgable) 1 else 0))
		parcel.writeInt((if (hardNudgable) 1 else 0))
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<NudgabilityResponseNudgable> = NudgabilityResponseNudgableCreator()
	}
}
