/*
 * Gson target for a time slot given as integer month, day, hours and minutes. The JSON key "day"
 * lands in the property named dat.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

data class TimeSlotAvailabilityFormat(@SerializedName("month")
                                      var month: Int,
                                      @SerializedName("day")
                                      var dat: Int,
                                      @SerializedName("hours")
                                      var hours: Int,
                                      @SerializedName("minutes")
                                      var minutes: Int)
