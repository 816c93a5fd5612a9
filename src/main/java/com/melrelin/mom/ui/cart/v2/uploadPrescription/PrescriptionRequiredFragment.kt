/*
 * Shows, in a full-screen dialog, the cart items that need a prescription, and lets the user
 * upload one, ask for a doctor consultation, skip, or go on to pick an address. The caller sets
 * prescriptionsResponse before the view is created. initViews then builds the list rows from that
 * response plus the order's prescriptions, and wires up the toolbar, the bottom bar and the links.
 * Cart updates arrive through a CartManager listener into onOrderLoaded, which refreshes the
 * prescriptions, chooses which bottom control to show and rebuilds the list. EventBus events and
 * cart listeners are registered in onResume and removed in onPause, and an instance restored from
 * saved state dismisses itself.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelin.mom.R
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.base.BaseBottomDialogFragment
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.Prescription
import com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionsRequired.PrescriptionsRequiredAdapter
import com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig.ConsultationStepsStore
import com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig.DoctorConsultationStepsCcmResponse
import com.melrelin.mom.ui.cart.v2.uploadPrescription.events.PrescriptionRequiredOnPrescriptionAddedEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.events.PrescriptionRequiredRemoveMedicineEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredModelBasedOnUi
import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredResponse
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data.DoctorConsultationManager
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import com.melrelin.mom.api.ApiClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_prescription_required.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrescriptionRequiredFragment : BaseBottomDialogFragment(){

    /**
     * onSaveInstanceState always stores true under this key, so onCreate dismisses any recreated
     * instance.
     */
    private val dismissKey = "dismiss_dialog"

    private var cartListener: CartManager.CartListner? = null
    private var priceListener: CartManager.PriceListener? = null
    private var adapter: PrescriptionsRequiredAdapter? = null
    /**
     * Must be set before onViewCreated, or initViews never runs. Many methods dereference it with
     * !! and would throw if it were still null.
     */
    var prescriptionsResponse: PrescriptionsRequiredResponse? = null
    /**
     * When true, onOrderLoaded shows the select-address button whatever the prescription state is.
     */
    var showAddressButton:Boolean = false
    /**
     * Run by onSkipClicked just before the dialog is dismissed; by default it does nothing.
     */
    var skipAction: () -> Unit = {}
    /**
     * Cleared and refilled by every populateList call, then passed to the adapter.
     */
    private var uiModels: ArrayList<PrescriptionsRequiredModelBasedOnUi> = arrayListOf()
    /**
     * Stays null until initViews replaces it with an empty list. onOrderLoaded returns early while
     * it is null, so cart updates that arrive before setup are ignored.
     */
    private var prescriptions: ArrayList<Prescription>? = null
    /**
     * Set in onCreateView by casting activity, so a host that is not an AppCompatActivity throws
     * there.
     */
    var hostActivity: AppCompatActivity? = null
        private set

    var position = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyraAppTheme)
        // The dismiss happens only when the flag is present and true, which is the case for every
        // instance restored after onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey(dismissKey) && savedInstanceState.getBoolean(dismissKey)) {
            dismiss()
        }

        CleverTapUtil.getInstance(activity).uploadPrescription_PageVisit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  {
        hostActivity = activity as AppCompatActivity
        return inflater.inflate(R.layout.fragment_prescription_required, container, false)
    }

    /**
     * this will be called when a new prescription is added
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PrescriptionRequiredOnPrescriptionAddedEvent) {
        // Once a prescription is added, the yes/no bar and the skip link give way to the button
        // that continues to address selection.
        showSelectAddressButton()
        hideYesNoConfirmation()
        hideAlreadyAddedPrescription()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PrescriptionRequiredRemoveMedicineEvent) {
        // Logs the removal with the medicine id and name, then starts the cart removal.
        CleverTapUtil.getInstance(hostActivity).uploadPrescriptions_DeleteMedicine(event.medicine.mId.toString(), event.medicine.mFormattedName)
        removeMedicine(event.medicine)
    }

    /**
     * Mirrors onResume: events stop before super.onPause, and the cart listeners are released
     * afterwards.
     */
    override fun onPause() {
        unregisterEventBus()
        super.onPause()
        removeListeners()
    }

    private fun unregisterEventBus() {
        // Any exception from unregistering is only printed, so the pause still completes.
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeListeners() {
        // Nulling each field matters because listenToCart and listenToEstimatedPrice register only
        // while the field is null, so onResume can register fresh listeners.
        CartManager.getInstance(hostActivity).removeEstimatedPriceChangeListner(priceListener)
        priceListener = null
        CartManager.getInstance(hostActivity).removeCartListner(cartListener)
        cartListener = null
    }

    override fun onResume() {
        registerEventBus()
        super.onResume()
        // addListeners also runs from initViews; the null checks in the listen methods stop a
        // second registration.
        addListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // add custom flag to indicate that dismiss must be called if we're
        // being restored.
        outState.putBoolean(dismissKey, true)
        super.onSaveInstanceState(outState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userData = UserHelper.getInstance()
        // Without a delivery location, the whole host activity is closed instead of just this
        // dialog.
        if(userData.deliveryLocation == null){
            hostActivity?.finish()
            return
        }

        // A restored instance has no response and is already being dismissed.
        if (prescriptionsResponse == null) return

        // Order matters inside initViews: prescriptions becomes an empty list before
        // setupRecyclerView, because populateList dereferences it. setupBottomBar runs after the
        // hide calls, so showYesNoConfirmation has the final say on the bar.
        initViews()
    }

    private fun addListeners() {
        listenToCart()
        listenToEstimatedPrice()
    }

    fun initViews() {
        setupToolbar()
        prescriptions = arrayListOf()
        hideYesNoConfirmation()
        hideDoctorWillCallYou()
        hideSelectAddressButton()
        hideAlreadyAddedPrescription()
        setupRecyclerView()
        setupBottomBar()
        addListeners()
        setupProceedButton()
        setupSkipLink()
    }

    fun setupSkipLink() {
        val skip = "Skip"
        val string = "Already Added Prescription? $skip"
        val spannedString = SpannableStringBuilder(string)
        // Index 28 is where "Skip" begins: "Already Added Prescription? " is 7+1+5+1+13+1 = 28
        // characters, so only the word Skip is underlined.
        spannedString.setSpan(createSkipSpan(),
            28,
            string.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_already_added_prescription.text = spannedString
        // The whole text view is clickable, not just the underlined part.
        tv_already_added_prescription.setOnClickListener(SkipPrescriptionClickListener(this))
    }

    fun setupProceedButton() {
        include_prescription_required_select_address_button.setOnClickListener(
            SelectAddressClickListener(this))
        tv_myra_bottom_button_action.text = "Proceed"
    }

    fun setupBottomBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Elevation is set only on API 21 and above; older devices show the bar flat.
            include_prescription_required_bottom_yes_no_confirmation.elevation =
                CommonMethods.dpFromPx(context, 4f)
        }

        ll_yes_add_prescription_root.gone()
        ll_no_continue_without_prescription_root.gone()

        // The two option rows start hidden and are shown by showPrescriptionOptions when the store
        // delivers its response, which may happen after this method returns.
        ConsultationStepsStore.instance.loadResponse { showPrescriptionOptions(it) }

        showYesNoConfirmation()
    }

    fun setupRecyclerView() {
        // The adapter survives view recreation. Only the first build copies uiModels; later calls
        // reuse it and refresh it through populateList.
        if (adapter == null) {
            val itemsCopy = ArrayList<PrescriptionsRequiredModelBasedOnUi>()
            itemsCopy.addAll(uiModels)
            adapter = PrescriptionsRequiredAdapter(itemsCopy, AddAnotherPrescriptionAction(this))
        }
        rv_prescription_required.layoutManager = LinearLayoutManager(activity)
        rv_prescription_required.adapter = adapter
        populateList()
    }

    fun populateList() {
        // With no items left that need a prescription, the dialog closes instead of showing an
        // empty list.
        if(prescriptionsResponse!!.items_requiring_prescription.isEmpty()){
            dismiss()
            return
        }
        uiModels.clear()
        addHeader(uiModels) /*uiModels add*/
        addPrescriptionsSection(uiModels, prescriptions!!)  /*uiModels add*/

        val itemsRequiringPrescription = prescriptionsResponse!!.items_requiring_prescription
        for ((index, value) in itemsRequiringPrescription.withIndex()) {  /*uiModels add*/
            // The last medicine row is built with an extra false argument, which marks it apart
            // from the other medicine rows.
            if (index == itemsRequiringPrescription.size - 1) {
                uiModels.add(PrescriptionsRequiredModelBasedOnUi(value.medicine, PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_MEDICINE, false))
            } else {
                uiModels.add(PrescriptionsRequiredModelBasedOnUi(value.medicine, PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_MEDICINE))
            }
        }

        uiModels.add(PrescriptionsRequiredModelBasedOnUi("", PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_END_VIEW))  /*uiModels add*/

        // The final row order comes from PrescriptionTypeComparator, not from the order in which
        // rows were added above.
        if (uiModels.size > 1) {
            uiModels.sortWith(PrescriptionTypeComparator())  /*uiModels sort*/
        }

        adapter!!.updateItems(uiModels)
    }

    fun getItemsLabel(medicineCount: Int): String {

        // For example, 1 gives "Item" and 3 gives "Items"; 0 also gives "Item".
        return if(medicineCount > 1){
            "Items"
        }else{
            "Item"
        }
    }

    private fun addHeader(uiModels: ArrayList<PrescriptionsRequiredModelBasedOnUi>) {  /*uiModels add*/

        val itemsRequiringPrescriptionsCount = prescriptionsResponse!!.items_requiring_prescription.size
        val medicineLabel = getItemsLabel(itemsRequiringPrescriptionsCount)

        // For three items the title reads "Prescription Required for 3 Items".
        val title = "Prescription Required for $itemsRequiringPrescriptionsCount $medicineLabel"

        uiModels.add(PrescriptionsRequiredModelBasedOnUi(title, PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_TITLE))  /*uiModels add*/
    }

    private fun addPrescriptionsSection(uiModels: ArrayList<PrescriptionsRequiredModelBasedOnUi>, prescriptions: ArrayList<Prescription>) {
        // The images row is added only when at least one prescription exists. In that case its
        // data list holds one leading element followed by every prescription.
        if (!prescriptions.isEmpty()) {
            val data = ArrayList<Any>()

            data.add(String)
            data.addAll(prescriptions)

            uiModels.add(PrescriptionsRequiredModelBasedOnUi(data, PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_IMAGES))  /*uiModels add*/
        }
    }


    private fun createSkipSpan(): UnderlineSpan {
        return object : UnderlineSpan() {}
    }

    fun setupToolbar() {
        tv_toolbar_title.text = "Upload Prescriptions"
        iv_toolbar_back.setOnClickListener(DismissClickListener(this))
    }

    /**
     * this will listen to CCM for the doctor will call you part
     */
    fun listenToCcm() {
        ConsultationStepsStore.instance.loadResponse(DoctorWillCallYouBinder(this))
    }

    /**
     * Shows a bottom sheet whose web view loads the consultation URL from the response. The web
     * view has JavaScript and DOM storage enabled and exposes PrescriptionJsBridge to page scripts
     * under the name "Android". The two buttons take their labels and actions from the same
     * response.
     */
    fun showDoctorConsultationSteps(doctorConsultationStepsCcmResponse: DoctorConsultationStepsCcmResponse) {
        val bottomSheetDialog = BottomSheetDialog(hostActivity!!)

        val bottomSheetLayout = LayoutInflater.from(hostActivity!!)
            .inflate(
                R.layout.bottom_sheet_dialog_doctor_consultation_steps_root, null, false)
        val bottomSheetView =
            bottomSheetLayout.findViewById<NestedScrollView>(R.id.nsv_bottom_sheet_view_root)

        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)

        val doctorConsultationUrl = doctorConsultationStepsCcmResponse.consultation_steps_web_url

        val doctorConsultationStepsWebView =
            bottomSheetLayout.findViewById<WebView>(R.id.web_view_doctor_consultation_steps)

        // The client type depends on the SDK level; see createWebViewClient.
        val webViewClient = createWebViewClient()

        doctorConsultationStepsWebView.webViewClient = webViewClient

        doctorConsultationStepsWebView.webChromeClient =
            ProgressWebChromeClient(bottomSheetLayout)

        val webSettings = doctorConsultationStepsWebView.settings
        webSettings.javaScriptEnabled = true // enable javascript
        webSettings.domStorageEnabled = true // this enables storage
        doctorConsultationStepsWebView.addJavascriptInterface(
            PrescriptionJsBridge(this, hostActivity!! as BaseActivity),
            "Android")

        doctorConsultationStepsWebView.loadUrl(doctorConsultationUrl)

        // A null button_1_action only hides the find-out-more text; its click listener below is
        // still attached.
        if (doctorConsultationStepsCcmResponse.button_1_action == null) {
            bottomSheetLayout.findViewById<MyraTextView>(R.id.tv_find_out_more).gone()
        } else {
            val findOutMoreText = bottomSheetLayout.findViewById<MyraTextView>(R.id.tv_find_out_more)
            findOutMoreText.visible()
            findOutMoreText.text = doctorConsultationStepsCcmResponse.button_1_text
        }
        bottomSheetLayout.findViewById<TextView>(R.id.tv_ok_got_it).text = doctorConsultationStepsCcmResponse.button_2_text
        bottomSheetLayout.findViewById<MyraTextView>(R.id.tv_find_out_more).setOnClickListener(
            FindOutMoreClickListener(this,
                doctorConsultationStepsCcmResponse))
        bottomSheetLayout.findViewById<MyraTextView>(R.id.tv_ok_got_it).setOnClickListener(
            OkGotItClickListener(this,bottomSheetDialog))

        bottomSheetDialog.show()
        CleverTapUtil.getInstance(hostActivity).uploadPrescriptions_DoctorConsultantStepsViewed()
    }

    fun hideYesNoConfirmation() {
        include_prescription_required_bottom_yes_no_confirmation.gone()
    }

    fun showYesNoConfirmation(){
        // The bar is shown if either consultation or upload is offered, and hidden only when both
        // flags are false.
        if(prescriptionsResponse!!.show_doc_consultation || prescriptionsResponse!!.show_prescription_upload) {
            include_prescription_required_bottom_yes_no_confirmation.visible()
        }
        else{
            hideYesNoConfirmation()
        }
    }

    fun hideDoctorWillCallYou() {
        include_prescription_required_doctor_will_call_you.gone()
    }

    fun hideAlreadyAddedPrescription() {
        tv_already_added_prescription.gone()
    }

    fun showAlreadyAddedPrescription() {
        tv_already_added_prescription.visible()
    }

    fun hideSelectAddressButton() {
        include_prescription_required_select_address_button.gone()
    }

    fun showSelectAddressButton() {
        include_prescription_required_select_address_button.visible()
    }

    fun listenToCart() {
        if (cartListener == null) {
            cartListener = CartChangeListener(this)
            CartManager.getInstance(hostActivity).listenTOCart(cartListener, true)
        }
    }

    fun listenToEstimatedPrice() {
        if (priceListener == null) {
            priceListener = EstimatedPriceListener(this)
            CartManager.getInstance(hostActivity).listenToEstimatedPriceChange(priceListener)
        }
    }

    /**
     * Called with each order the cart listener delivers. It copies the order's prescriptions into
     * the local list, picks the bottom control and rebuilds the list.
     */
    fun onOrderLoaded(order: Order?) {
        if (order == null) {
            return
        }

        if(activity == null || prescriptions == null) return

        // A null prescriptions list on the order is replaced with an empty one, so the copy below
        // always works on a list.
        if(order.mPrescriptions == null) order.mPrescriptions = arrayListOf()

        prescriptions!!.clear()

        if (order.mPrescriptions != null) {
            prescriptions!!.addAll(order.mPrescriptions)
        }

        hideSelectAddressButton()
        hideAlreadyAddedPrescription()

        // Cases in order: the address flag wins; otherwise, with prescriptions present, a visible
        // yes/no bar gets the skip link and a hidden one gets the address button; with none, the
        // yes/no bar may reappear.
        if (showAddressButton) {
            showSelectAddressButton()
        } else if (!prescriptions!!.isEmpty()) {
            if (isYesNoConfirmationVisible()) {
                showAlreadyAddedPrescription()
            } else {
                showSelectAddressButton()
            }
        } else {
            showYesNoConfirmation()
        }

        populateList()
    }

    fun isYesNoConfirmationVisible(): Boolean {
        // Only VISIBLE counts; both INVISIBLE and GONE return false.
        return include_prescription_required_bottom_yes_no_confirmation.visibility == View.VISIBLE
    }

    fun createWebViewClient(): WebViewClient {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DeepLinkWebViewClient(hostActivity!!)
        } else {
            LegacyDeepLinkWebViewClient(hostActivity!!)
        }
    }

    private fun registerEventBus() {
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the first cart item whose drug variation id equals the medicine id, and stops at
     * that match. If no item matches, no request is made and neither callback runs.
     */
    private fun removeMedicine(medicine: Medicine) {
        val onSuccess = RemovePrescriptionItemAction(this,medicine)

        val onFinish = ShowMessageDialogHandler(this)

        val id = medicine.mId

        val cartManager = CartManager.getInstance(activity)
        val order = cartManager.mOrder

        for (orderItem in order.mOrderItems) {
            if (orderItem.mDrugVariationId.toLong() == id) {
                CartManager.getInstance(activity).removeItemFromCartWithCallbacks(orderItem.mId,
                    order.mId,
                    id,
                    null,
                    hostActivity,
                    onSuccess,
                    onFinish)
                break
            }
        }
    }

    fun callOptForConsultation(onSuccess: () -> Unit) {
        // The progress dialog opens before the request. Closing it is left to
        // PrescriptionApiObserver, which also receives onSuccess.
        showProgressDialog("Please wait while we get you a doctor for consultation")

        val orderId = CartManager.getInstance(hostActivity).mOrder.mId
        val itemIds = collectItemIds()

        val request = hashMapOf<String, Any?>()
        // The body carries the ids from prescriptionsResponse, under the key item_ids.
        request["item_ids"] = itemIds


        val observable = ApiClient.getCachedMyraApi().optForConsultation(orderId,
            request)

        // The request runs on the IO scheduler, and its result is delivered on the main thread,
        // where the observer can touch views.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PrescriptionApiObserver(this,onSuccess))

    }

    private fun collectItemIds(): ArrayList<Long> {
        val itemIds = arrayListOf<Long>()
        // The ids come from the response's items, not from the current cart order, so items
        // removed from the cart since the response arrived are still included.
        val requiredItems = prescriptionsResponse!!.items_requiring_prescription
        for (itemRequiringPrescription in requiredItems) {
            itemIds.add(itemRequiringPrescription.id)
        }
        return itemIds
    }

    fun onSkipClicked() {
        // The caller's action runs before the dismiss, while the fragment is still attached.
        skipAction.invoke()
        dismiss()
    }

    //region Doctor Consultation
    fun requestDoctorConsultation() {
        // The same item ids are handed both to the previous-prescriptions handler and to the
        // camera action that runs once loading is complete.
        val itemIds = collectItemIds()
        val onComplete = GoToCameraAction(itemIds)

        DoctorConsultationManager.loadPrescriptions(
            hostActivity as BaseActivity,
            PreviousPrescriptionsHandler(this,itemIds,onComplete)
        )
    }
    //endregion

    companion object

}
