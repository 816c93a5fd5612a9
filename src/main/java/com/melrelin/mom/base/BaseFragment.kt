/*
 * Base for ordinary fragments that implements BottomDialogHost in the same way as
 * BaseBottomDialogFragment, with its own listener and runnable classes for the UI-thread hops. It
 * also offers dialPhoneNumber, which either opens the dialer with a number filled in or tries a
 * direct call through two named packages before falling back to the dialer. getActivityContext is
 * left for subclasses to supply.
 */
package com.melrelin.mom.base

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.melrelin.mom.utils.CommonMethods

abstract class BaseFragment : Fragment(), BottomDialogHost {

    /**
     * Open with an empty body, so calling it does nothing unless a subclass overrides it.
     */
    open fun setupViews() {

    }

    /**
     * With resolveSystemApp true, only the DIAL action is used; false tries CALL first. For number
     * 123 every attempt uses the URI tel:123. Any Exception that escapes the inner attempts is
     * printed and not rethrown.
     */
    fun dialPhoneNumber(resolveSystemApp: Boolean, supportPhoneNumber: String) {
        try {
            val intent: Intent
            if (resolveSystemApp) {
                intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse("tel:$supportPhoneNumber")
                startActivity(intent)
            } else {
                // One Intent object is reused for both CALL attempts; each attempt sets its
                // package and data again before starting.
                intent = Intent("android.intent.action.CALL")
                // Falls back to the phone app when the telecom package cannot place the call.
                try {
                    intent.setPackage("com.android.server.telecom")
                    intent.data = Uri.parse("tel:$supportPhoneNumber")
                    startActivity(intent)
                } catch (e: Exception) {
                    // If neither package accepts the intent, the dialer is opened with the
                    // number filled in.
                    try {
                        intent.setPackage("com.android.phone")
                        intent.data = Uri.parse("tel:$supportPhoneNumber")
                        startActivity(intent)
                    } catch (ex: Exception) {
                        // A fresh Intent is built here, so the package set on the CALL intent does
                        // not carry over to the DIAL fallback.
                        startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:$supportPhoneNumber")))
                    }
                }
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

override fun showOkBottomDialogFromBgThread(message: String, title: String?, cancelable: Boolean, listener: View.OnClickListener?) {
    activity?.runOnUiThread(FragmentShowBottomOkListenerRunnable(this, message, title, cancelable, listener))
}

    /**
     * Uses DismissCallbackClickListener, which runs the lambda on click; the title is null and the
     * fourth argument is false.
     */
    override fun showBottomOkDialog(message: String, callBack: () -> Unit) {
        CommonMethods.showOkBottomDialog(message, null, activity, false,
            DismissCallbackClickListener(callBack)
        )
    }

    override fun showBottomOkDialogFromBgThread(message: String, callBack: () -> Unit) {
        // The runnable captures this fragment and reads its activity only when run executes on the
        // UI thread.
        activity?.runOnUiThread(FragmentShowBottomOkCallbackRunnable(this, message, callBack))
    }

    override fun hideBottomOkDialog() = CommonMethods.hideBottomOkDialoge()

    override fun hideBottomOkDialogFromBgThread() {
        // Stateless, so one shared HideBottomOkUiRunnable object is posted each time.
        activity?.runOnUiThread(HideBottomOkUiRunnable)
    }

    override fun showProgressDialog(message: String) = CommonMethods.showBottomProgressDialoge(activity, message)

    override fun hideProgressDialog() = CommonMethods.hideBottomProgressDialoge()

    override fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
