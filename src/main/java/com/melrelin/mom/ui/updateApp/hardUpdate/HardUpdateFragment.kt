/*
 * Fills a bottom-dialog fragment with a title, a partly styled description and one button, and
 * picks each text by the isAppInstalled flag. On click it either launches the app named by
 * AppConstants.appPackageName or runs the install deep link and ends the process. The view is
 * inflated once in onCreateView and kept in rootView. initViews runs from onActivityCreated, after
 * that inflation, so its !! reads of rootView hold there. OpenAppClickListener routes the button
 * click back into onDoneClick.
 */
package com.melrelin.mom.ui.updateApp.hardUpdate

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
import com.melrelin.mom.common.AppConstants
import com.melrelin.mom.ui.updateApp.utils.MediumSpan
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.isAppInstalled
import com.melrelin.mom.views.MyraTextView

class HardUpdateFragment : BaseBottomDialogFragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A repeat onCreateView on the same instance returns the view already built instead of
        // inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_app_update_hard, container, false)
        }
        return rootView
    }

    private var rootView: View? = null

    /**
     * Throws NullPointerException when called while the fragment has no activity.
     */
    override fun getActivityContext(): Context {
        return activity!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }


    private fun initViews() {
        // The flag is read here for the texts, and read again in openOrInstallApp at click time.
        val isAppInstalled = isAppInstalled(context)
        val title = getTitleText(isAppInstalled)
        val description = buildDescription(isAppInstalled)
        val buttonText = getButtonText(isAppInstalled)

        this.rootView!!.findViewById<MyraTextView>(R.id.tv_title).text = title
        this.rootView!!.findViewById<MyraTextView>(R.id.tv_description).text = description
        this.rootView!!.findViewById<MyraTextView>(R.id.tv_done_button_text).text = buttonText

        this.rootView!!.findViewById<RelativeLayout>(R.id.ll_done_button).setOnClickListener(OpenAppClickListener(this))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getTitleText(appInstalled: Boolean): String {
        return if (appInstalled)
            "Welcome to our Wellora family!"
        else
            "Hi, Join the Wellora Family Today!"
    }

    private fun buildDescription(appInstalled: Boolean): SpannableStringBuilder {
        return if (appInstalled) {
            val firstInsightDescription = "Please visit the downloaded Wellora App to continue your shopping! " + "Now enjoy a wider catalog, great offers & extra features as well as guaranteed " +
                    "2-hour home delivery.\n\nYour Order History & Account Info has been moved to the Wellora App."
            // MediumSpan covers characters 78 up to, but not including, 168. Editing the message
            // means moving these indices, and an end past the text length makes setSpan throw
            // IndexOutOfBoundsException.
            getSpannedString(firstInsightDescription, 78, 168)
        } else {
            val firstInsightDescription = "We are thrilled to announce that the Express App has merged with the Wellora App!" +
                    " \n\nDownload & log-in to the Wellora App Now & Get\n" +
                    "- Largest catalog of Medicines\n" +
                    "- Safe & Affordable Lab Tests\n" +
                    "- Guaranteed 2-Hour Delivery"
            // The same rule applies to this longer message: indices 131 to 220 must stay within
            // its length.
            getSpannedString(firstInsightDescription, 131, 220)
        }
    }

    private fun getSpannedString(spannedString: String, startIndex: Int, endIndex: Int): SpannableStringBuilder {
        val boldLargeSpan = MediumSpan(1)
        val spannableText = SpannableStringBuilder(spannedString)
        spannableText.setSpan(boldLargeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableText
    }

    private fun getButtonText(appInstalled: Boolean) =
        if (appInstalled)
            "Open Wellora app"
        else
            "Get Wellora App"

    /**
     * The install branch sets the AppsFlyer one-link id first, then hands the deep link to
     * CommonMethods.doDeepLinkAction. System.exit(0) then ends the whole process, not only this
     * activity.
     */
    private fun openOrInstallApp() {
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

    fun onDoneClick() {
        this.openOrInstallApp()
    }

    companion object {
        fun createFragment(): HardUpdateFragment {
            return HardUpdateFragment()
        }
    }
}
