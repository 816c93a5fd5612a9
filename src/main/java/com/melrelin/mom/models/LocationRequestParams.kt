/*
 * Groups three mutable Int settings for a location request, including fallback to last location.
 */
package com.melrelin.mom.models

data class LocationRequestParams(var interval: Int, var fastestInterval: Int, var fallbackToLastLocation: Int)
