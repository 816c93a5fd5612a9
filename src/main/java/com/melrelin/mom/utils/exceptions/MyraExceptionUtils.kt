package com.melrelin.mom.utils.exceptions

import com.google.gson.Gson
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.R
import com.melrelin.mom.api.NoConnectivityException
import com.melrelin.mom.api.response.MyraBaseResponse
import retrofit2.HttpException

/**
 * Turns a failure into the text shown to the user: the network message when offline, the server's
 * status message for an HTTP error whose body is the usual status envelope, the message of a
 * MyraThrowableException, and the generic text for anything else.
 */
object MyraExceptionUtils {

    fun getErrorMessage(throwable: Throwable?): String {
        val context = MyraApplication.getAppContext()
        val message = when (throwable) {
            is NoConnectivityException -> context.getString(R.string.network_error)
            is HttpException -> getServerMessage(throwable)
            is MyraThrowableException -> throwable.message
            else -> null
        }
        return if (message.isNullOrBlank()) context.getString(R.string.something_went_wrong_try_again) else message
    }

    // The error body can be read once; a body that is not the envelope gives null.
    private fun getServerMessage(exception: HttpException): String? {
        return try {
            val body = exception.response()?.errorBody()?.string()
            Gson().fromJson(body, MyraBaseResponse::class.java)?.mStatus?.mMessage
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
