/*
 * Handles the migration result on the main thread and first hides the fragment's progress dialog.
 * On success it opens or installs the app, then runs onSuccess. On a failed response or an error
 * it shows a bottom OK dialog whose action also ends in onSuccess.
 */
package com.melrelin.mom.ui.updateApp.softUpdate

import android.content.Context
import com.google.gson.Gson
import com.melrelin.mom.api.ApiSubscriber
import com.melrelin.mom.api.response.MyraBaseResponse
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.kotlinExtensions.orDefault
import io.reactivex.disposables.Disposable

class SoftUpdateSubscriber(val fragment: SoftUpdateFragment, val onSuccess: () -> Unit, context: Context?, showProgress: Boolean) :
    ApiSubscriber<MyraBaseResponse>(context, showProgress) {

    override fun onNext(response: MyraBaseResponse) {
        fragment.hideProgressDialog()

        if (response.isSuccess) {
            fragment.triggerOpenApp()
            onSuccess()
        } else {
            fragment.hideProgressDialog()
            // A null status message gives an empty dialog text.
            fragment.showBottomOkDialog(response.mStatus.mMessage ?: "", DialogConfirmAction(this))
        }
    }

    override fun onError(throwable: Throwable) {
        fragment.hideProgressDialog()
        val exception = CommonMethods.getHttpException(throwable)
        // An HTTP error body is parsed as MyraBaseResponse for its status message, and a parse
        // failure gives null. Other errors use throwable.message, and the result goes through
        // orDefault with the generic text.
        val mErrorMessage: String? = if (exception != null) {
            try {
                Gson().fromJson(exception, MyraBaseResponse::class.java).mStatus.mMessage
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            throwable.message
        }
        fragment.showBottomOkDialog(mErrorMessage.orDefault("Something went wrong!"), DialogDismissAction(this))
        throwable.printStackTrace()
    }


    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
    }

    /**
     * Left empty; all handling happens in onNext and onError.
     */
    override fun onComplete() {

    }
}
