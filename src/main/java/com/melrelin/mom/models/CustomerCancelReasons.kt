/*
 * Holds one cancel reason; Gson maps the JSON keys require_photos and return_code onto camelCase
 * properties through @field:SerializedName.
 */
package com.melrelin.mom.models

import com.google.gson.annotations.SerializedName

data class CustomerCancelReasons(

	@field:SerializedName("require_photos")
	var requirePhotos: Boolean,

	@field:SerializedName("enabled")
	var enabled: Boolean,

	@field:SerializedName("return_code")
	var returnCode: String,

	@field:SerializedName("label")
	var label: String
)
