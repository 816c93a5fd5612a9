/*
 * Runs a report-issue form: it shows the subject and description passed in through its arguments,
 * takes a free-form description and an optional email, and lets the user attach camera photos. A
 * photo comes back through onActivityResult and is compressed on an IO thread. It is then handed
 * to ImageUploadManager, while imagesList holds the attachments that the adapter, saved state and
 * submission all read. Submitting checks the email, builds the ticket request from the bundle plus
 * the typed fields, and on success shows a thank-you sheet whose call and chat buttons depend on
 * bundle flags. EventBus is registered only between onStart and onStop, and its permission-granted
 * events resume the camera or the call.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatMessage
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelin.mom.R
import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.base.BaseFragment
import com.melrelin.mom.common.PrescriptionCache
import com.melrelin.mom.old.activities.CameraActivity
import com.melrelin.mom.permission.PermissionHelper
import com.melrelin.mom.ui.account.reportIssue.ReportIssueActivity
import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapter
import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel
import com.melrelin.mom.ui.account.reportIssue.submitForm.models.ReportIssueSubmitFormBundleData
import com.melrelin.mom.ui.account.reportIssue.submitForm.models.ReportIssueSubmitFormRequestModel
import com.melrelin.mom.ui.account.reportIssue.submitForm.models.ReportIssueSubmitFormResponseModel
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.events.CallPhonePersmissionGrantedEvent
import com.melrelin.mom.utils.events.CameraPermissionGrantedEvent
import com.melrelin.mom.utils.imageUpload.ImageCompressor
import com.melrelin.mom.utils.imageUpload.ImageUploadManager
import com.melrelin.mom.utils.isValidEmail
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.setRippleBackground
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraEditText
import com.melrelin.mom.views.MyraTextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReportIssueSubmitFormFragment : BaseFragment() {


    /**
     * Inflated once and kept for the fragment's lifetime, so a later onCreateView returns the same
     * view with its listeners and entered text intact.
     */
    private lateinit var rootView: View

    /**
     * Request code for CameraActivity; onActivityResult accepts a photo only when the result
     * carries this same value.
     */
    private val cameraRequestCode = 1
    var bundleData: ReportIssueSubmitFormBundleData? = null
        private set
    /**
     * Typed as Any, but only ReportIssueSubmitFormImagesListAdapterModel entries are saved or
     * turned into attachments. The same instance is handed to the adapter, so the adapter's remove
     * callback edits this list directly.
     */
    var imagesList: ArrayList<Any>? = null
        private set

    var imagesAdapter: ReportIssueSubmitFormImagesListAdapter? = null
        private set

    companion object {
        /**
         * Used both to write the arguments in newInstance and to read them back in onCreate, so
         * the two must stay the same key.
         */
        const val bundleKey = "bundle_risfrm"

        /**
         * Puts the bundle data into the fragment arguments rather than a field, so onCreate can
         * read it again after the system recreates the fragment.
         */
        fun newInstance(
            bundleData: ReportIssueSubmitFormBundleData
        ): ReportIssueSubmitFormFragment {

            val frag = ReportIssueSubmitFormFragment()

            val b = Bundle().apply {
                putParcelable(bundleKey, bundleData)
            }

            frag.arguments = b

            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundleData stays null; bindSubject and submitReport then skip their
        // bundle-based work.
        arguments?.let {
            bundleData = it.getParcelable(bundleKey)
        }

        // A new empty list on each onCreate, refilled from saved state; for example, two saved
        // images give a list of two entries before the views are built.
        imagesList = ArrayList()

        if (savedInstanceState != null) {
            val restored = savedInstanceState.getParcelableArrayList<ReportIssueSubmitFormImagesListAdapterModel>("imagesList")
            if (restored != null) {
                imagesList!!.addAll(restored)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only adapter-model entries are kept, and the key "imagesList" must match the one read in
        // onCreate.
        val selected = imagesList?.filterIsInstance<ReportIssueSubmitFormImagesListAdapterModel>()
        outState.putParcelableArrayList("imagesList", selected as ArrayList<ReportIssueSubmitFormImagesListAdapterModel>)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Because rootView survives, initViews runs only on first inflation, so the text watchers
        // and click listeners are never added twice.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_report_issue_submit_form, container, false)
            initViews()
        }
        return rootView
    }

    /**
     * The heading and email label start hidden. The submit buttons keep their layout visibility
     * until the first change to the description text.
     */
    private fun initViews() {

        updateFreeFormHeading(null)

        // Each edit re-evaluates the heading and the submit button; clearing the text hides the
        // heading and shows the disabled button.
        rootView.findViewById<MyraEditText>(R.id.et_report_issue_submit_form_free_form_description).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                updateFreeFormHeading(p0)
                refreshSubmitButtonState()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        updateEmailLabel(null)

        // The email label shows only while the email field has text; it does not affect the submit
        // button.
        rootView.findViewById<MyraEditText>(R.id.et_report_issue_submit_form_email).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                updateEmailLabel(p0)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        setupToolbar()
        // Passes the same list instance that onSaveInstanceState and submitReport read, so adapter
        // removals are seen by both.
        setupImageList(imagesList!!)
        bindSubject()
        // Both buttons exist in the layout and only the enabled one gets a click listener, so
        // submitting is blocked by swapping which one is visible.
        rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_button_disabled).setRippleBackground()
        rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_button_enabled).setRippleBackground()

        rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_button_enabled).setOnClickListener {
            submitReport()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindSubject() {

        // A null or empty value hides the view; otherwise the view is shown with that text.
        fun MyraTextView.bindTextOrHide(txt: String?) {
            if (txt.isNullOrEmpty()) {
                this.gone()
            } else {
                this.visible()
                this.text = txt
            }
        }

        // With no bundle data both views keep whatever state the layout inflated them with.
        bundleData?.let { data ->
            rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_subject).bindTextOrHide(data.subject)
            rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_description).bindTextOrHide(data.description_from_ccm)
        }
    }

    /**
     * Only the heading's visibility changes with whether the text is empty; the passed text is
     * never written into the heading.
     */
    fun updateFreeFormHeading(label: CharSequence?) {

        val txtView = rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_free_form_heading)

        if (label.isNullOrEmpty()) {
            txtView.gone()
        } else {
            txtView.visible()
        }
    }

    fun updateEmailLabel(label: CharSequence?) {

        val txtView = rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_email_label)

        if (label.isNullOrEmpty()) {
            txtView.gone()
        } else {
            txtView.visible()
        }
    }

    /**
     * Only the description is required, and it is not trimmed; a single space counts as non-empty
     * and shows the enabled button.
     */
    fun refreshSubmitButtonState(){

        val tvDescription = rootView.findViewById<MyraEditText>(R.id.et_report_issue_submit_form_free_form_description)

        if(tvDescription.text.toString().isNotEmpty()){
            setSubmitButtonEnabled(true)
        }else{
            setSubmitButtonEnabled(false)
        }
    }

    /**
     * Shows exactly one of the two button views: the enabled one for true, the disabled one for
     * false.
     */
    private fun setSubmitButtonEnabled(isEnabled: Boolean){

        if(isEnabled){
            rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_button_disabled).gone()
            rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_button_enabled).visible()
        }else{
            rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_button_enabled).gone()
            rootView.findViewById<MyraTextView>(R.id.tv_report_issue_submit_form_button_disabled).visible()
        }
    }



    /**
     * Each path is compressed in order inside Observable.create on an IO thread, and the results
     * are collected into compressedPaths. onComplete then passes the whole list to uploadImages.
     * There is no observeOn, so onNext, onComplete and the upload call all run on the IO thread.
     */
    private fun uploadImage(paths: ArrayList<String>) {

        // This dialog stays up through compression and is hidden only by the upload listener, on
        // success or failure.
        showProgressDialog("Please wait while we upload image")
        // Filled in input order, because the emitter compresses and emits synchronously one path
        // at a time.
        val compressedPaths = ArrayList<String>()

        val observer = object : Observer<String> {

            override fun onSubscribe(d: Disposable) {
            }

            override fun onComplete() {
                uploadImages(compressedPaths)
            }

            override fun onNext(p0: String) {
                compressedPaths.add(p0)
            }

            // Runs on the IO thread, so it switches to the UI thread first; if the fragment has no
            // activity by then, nothing is shown or hidden.
            override fun onError(e: Throwable) {
                activity?.runOnUiThread {
                    hideProgressDialog()
                    showBottomOkDialog("Something went wrong, Please try again after some time.") {
                        hideBottomOkDialog()
                    }
                }
            }
        }

        // An exception thrown by compressImage inside create is delivered to onError, so a failed
        // compression ends the whole batch and nothing is uploaded.
        Observable.create<String> { emitter ->
            paths.forEach {
                emitter.onNext(ImageCompressor.compressImage(it, context))
            }
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * Receives already-compressed paths from uploadImage's onComplete, which calls it on the IO
     * thread.
     */
    fun uploadImages(pathList: ArrayList<String>){

        // The listener hides the progress dialog and adds the uploaded image's URL to the list, or
        // shows the failure message.
        ImageUploadManager.uploadImages(pathList, ImageUploadStatusListener(this))
    }



    /**
     * Lays the attachments out horizontally and gives the adapter two callbacks, one to add a
     * photo and one to remove an item.
     */
    private fun setupImageList(images: ArrayList<Any>) {

        rootView.findViewById<RecyclerView>(R.id.rv_prescriptions).layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // One lambda serves both the adapter's add callback and the image_add click listener, so
        // both open the camera the same way.
        val screenshotUpload = {
            openCamera(shouldRequestPermission = false)
        }

        imagesAdapter = ReportIssueSubmitFormImagesListAdapter(screenshotUpload, {

            // Removes the item from the fragment's shared list and then refreshes the adapter.
            images.remove(it)
            imagesAdapter?.notifyDataSetChanged()

        })

        // Seeds the adapter with the list, which already holds any images restored in onCreate.
        imagesAdapter!!.updateItems(images)

        rootView.findViewById<RecyclerView>(R.id.rv_prescriptions).adapter = imagesAdapter
        rootView.findViewById<LinearLayout>(R.id.image_add).setOnClickListener {
            screenshotUpload()
        }


    }

    /**
     * The email is optional: blank input passes, and non-blank input must pass isValidEmail. For
     * example, "abc" shows the error dialog and returns, while "" continues. The check trims the
     * text, but the request sends it untrimmed.
     */
    fun submitReport() {

        var email = rootView.findViewById<MyraEditText>(R.id.et_report_issue_submit_form_email).text.toString()

        if(email.trim().isNotEmpty() && !isValidEmail(email)){
            showBottomOkDialog("Plase enter Valid Email") {
                hideBottomOkDialog()
            }
            return
        }

        // This dialog is hidden only in the ticket request's onNext or onError.
        showProgressDialog("Please wait while we process your request")

        // Only adapter-model entries contribute attachments; each one adds its uploaded imageUrl.
        val images = ArrayList<String>()
        imagesList?.forEach {
            if(it is ReportIssueSubmitFormImagesListAdapterModel) {
                images.add(it.imageUrl)
            }
        }

        bundleData?.let {

            // Ticket fields come from the bundle, while the description and email come from what
            // the user typed.
            val request = ReportIssueSubmitFormRequestModel(
                name = it.name,
                customer_phone = it.customer_phone,
                subject = it.subject,
                reason_id = it.reason_id,
                priority = it.priority,
                sale_order_id = it.sale_order_id,
                type = it.type,
                status = it.status,
                source = it.source,
                description_from_cc = rootView.findViewById<MyraEditText>(R.id.et_report_issue_submit_form_free_form_description).text.toString(),
                email = email,
                attachments = images,
            )

            //Clever tap add event
            CleverTapUtil.getInstance(context).finalReportIssueSubmitButton(
                    request.subject,
                    images.isNotEmpty(),
                    (request.email ?: "").isNotEmpty()
            )

            // The request runs on an IO thread with callbacks on the main thread. Success shows
            // the thank-you sheet; onComplete does nothing.
            ApiClient.getCachedMyraApi().reportIssueCreateTicket(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ReportIssueSubmitFormResponseModel> {

                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(p0: ReportIssueSubmitFormResponseModel) {
                        hideProgressDialog()
                        showThankYouDialog()
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        showBottomOkDialog("Something went wrong, Please try again after some time.") {
                            hideBottomOkDialog()
                        }
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    /**
     * Uses the activity's permission request code, so a grant arrives through the
     * CameraPermissionGrantedEvent subscriber, which calls back here with false.
     */
    private fun openCamera(shouldRequestPermission: Boolean) {

        val mActivity = activity

        if (PermissionHelper.getInstance(mActivity)
                .checkPermissionWithRequestCode(
                    shouldRequestPermission,
                    "Camera And Storage",
                    resources.getString(R.string.permisson_camera_message),
                    ReportIssueActivity.cameraPermissionRequestCode
                )
        ) {
            val intent = Intent(mActivity, CameraActivity::class.java)
            intent.putExtra("shouldShowPinCooridatesScreen", false)
            intent.putExtra("shouldShowCaptureTutorial", false)
            // Started from the fragment, so the result is delivered to this fragment's
            // onActivityResult with cameraRequestCode.
            startActivityForResult(intent, cameraRequestCode)
            activity!!.overridePendingTransition(R.anim.slide_down_exit, R.anim.slide_down)
        }
    }

    /**
     * Inflated with no parent because the view is later added into the thank-you sheet's footer
     * container.
     */
    private fun createCallUsFullFooter(): View {

        @SuppressLint("InflateParams") val footerView = LayoutInflater.from(activity!!).inflate(
            R.layout.view_report_issue_submit_form_thank_you_for_reporting_call_us_full_width_button,
            null,
            false
        )

        footerView.findViewById<MyraTextView>(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_call_us_full)
            .setRippleBackground()
        setCallClickListener(footerView.findViewById(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_call_us_full))

        return footerView
    }

    /**
     * The check is made with request set to true; when it passes straight away, callSupport(true)
     * dials without checking again.
     */
    private fun setCallClickListener(view: View) {

        view.setOnClickListener {
            if (PermissionHelper.getInstance(activity).checkPermissionWithRequestCode(true,
                    "CALL_PHONE",
                    resources.getString(R.string.permission_call_phone_message),
                    ReportIssueActivity.callPhonePermissionRequestCode
                )
            ) {
                callSupport(true)
            }
        }
    }

    /**
     * Used when both chat and call are enabled; it wires the half-width call button and the
     * half-width chat button.
     */
    private fun createCallChatFooter(): View {

        @SuppressLint("InflateParams") val footerView =
            LayoutInflater.from(activity!!).inflate(
                R.layout.view_report_issue_submit_form_thank_you_reporting_footer_layout_call_us_and_chat_with_us_buttons,
                null,
                false
            )
        footerView.findViewById<MyraTextView>(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_call_us_half)
            .setRippleBackground()
        footerView.findViewById<MyraTextView>(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_chat_with_us_half)
            .setRippleBackground()


        setCallClickListener(footerView.findViewById(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_call_us_half))
        setChatClickListener(footerView.findViewById(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_chat_with_us_half))

        return footerView
    }

    /**
     * Used when only chat is enabled.
     */
    private fun createChatFullFooter(): View {

        @SuppressLint("InflateParams") val footerView = LayoutInflater.from(activity!!).inflate(
            R.layout.view_report_issue_submit_form_thank_you_for_reporting_chat_with_us_full_width_button,
            null,
            false
        )

        footerView.findViewById<MyraTextView>(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_chat_with_us_full)
            .setRippleBackground()
        setChatClickListener(footerView.findViewById(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_chat_with_us_full))

        return footerView
    }

    /**
     * Passes an empty title and message, so the text sent ends with " - " and has no " / " suffix.
     */
    private fun setChatClickListener(view: View) {
        view.setOnClickListener {
            sendFreshchatMessage("", "")
        }
    }

    /**
     * The sheet cannot be dismissed by touching outside or pressing back. Its close area is the
     * only way out, and that also finishes the host activity.
     */
    fun showThankYouDialog() {
        val bottomSheetDialog = BottomSheetDialog(activity!!)

        val view = LayoutInflater.from(activity!!).inflate(
            R.layout.bottom_sheet_dialog_report_issue_submit_form_thank_you_for_reporting,
            null,
            false
        )


        // Only the root LinearLayout found inside the inflated view becomes the sheet content; the
        // footer views below are found through that same hierarchy.
        bottomSheetDialog.setContentView(view.findViewById<LinearLayout>(R.id.ll_report_issue_thanks_for_reporting_root))
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.setCancelable(false)


        view.findViewById<LinearLayout>(R.id.ll_report_issue_thanks_for_reporting_close_root).setOnClickListener {
            bottomSheetDialog.dismiss()
            activity?.finish()
        }

        view.findViewById<MyraTextView>(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_description).text = bundleData!!.reported_issue_text

        // The footer is cleared first so that exactly one variant is present. Both flags give call
        // plus chat, one flag gives that full-width button, and neither gives an empty hidden
        // footer.
        bundleData?.let { data ->
            view.findViewById<LinearLayout>(R.id.ll_report_issue_thanks_for_reporting_footer_root).removeAllViews()
            view.findViewById<LinearLayout>(R.id.ll_report_issue_thanks_for_reporting_footer_root).visible()

            when {
                data.enableChat && data.enableCallbutton -> {
                    view.findViewById<LinearLayout>(R.id.ll_report_issue_thanks_for_reporting_footer_root).addView(
                        createCallChatFooter()
                    )
                }
                data.enableChat -> {
                    view.findViewById<LinearLayout>(R.id.ll_report_issue_thanks_for_reporting_footer_root).addView(
                        createChatFullFooter()
                    )
                }
                data.enableCallbutton -> {
                    view.findViewById<LinearLayout>(R.id.ll_report_issue_thanks_for_reporting_footer_root).addView(
                        createCallUsFullFooter()
                    )
                }
                else -> {
                    // With neither flag an empty placeholder view is added and the footer
                    // container is hidden.
                    view.findViewById<LinearLayout>(R.id.ll_report_issue_thanks_for_reporting_footer_root)
                        .addView(View(view.context))
                    view.findViewById<LinearLayout>(R.id.ll_report_issue_thanks_for_reporting_footer_root).gone()

                }
            }
        }

        bottomSheetDialog.show()
    }


    /**
     * Back on the toolbar goes through the activity's back handling rather than popping this
     * fragment directly.
     */
    private fun setupToolbar() {
        rootView.findViewById<ImageView>(R.id.iv_toolbar_back).setOnClickListener {
            activity?.onBackPressed()
        }
        rootView.findViewById<MyraTextView>(R.id.tv_toolbar_title).text =
            "Report an Issue"
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, when this fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CameraPermissionGrantedEvent) {
        openCamera(shouldRequestPermission = false)
    }

    /**
     * True is passed only after setCallClickListener's check has passed, so the check is skipped
     * then. The event path passes false and checks again without requesting. Either way the flag
     * is forwarded to dialPhoneNumber with the bundle's support number.
     */
    private fun callSupport(shouldRequestPermission: Boolean) {
        if (shouldRequestPermission || PermissionHelper.getInstance(activity)
                .checkPermissionWithRequestCode(
                    false,
                    "CALL_PHONE",
                    resources.getString(R.string.permission_call_phone_message),
                    ReportIssueActivity.callPhonePermissionRequestCode
                )
        ) {
            dialPhoneNumber(shouldRequestPermission, supportPhoneNumber = bundleData!!.myra_support_phone)
        }
    }

    /**
     * The message and the conversation filter both use the "currentorderhelp" tag, so the
     * conversation shown is the one the message goes to. It is shown before the message is sent.
     */
    private fun openFreshchat(message: String) {

        val mActivity = activity!!
        val freshchatMessage = FreshchatMessage().setTag("currentorderhelp").setMessage(message)

        val tagsFilter1 = ArrayList<String>()
        tagsFilter1.add("currentorderhelp")
        val options = ConversationOptions().filterByTags(tagsFilter1, "Order Help")

        Freshchat.showConversations(mActivity.applicationContext, options)
        Freshchat.sendMessage(mActivity.applicationContext, freshchatMessage)
    }

    /**
     * For sale_order_id "123" the text is the freshchat_message string, then "123", then
     * freshchat_message_merge, followed by " - " and the title. An empty or null order id uses a
     * fixed greeting instead.
     */
    fun sendFreshchatMessage(orderTitle: String, orderMessage: String) {
        val message = if (!bundleData!!.sale_order_id.isNullOrEmpty()) {
            resources.getString(R.string.freshchat_message) + bundleData!!.sale_order_id + resources.getString(
                R.string.freshchat_message_merge
            )
        } else {
            "Hey, help me with issue,"
        }

        openFreshchat(
            "$message - $orderTitle" + if (orderMessage != "") " / $orderMessage" else ""
        )
    }

    override fun getActivityContext(): Context {
        return activity!!
    }

    /**
     * Registration is tied to onStart and onStop, so permission events posted while the fragment
     * is stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * EventBus throws if this subscriber is already registered; the catch only logs, so a second
     * call is harmless.
     */
    fun registerEventBus() {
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

    /**
     * Rechecks the call permission without requesting it again before dialing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CallPhonePersmissionGrantedEvent) {
        callSupport(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Only a successful result for cameraRequestCode is handled. The path comes from
     * PrescriptionCache and is cleared after the upload starts, so a later result cannot upload
     * the same photo again. The paths list already holds its own copy of the path string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {

            val cameraImagePath = PrescriptionCache.getCapturedImagePath()
            if (cameraImagePath != null) {
                val paths = ArrayList<String>()
                paths.add(cameraImagePath)

                uploadImage(paths)

                PrescriptionCache.clearCapturedImagePath()
            }

        }
    }

}
