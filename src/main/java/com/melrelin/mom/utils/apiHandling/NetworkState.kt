/*
 * The three failure kinds that NetworkInterceptor publishes to listeners.
 */
package com.melrelin.mom.utils.apiHandling

enum class NetworkState {
    NO_INTERNET,
    NO_RESPONSE,
    UNAUTHORISED,
}
