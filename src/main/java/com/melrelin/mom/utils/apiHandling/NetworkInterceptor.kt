/*
 * OkHttp interceptor that checks connectivity before each request and reports outcomes through
 * NetworkEvent as NetworkState values. With no connection it publishes NO_INTERNET and throws
 * without sending the request. Otherwise a 401 publishes UNAUTHORISED, and a 503 or any code
 * outside 200–209 publishes NO_RESPONSE, but the response is still returned. Transport
 * IOExceptions publish NO_RESPONSE and are rethrown.
 */
package com.melrelin.mom.utils.apiHandling

import android.content.Context

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor(private val context: Context) : Interceptor {
    private val networkEvent: NetworkEvent =
        NetworkEvent


    override fun intercept(chain: Interceptor.Chain): Response? {
        val original = chain.request()

        if (!ConnectivityStatus.isConnected(context)) {

            networkEvent.publish(NetworkState.NO_INTERNET)
            throw IOException("No internet connection")
        }

        try {
            val response: Response
            response = chain.proceed(original)

            when (response.code()) {
                401 -> {
                    networkEvent.publish(NetworkState.UNAUTHORISED)

                }
                503 -> {
                    networkEvent.publish(NetworkState.NO_RESPONSE)

                }


                else -> {
                    // For example, 204 passes silently, while 404 or 500 publishes NO_RESPONSE.
                    if (response.code() < 200 || response.code() > 209) {
                        // peekBody reads a copy and leaves the returned response's body
                        // unconsumed; the text is discarded.
                        response.peekBody(Long.MAX_VALUE).string()


                        networkEvent.publish(NetworkState.NO_RESPONSE)

                    }
                }


            }

            return response

        } catch (e: IOException) {
            // I/O failures are reported as NO_RESPONSE and rethrown.
            networkEvent.publish(NetworkState.NO_RESPONSE)


            throw e

        }
    }
}
