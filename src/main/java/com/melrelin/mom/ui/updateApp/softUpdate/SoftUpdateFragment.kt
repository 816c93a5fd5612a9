/*
 * Fills a bottom-dialog fragment with a styled description and two actions. Download now starts a
 * migration request and, through SoftUpdateSubscriber, opens or installs the app and then finishes
 * the activity. Remind later only finishes the activity. The button text follows isAppInstalled,
 * while the description is the same either way. rootView is inflated once and filled by initViews
 * from onActivityCreated, so the views exist when the listeners are attached.
 */
package com.melrelin.mom.ui.updateApp.softUpdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.appsflyer.AppsFlyerLib
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseBottomDialogFragment
import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.common.AppConstants
import com.melrelin.mom.ui.updateApp.utils.BoldSpan
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.isAppInstalled
import com.melrelin.mom.views.MyraTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SoftUpdateFragment : BaseBottomDialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the view built on the first call rather than inflating a second copy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_app_update_soft, container, false)
        }
        return rootView
    }

    private var rootView: View? = null

    /**
     * Throws NullPointerException while no activity is attached.
     */
    override fun getActivityContext(): Context {
        return activity!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }


    private fun initViews() {
        val isAppInstalled = isAppInstalled(context)
        val buttonText = getButtonText(isAppInstalled)
        val description = buildDescription()

        this.rootView!!.findViewById<MyraTextView>(R.id.tv_description).text = description
        this.rootView!!.findViewById<MyraTextView>(R.id.tv_done_button_text).text = buttonText

        // Both listeners keep this fragment and reach its activity through it at click time.
        this.rootView!!.findViewById<RelativeLayout>(R.id.ll_download_now).setOnClickListener(DownloadNowClickListener(this))
        this.rootView!!.findViewById<RelativeLayout>(R.id.ll_remind_me_later).setOnClickListener(RemindLaterClickListener(this))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun buildDescription(): SpannableStringBuilder {
        val firstInsightDescription = "We are thrilled that the Express App has now merged with the Wellora! Enjoy a wider " +
                "catalog, great offers & a guaranteed 2-hour home delivery.\n" +
                "Download Wellora App to log-in & see your Order History/ Account Info and continue shopping."
        // BoldSpan covers the half-open range 78 to 143 of the message. Edits to the text must
        // keep these indices inside its length, or setSpan throws IndexOutOfBoundsException.
        return getSpannedString(firstInsightDescription, 78, 143)
    }

    private fun getSpannedString(spannedString: String, startIndex: Int, endIndex: Int): SpannableStringBuilder {
        val boldLargeSpan = BoldSpan(1)
        val spannableText = SpannableStringBuilder(spannedString)
        spannableText.setSpan(boldLargeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableText
    }

    private fun getButtonText(appInstalled: Boolean) =
        if (appInstalled)
            "Open wellora app"
        else
            "Get Wellora App"

    /**
     * Same branches as the hard-update screen: launch the installed app, or set the AppsFlyer
     * one-link id, follow the deep link and end the process with System.exit(0).
     */
    private fun openAppOrInstall() {
        if (isAppInstalled(context)) {
            val launchIntent: Intent? = context!!.packageManager.getLaunchIntentForPackage(AppConstants.appPackageName)
            startActivity(launchIntent)
        } else {
            AppsFlyerLib.getInstance().setAppInviteOneLink(AppConstants.branchId)
            val url = AppConstants.deepLinkUrl
            CommonMethods.doDeepLinkAction(activity!!, url)
            System.exit(0)
        }
    }

    /**
     * Shows a progress dialog, then runs doLiveMigration with an empty map on the io scheduler and
     * delivers the result to SoftUpdateSubscriber on the main thread. The subscriber gets false
     * for its own progress flag; the dialog shown here is hidden by the subscriber. onSuccess runs
     * after the app is opened, or after an error dialog is confirmed.
     */
    internal fun migrateAndThen(onSuccess: () -> Unit) {
        showProgressDialog("Please wait while we Migrate your info")
        ApiClient.getCachedMyraApi().doLiveMigration(HashMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SoftUpdateSubscriber(this, onSuccess, getContext(), false))
    }


    /**
     * Lets SoftUpdateSubscriber reach the private openAppOrInstall.
     */
    internal fun triggerOpenApp() {
        this.openAppOrInstall()
    }



    companion object {
        fun createFragment(): SoftUpdateFragment {
            return SoftUpdateFragment()
        }
    }

}
