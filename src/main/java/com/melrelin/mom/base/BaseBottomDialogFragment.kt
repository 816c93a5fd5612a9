/*
 * Gives dialog fragments a shared BottomDialogHost implementation that sends every bottom OK
 * dialog, progress sheet and toast request to CommonMethods with the host activity. The
 * FromBgThread variants wrap the same call in a small Runnable and pass it to runOnUiThread, so a
 * worker thread can ask for UI without touching views itself. When the fragment has no activity,
 * the safe call drops the request and nothing is shown.
 */
package com.melrelin.mom.base

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.melrelin.mom.utils.CommonMethods

abstract class BaseBottomDialogFragment : DialogFragment(), BottomDialogHost {

    override fun getActivityContext(): Context =
        activity!!

    override fun showOkBottomDialogFromBgThread(
        message: String,
        title: String?,
        cancelable: Boolean,
        listener: View.OnClickListener?
    ) {
        activity?.runOnUiThread(
            ShowBottomOkListenerRunnable(this, message, title, cancelable, listener)
        )
    }

    /**
     * The lambda is wrapped in CallbackClickListener, so it runs when the listener given to the
     * dialog is clicked; the title is null and false sits where the listener variant passes
     * cancelable.
     */
    override fun showBottomOkDialog(message: String, callBack: () -> Unit) {
        CommonMethods.showOkBottomDialog(
            message, null, activity, false,
            CallbackClickListener(callBack)
        )
    }

    override fun showBottomOkDialogFromBgThread(message: String, callBack: () -> Unit) {
        // ShowBottomOkCallbackRunnable reads fragment.activity only when it runs on the UI thread,
        // not when it is built here.
        activity?.runOnUiThread(
            ShowBottomOkCallbackRunnable(this, message, callBack)
        )
    }

    override fun hideBottomOkDialog() = CommonMethods.hideBottomOkDialoge()

    override fun hideBottomOkDialogFromBgThread() {
        // Hiding needs no fragment state, so one shared HideBottomOkRunnable object is posted
        // every time.
        activity?.runOnUiThread(HideBottomOkRunnable)
    }

    override fun showProgressDialog(message: String) {
        CommonMethods.showBottomProgressDialoge(activity, message)
    }

    override fun hideProgressDialog() = CommonMethods.hideBottomProgressDialoge()

    override fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
