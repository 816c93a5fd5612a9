/*
 * Gson-mapped API response holding the nested nudge flags under the "nudgability" key, made
 * Parcelable so it can travel in intents or bundles; parceling writes and reads only that nested
 * object.
 */
package com.melrelin.mom.ui.updateApp.utils

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.melrelin.mom.api.response.MyraBaseResponse

data class NudgabilityResponse(

	@field:SerializedName("nudgability")
	val nudgability: NudgabilityResponseNudgable
) : MyraBaseResponse(), Parcelable {
	/**
	 * The !! throws when the parcel holds null where the nested object should be, because the
	 * property is non-null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readParcelable(NudgabilityResponseNudgable::class.java.classLoader)!!) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(nudgability, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<NudgabilityResponse> = NudgabilityResponseCreator()
	}
}
