/*
 * Hosts the report-issue flow in one fragment container: it picks the first screen from the intent
 * extras and then swaps screens in response to EventBus events received while the activity is
 * started. Callers enter through the companion starters, which set the "configKey" and "orderId"
 * extras. These two values are kept in fields, saved with the instance state and restored on
 * recreation. ReportIssueLoadFragmentEvent chooses among the submit forms, help options, previous
 * orders, legal and full-screen image screens. ReportIssueHelpActionEvent either opens a submit
 * form or cancels the order after a bottom-sheet confirmation. A ReportIssueSession lives from
 * onCreate to onDestroy, and granted permission results are posted again as events.
 */
package com.melrelin.mom.ui.account.reportIssue

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelin.mom.R
import com.melrelin.mom.account.LegalFragment
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.ui.account.reportIssue.helpScreen.ReportIssueHelpFragment
import com.melrelin.mom.ui.account.reportIssue.fragment.ReportIssueFragment
import com.melrelin.mom.ui.account.reportIssue.previousOrdersUi.PreviousOrdersFragment
import com.melrelin.mom.ui.account.reportIssue.submit.ReportIssueSubmitFormFragment
import com.melrelin.mom.ui.account.reportIssue.submit.images.deletion.ReportIssueSubmitImagesHolder
import com.melrelin.mom.ui.account.reportIssue.fullScreenImage.ReportIssueFullScreenImageFragment
import com.melrelin.mom.ui.account.reportIssue.help.event.ReportIssueHelpActionEvent
import com.melrelin.mom.ui.account.reportIssue.submitForm.models.ReportIssueSubmitFormBundleData
import com.melrelin.mom.ui.account.reportIssue.utils.ReportIssueLoadFragmentEvent
import com.melrelin.mom.ui.account.reportIssue.utils.ReportIssueSession
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory
import com.melrelin.mom.ui.account.reportIssue.utils.models.ReportIssueHelpOptionDataModel
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.events.CallPhonePersmissionGrantedEvent
import com.melrelin.mom.utils.events.CameraPermissionGrantedEvent
import com.melrelin.mom.utils.events.ShowHomeScreenEvent
import com.melrelin.mom.views.MyraTextView

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_report_issue.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReportIssueActivity : BaseActivity() {

    /**
     * Both fields stay null when the activity is opened without extras; onSaveInstanceState writes
     * them out so a recreated activity still knows which order and config it was opened for.
     */
    private var configKey: String? = null
    private var orderId: String? = null


    private fun readIntentExtras(intent: Intent?) {
        if(intent != null) {
            orderId = intent.getStringExtra("orderId")
            configKey = intent.getStringExtra("configKey")
            // Only reached on a fresh start, so the first screen is chosen here once per new
            // activity rather than on every recreation.
            openFragmentForOrder(orderId, configKey)
        }
    }


    private fun restoreState(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            // Only the fields are put back on this path; no fragment transaction is issued.
            orderId = savedInstanceState.getString("orderId")
            configKey = savedInstanceState.getString("configKey")
        }
    }


    override fun initViews() {
    }

    override fun loadValuesFromIntent() {

    }

    override fun handleActionBar() {

            showToolbar(false)

    }

    override fun onBackPressed() {
        // The lookup runs before super.onBackPressed so it still finds the help fragment tagged in
        // showPreviousOrdersFragment, which the back press may remove; the tracking call is made
        // only when that tag is present.
        if (supportFragmentManager.findFragmentByTag("ReportIssuePreviousOrders") != null) {
            CleverTapUtil.getInstance().reportIssuePreviousOrderBackButton()
        }
        super.onBackPressed()
    }


    /**
     * Each time activity created value of order id is identified and select fragment is made transaction from here
     * **/
    private fun openFragmentForOrder(order_id:String?,configedKey:String?) {
        // Example: startActivity(context) gives null and null, so ReportIssueFragment is shown;
        // startForPastOrderHelp gives a config key and an order id, so the help screen opens for
        // that pair. The config key is non-null-asserted whenever either value is present, so a
        // caller must send a config key with every order id.
        if (configedKey.isNullOrEmpty() && order_id.isNullOrEmpty())
            showDefaultIssueFragment()
        else
            showPreviousOrdersFragment(configedKey!!,order_id,false)
    }

    /**
     * Shows the help options for the given config key and order,
     * tagged so that going back from it can be tracked
     * **/

    private fun showPreviousOrdersFragment(configKey: String,order_id:String?,isShow:Boolean) {
        // The tag set here is the one onBackPressed checks; isShow is false when this screen is
        // picked from the intent and true when it is reached from a HELP_SCREEN event.
        replaceFragment(
                ReportIssueHelpFragment.createFragment(configKey,order_id),
                fragment_container.id,
                isShow,
                "ReportIssuePreviousOrders"
        )
    }


    /**
     * Used when neither config key nor order id is given
     * Simply shows report fragment
     * **/
    private fun showDefaultIssueFragment() {
        // Passes false as the third argument, matching the other launch path, while every screen
        // opened from an event passes true.
        replaceFragment(ReportIssueFragment.createFragment(), fragment_container.id, false)
    }


    /**
     * This Helps navigating to form fragment for the sub category selected by user in the help options
     * **/
    private fun showSubmitFormFromHelpEvent(event: ReportIssueHelpActionEvent) {
        // Unlike the two other form builders, this one carries event.orderId and the sub
        // category's fields, which ties the form to the order the help event names;
        // reported_issue_text and subCategoryDetail must be non-null or the first !! throws
        // NullPointerException.
        val bundleData = ReportIssueSubmitFormBundleData(
                mName = UserHelper.getInstance().user.mName,
                number = UserHelper.getInstance().user.mPhonenumber,
                customerSupportNo = event.reportIssueConfigModel.phoneNo,
                customer_name = event.reportIssueConfigModel.reported_issue_text!!,
                categoryText = event.categoryDetail.categoryName,
                category_id = event.subCategoryDetail!!.reason_text,
                subCategoryId = event.subCategoryDetail!!.reason_id,
                priority = event.subCategoryDetail!!.priority,
                orderId = event.orderId,
                catDescription = event.categoryDetail.issue_msg,
                type = event.subCategoryDetail!!.type,
                status = event.subCategoryDetail!!.status,
                source = event.subCategoryDetail!!.source,
                is_chat_enabled = event.subCategoryDetail!!.is_chat_enabled,
                show_call_us_button = event.subCategoryDetail!!.show_call_us_button)

        replaceFragment(
                ReportIssueSubmitFormFragment.newInstance(bundleData),
                fragment_container.id,
                true
        )
    }

    /**
     * This Helps navigating to form fragment for General issue text selected by user
     * **/
    private fun showSubmitFormFromConfig(configModel: ReportIssueConfigModel) {

        // Every category field comes from general_issue_text_category and no orderId is passed, so
        // the form is not linked to an order; the config must have both that category and
        // reported_issue_text set.
        val bundleData = ReportIssueSubmitFormBundleData(
                mName = UserHelper.getInstance().user.mName,
                number = UserHelper.getInstance().user.mPhonenumber,
                customerSupportNo = configModel.phoneNo,
                customer_name = configModel.reported_issue_text!!,
                categoryText = configModel.general_issue_text_category!!.categoryName,
                category_id = configModel.general_issue_text_category!!.reason_text,
                subCategoryId = configModel.general_issue_text_category!!.reason_id,
                priority = configModel.general_issue_text_category!!.priority,
                catDescription = configModel.general_issue_text_category!!.issue_msg,
                type = configModel.general_issue_text_category!!.type,
                status = configModel.general_issue_text_category!!.status,
                source = configModel.general_issue_text_category!!.source,
                is_chat_enabled = configModel.general_issue_text_category!!.is_chat_enabled,
                show_call_us_button = configModel.general_issue_text_category!!.show_call_us_button)

        replaceFragment(
                ReportIssueSubmitFormFragment.newInstance(bundleData),
                fragment_container.id,
                true
        )
    }


    /**
     * This Helps navigating to form fragment for selected category by User
     * **/
    private fun showSubmitFormFromCategory(
            configModel: ReportIssueConfigModel,
            categoryDetail: ReportIssueConfigModelDetailSubCategory) {
        // Same shape as the general issue form, but the category fields come from the category the
        // user chose, which arrives as the event's subData.
        val bundleData = ReportIssueSubmitFormBundleData(
                mName = UserHelper.getInstance().user.mName,
                number = UserHelper.getInstance().user.mPhonenumber,
                customerSupportNo = configModel.phoneNo,
                customer_name = configModel.reported_issue_text!!,
                categoryText = categoryDetail.categoryName,
                category_id = categoryDetail.reason_text,
                subCategoryId = categoryDetail.reason_id,
                priority = categoryDetail.priority,
                catDescription = categoryDetail.issue_msg,
                type = categoryDetail.type,
                status = categoryDetail.status,
                source = categoryDetail.source,
                is_chat_enabled = categoryDetail.is_chat_enabled,
                show_call_us_button = categoryDetail.show_call_us_button)

        replaceFragment(
                ReportIssueSubmitFormFragment.newInstance(bundleData),
                fragment_container.id,
                true
        )
    }


    /**
     * This callback invoked when user has picked a help option;
     * shows the help options for its config key and order
     * */
    private fun showHelpOptionPreviousOrders(optionDataModel: ReportIssueHelpOptionDataModel) {
        // Reuses the launch path for the help screen but passes isShow true instead of the false
        // used at launch.
        showPreviousOrdersFragment(optionDataModel.configKey,optionDataModel.orderId,true)
    }


    /**
     * This callback invoked when the previous orders fragment is requested
     * */
    private fun showReportFragment() {
        // Reached through a PREVIOUS_ORDERS event; the fragment gets no order or config from this
        // activity.
        replaceFragment(PreviousOrdersFragment.newInstance(), fragment_container.id, true)
    }


    /**
     * This callback invoked when the account help fragment is requested
     * **/
    private fun showHelpFragment() {
        replaceFragment(LegalFragment.getInstance(), fragment_container.id, true)
    }


    /**
     * This callback is invoked when user has selected one of the image
     * Shows it full screen
     * **/
    private fun showFullScreenImage(holder: ReportIssueSubmitImagesHolder) {
        // The image list, selected position and deletion callback are passed on unchanged from the
        // holder carried by the FULL_SCREEN_IMAGE event.
        replaceFragment(
                ReportIssueFullScreenImageFragment.newInstance(holder.images, holder.position, holder.onImageDeleted)
                , fragment_container.id,
                true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }


    /**
     * Handles the call phone and camera permission results of the report issue flow
     * **/
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Granted results are only posted again as EventBus events; a denied or mismatched result
        // posts nothing, and nothing else in this class reacts to it.
        if(requestCode == REQUEST_CALL_PHONE_PERMISSION) {
            if(isCallPhonePermissionGranted(permissions, grantResults))
                EventBus.getDefault().post(CallPhonePersmissionGrantedEvent())
        }else if(requestCode == REQUEST_CAMERA_PERMISSION) {
            // Expects exactly two results, camera at index 0 and storage at index 1, and both must
            // be granted; for example, [GRANTED, DENIED] or a one-entry array posts no
            // CameraPermissionGrantedEvent.
            if(grantResults.size == 2) {
                val storagePermissionGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val cameraPermissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                if(storagePermissionGranted && cameraPermissionGranted)
                    EventBus.getDefault().post(CameraPermissionGrantedEvent())
            }
        }
    }



    private fun isCallPhonePermissionGranted(permissions: Array<out String>, grantResults: IntArray) : Boolean {
        // True only for a single result that is PERMISSION_GRANTED, with CALL_PHONE among the
        // requested permissions; a request that also asked for another permission returns two
        // results and yields false.
        return permissions.contains(Manifest.permission.CALL_PHONE) &&
                grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
    }

    private fun showCancelOrderConfirmation(onConfirm:() -> Unit) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_cancel_order_confirmation_dialog,null,false)
        val dialog = BottomSheetDialog(this)
        // A back press or a touch outside closes the sheet without calling onConfirm, the same as
        // tapping no.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)

        dialogView.findViewById<MyraTextView>(R.id.tv_yes).setOnClickListener {
            // The sheet is dismissed before onConfirm runs, so it is already closed when the
            // callback starts its work.
            dialog.dismiss()
            onConfirm()
        }


        dialogView.findViewById<MyraTextView>(R.id.tv_no).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

    }


    //region ============================== Over Ridden Lifecycle Methods ==============================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches set the layout first because fragment_container is read from it when the
        // first fragment is placed; only a fresh start reads the extras, while a recreated
        // activity restores its fields and leaves its screens to the fragment manager's saved
        // state.
        if(savedInstanceState != null) {
            restoreState(savedInstanceState)
            setContentView(R.layout.activity_report_issue)
        }
        else {
            setContentView(R.layout.activity_report_issue)
            readIntentExtras(intent)
        }
        // Paired with clearInstance in onDestroy, so one session spans one activity instance; a
        // recreation clears the old session and creates a new one here.
        ReportIssueSession.createInstance()
    }


    override fun onDestroy() {
        super.onDestroy()
        ReportIssueSession.clearInstance()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // These keys are the ones restoreState reads, and they are the same names used for the
        // intent extras.
        outState.putString("orderId", orderId)
        outState.putString("configKey", configKey)
        super.onSaveInstanceState(outState)
    }



    override fun onStart() {
        super.onStart()
        // Subscribers receive events only between onStart and onStop, so events posted while the
        // activity is stopped are not delivered here.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }


    //endregion

    //region ============================== Event Bus ==============================

    fun registerEventBus() {
        // Failures, such as EventBus throwing for a subscriber that is already registered, are
        // printed and ignored so that a lifecycle callback does not crash on them.
        try {
            EventBus.getDefault().register(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReportIssueLoadFragmentEvent) {
        // Each branch casts event.data to the model its type carries, and
        // SUBMIT_FORM_GENERAL_INDEXED also casts event.subData; a mismatched payload throws
        // ClassCastException, and an unknown type does nothing.
        val type = event.type
        if(type == ReportIssueLoadFragmentEvent.SUBMIT_FORM_GENERAL_ISSUE) {
            val configModel = event.data as ReportIssueConfigModel
            showSubmitFormFromConfig(configModel)
        }else if(type == ReportIssueLoadFragmentEvent.SUBMIT_FORM_GENERAL_INDEXED) {
            val configModel = event.data as ReportIssueConfigModel
            val categoryModel = event.subData as ReportIssueConfigModelDetailSubCategory
            showSubmitFormFromCategory(configModel, categoryModel)
        }else if(type == ReportIssueLoadFragmentEvent.HELP_SCREEN) {
            val optionData = event.data as ReportIssueHelpOptionDataModel
            showHelpOptionPreviousOrders(optionData)
        }else if(type == ReportIssueLoadFragmentEvent.PREVIOUS_ORDERS)
            showReportFragment()
        else if(type == ReportIssueLoadFragmentEvent.LEGAL)
            showHelpFragment()
        else if(type == ReportIssueLoadFragmentEvent.FULL_SCREEN_IMAGE) {
            val holder = event.data as ReportIssueSubmitImagesHolder
            showFullScreenImage(holder)
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReportIssueHelpActionEvent) {
        // Only the action string "cancel" takes the cancellation path; any other action opens the
        // submit form for the chosen sub category.
        if(event.categoryDetail.action == "cancel") {
            showCancelOrderConfirmation {
                showProgressDialog("please wait while we cancel the order")
                // The sub category's reason_text is sent as the "reason" parameter and
                // event.orderId is asserted, so a cancel event needs both subCategoryDetail and
                // orderId to be non-null.
                val param= HashMap<String,String>()
                param["reason"]=event.subCategoryDetail!!.reason_text.toString()
                // The request runs on the io scheduler, and its result comes back on the main
                // thread to ReportIssueResponseObserver, which is given this activity.
                val response = ApiClient.getCachedMyraApi()
                        .cancelOrder(event.orderId!!,param)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                response.subscribe(ReportIssueResponseObserver(this@ReportIssueActivity))
            }
        } else
        showSubmitFormFromHelpEvent(event)

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowHomeScreenEvent){
        // Any poster of this event leaves the flow through BaseActivity's startHomeActivity.
        startHomeActivity()
    }

    //endregion

    //region ============================== Companion For Some Static Helpers and Constants ==============================

    companion object {
        /**
         * onRequestPermissionsResult matches these codes, 1 and 2; the getters below let other
         * classes request permissions with the same codes while the constants stay private.
         */
        private const val REQUEST_CALL_PHONE_PERMISSION = 1
        private const val REQUEST_CAMERA_PERMISSION = 2

        val callPhonePermissionRequestCode : Int get() = REQUEST_CALL_PHONE_PERMISSION
        val cameraPermissionRequestCode : Int get() = REQUEST_CAMERA_PERMISSION

        fun startActivity(context: Context) {
            // No extras are added, so openFragmentForOrder sees both values as null and shows
            // ReportIssueFragment.
            context.startActivity(Intent(context, ReportIssueActivity::class.java))
        }

        fun startForCurrentOrderHelp(context: Context,orderId:String) {
            val intent = Intent(context, ReportIssueActivity::class.java)
            // The extra names must stay "configKey" and "orderId" to match readIntentExtras; this
            // starter and the past-order one differ only in which MyraConfig key they send.
            intent.putExtra("configKey", MyraConfig.CONFIG_CURRENT_ORDER_HELP_V4)
            intent.putExtra("orderId",orderId)
            context.startActivity(intent)
        }

        fun startForPastOrderHelp(context: Context, orderId: String) {
            val intent = Intent(context, ReportIssueActivity::class.java)
            intent.putExtra("configKey", MyraConfig.CONFIG_PAST_ORDER_HELP_V2)
            intent.putExtra("orderId",orderId)
            context.startActivity(intent)
        }

    }

    //endregion

}
