/*
 * Pairs a uuid string with a source string in a mutable data class.
 */
package com.melrelin.mom.models

data class AvailabilityLogModel_ToBePassedOnOtherRequests(var uuid: String,
                                                          var source: String)
