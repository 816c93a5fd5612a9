/*
 * Handles the server reply to a prescription upload started from UploadPrescriptionFragment. After
 * the base MyraSubscriber handling, it closes the progress sheet. On success, it dismisses the
 * dialog and posts ReloadOrderTrackingPage on the default EventBus; otherwise, it shows a retry
 * toast and the dialog stays open.
 */
package com.melrelin.mom.fragments

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.api.response.MyraBaseResponse
import com.melrelin.mom.old.models.CommonMethod
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.EventBusObjects.ReloadOrderTrackingPage
import org.greenrobot.eventbus.EventBus

class PrescriptionUploadSubscriber2 internal constructor(private val dialog: UploadPrescriptionFragment, context: Context?, showProgress: Boolean) : MyraSubscriber<MyraBaseResponse>(context, showProgress) {

    override fun onNext(aBoolean: MyraBaseResponse) {
        // The base subscriber handles every response before this class acts on it.
        super.onNext(aBoolean)
        // Any exception from these steps is printed and recorded to Crashlytics instead of
        // propagating into the stream.
        try {
            CommonMethods.hideBottomProgressDialoge()
            if (aBoolean.isSuccess()) {
                dialog.dismiss()
                EventBus.getDefault().post(ReloadOrderTrackingPage())
            } else {
                CommonMethod.showToastMessage(dialog.activity, "Please try again, Prescription uploading failed !", true)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun onError(e: Throwable) {
        // The base subscriber handles the error first; this class then only hides the progress
        // sheet and shows no message of its own.
        super.onError(e)
        CommonMethods.hideBottomProgressDialoge()
    }

    /**
     * Empty, because all work happens in onNext and onError.
     */
    override fun onComplete() {
    }
}
