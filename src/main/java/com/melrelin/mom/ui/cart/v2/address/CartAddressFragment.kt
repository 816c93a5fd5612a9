/*
 * Runs the address step of the cart checkout. It loads the user's saved addresses into `locations`
 * and renders them as selectable radio rows, keeping `addressLayouts` aligned with `locations` by
 * index. It also shows the estimated bill and the coupon state, and on "next" asks `CartManager`
 * to move the current order to the chosen address. The selection is written to `UserHelper` and
 * `SharedUtils` as well as to `selectedLocation`. Cart listeners, price listeners and EventBus are
 * registered again in `onResume` and removed in `onPause`, so they stay active only while the
 * fragment is resumed.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.R
import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.api.response.ChargesResponse
import com.melrelin.mom.base.BaseFragment
import com.melrelin.mom.builders.BillDetailsFragment
import com.melrelin.mom.builders.FragmentBuilder
import com.melrelin.mom.models.Charges
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.address.manageAddress.ManageAddressActivity
import com.melrelin.mom.ui.cart.v2.CartV2Activity
import com.melrelin.mom.ui.cart.v2.cartAddress.models.MyraOffersPromoCodeRequest
import com.melrelin.mom.ui.cart.v2.cartAddress.models.MyraOffersPromoCodeResponse
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.cart.v2.events.OrdersInfoEvent
import com.melrelin.mom.ui.search_medicine.SearchMedicineApi
import com.melrelin.mom.ui.search_medicine.SearchMedicineDataSource
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.EventBusObjects.EnableCartNextButton
import com.melrelin.mom.utils.SharedUtils
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CartAddressFragment : BaseFragment() {
    private var myraApplication: MyraApplication? = null
    var cartActivity: CartV2Activity? = null
        private set
    var rootView: View? = null
        private set
    var inflater: LayoutInflater? = null
        private set
    var addressContainer: LinearLayout? = null
        private set
    /**
     * Row views for the rendered addresses, indexed like `locations`; `selectAddressAt` reads both
     * with the same index, and `refreshAddresses` replaces the list with an empty one before rows
     * are rendered again.
     */
    var addressLayouts: ArrayList<View>? = null
    /**
     * Null means no delivery address has been chosen; `onNextClick` refuses to continue in that
     * case, and `refreshAddresses` clears it.
     */
    private var selectedLocation: Location? = null
    /**
     * When true, `onNextClick` needs both `billingLocation` and `selectedLocation`, and
     * `changeDeliveryAddress` uses the billing id as the new address; `selectAddressAt` and
     * `loadProperties` both reset it to false.
     */
    private var useBillingAddress: Boolean = false
    private var billingLocation: Location? = null
    var order: Order? = null
    var locationId: String? = null
        private set
    private var billDetailsFragment: BillDetailsFragment? = null
    /**
     * Kept as fields so that `onPause` can remove the exact instances it registered from
     * `CartManager`.
     */
    private var cartListener: CartManager.CartListner? = null
    private var priceListener: CartManager.PriceListener? = null
    private var locationPicker: SearchMedicineApi? = null
    /**
     * Order matters: rows are rendered by position, and `moveLocationToTop` can reorder the list
     * in place.
     */
    val locations: ArrayList<Location> = ArrayList()

    companion object {
        // Passed to `startActivityForResult` in `openAddAddress` and matched again in
        // `onActivityResult`.
        private const val REQUEST_CODE: Int = 2
        // Static holder that `getInstance` returns unchanged; it keeps whatever fragment was last
        // passed to `setInstance` until it is set to null.
        private var instance: CartAddressFragment? = null

        fun getInstance(): CartAddressFragment? {
            return instance
        }

        fun setInstance(addressFragment: CartAddressFragment?) {
            instance = addressFragment
        }
    }

    fun showPromoCodeDialog(
        validationMessage: MyraOffersPromoCodeResponse?,
        onClose: () -> Unit
    ) {
        val title = validationMessage?.title ?: ""
        val description = validationMessage?.description ?: ""
        // The dialog appears only when a response exists and has a title or a description;
        // otherwise `onClose` runs at once, so callers always get their callback.
        if (validationMessage != null && (title.isNotEmpty() || description.isNotEmpty())) {
            val builder = AlertDialog.Builder(cartActivity!!)
            val view: View = LayoutInflater.from(cartActivity!!).inflate(R.layout.dialog_show_info, null)
            builder.setView(view)
            val dialog = builder.create()
            // With cancel turned off, a back press cannot close the dialog without `onClose`
            // running from the OK button.
            dialog.setCancelable(false)
            // Title and message are toggled separately, so a response carrying only a description
            // hides the empty title row.
            if (validationMessage.title.isNullOrEmpty().not()) {
                view.findViewById<MyraTextView>(R.id.tv_dialog_show_info_title).text = validationMessage.title
                view.findViewById<MyraTextView>(R.id.tv_dialog_show_info_title).visible()
            } else {
                view.findViewById<MyraTextView>(R.id.tv_dialog_show_info_title).gone()
            }
            if (validationMessage.description.isNullOrEmpty().not()) {
                view.findViewById<MyraTextView>(R.id.tv_dialog_show_info_message).text =
                    validationMessage.description
                view.findViewById<MyraTextView>(R.id.tv_dialog_show_info_message).visible()
            } else {
                view.findViewById<MyraTextView>(R.id.tv_dialog_show_info_message).gone()
            }
            view.findViewById<MyraTextView>(R.id.tv_ok)
                .setOnClickListener {
                    onClose.invoke()
                    dialog.dismiss()
                }

            dialog.show()
        } else {
            onClose()
        }
    }

    /**
     * Removes the same instances that were registered, then nulls them so the next
     * `registerListeners` call builds fresh listener objects.
     */
    private fun unregisterCartListeners() {
        CartManager.getInstance(cartActivity).removeCartListner(cartListener)
        cartListener = null
        CartManager.getInstance(cartActivity).removeEstimatedPriceChangeListner(priceListener)
        priceListener = null
    }

    /**
     * Falls back to an empty string if the lookup throws, for example when `cartActivity` is null.
     */
    private fun getAndroidId(): String {
        return try {
            Settings.Secure.getString(cartActivity!!.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            ""
        }
    }

    fun fetchCharges(orderId: String) {
        fetchCharges(orderId, false)
    }

    /**
     * The `applyPromoCode` flag is handed to `ChargesSubscriber`; `onChargesLoaded` takes the same
     * flag and uses it to decide whether the coupon views are updated.
     */
    fun fetchCharges(orderId: String, applyPromoCode: Boolean) {
        myraApplication!!.myraApiService.getCharges(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChargesSubscriber(this, applyPromoCode, cartActivity, false))
    }

    /**
     * Needs `rootView` to be inflated already, which is why `onCreateView` calls this only after
     * inflating the layout.
     */
    private fun initViews() {
        rootView!!.findViewById<View>(R.id.tv_add_new_address).setOnClickListener(DismissClickListener(this))
        rootView!!.findViewById<View>(R.id.tv_add_address).setOnClickListener(CloseClickListener(this))
        rootView!!.findViewById<ImageView>(R.id.iv_cart_back).setOnClickListener(BackClickListener(this))
        setupCouponViews()
        setupBillDetailsFragment()
    }

    private fun setupBillDetailsFragment() {
        // Uses the activity's fragment manager, not a child manager, so the bill fragment is
        // attached to the host activity inside the `R.id.billDetails` container.
        val fm: FragmentManager = (activity as AppCompatActivity).supportFragmentManager
        billDetailsFragment = FragmentBuilder("MyReactNativeApp").build()
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.add(R.id.billDetails, billDetailsFragment!!)
        fragmentTransaction.commit()
    }

    private fun registerCartListener() {
        // Reuses an existing listener, so registering twice without an unregister in between hands
        // the same object to `CartManager`.
        if (cartListener == null) {
            cartListener = CartChangeListener(this)
        }
        CartManager.getInstance(cartActivity).listenTOCart(cartListener)
    }

    private fun registerListeners() {
        registerCartListener()
        registerPriceListener()
    }

    /**
     * Packs the charges JSON with a fixed heading and context key into a bundle; nothing happens
     * if the bill fragment has not been created yet.
     */
    private fun showEstimatedBill(billValue: String?) {
        val args = Bundle()
        args.putString("BillHeading", "Estimated Bill*")
        args.putString("Charges", billValue)
        args.putString("ChargesContext", "CartAddress")
        billDetailsFragment?.withArguments(args)
    }

    /**
     * Applied state: shows the code and the remove icon, and hides the arrow and clears its
     * animation so the pulse started by `showApplyCouponState` stops.
     */
    fun showAppliedCoupon(couponCode: String) {
        rootView!!.findViewById<MyraTextView>(R.id.tv_apply_couponcode).text = couponCode
        rootView!!.findViewById<RelativeLayout>(R.id.rl_coupon_applied_root).visible()
        rootView!!.findViewById<ImageView>(R.id.iv_coupon_remove).visible()
        rootView!!.findViewById<ImageView>(R.id.iv_arrow_before_coupon_apply).gone()
        rootView!!.findViewById<ImageView>(R.id.iv_arrow_before_coupon_apply).animation = null
    }

    fun resetCouponView() {
        showApplyCouponState()
    }

    /**
     * Unapplied state: resets the label, hides the applied block and the remove icon, and starts
     * the pulse animation on the arrow.
     */
    fun showApplyCouponState() {
        rootView!!.findViewById<MyraTextView>(R.id.tv_apply_couponcode).text = "Apply Coupon"
        rootView!!.findViewById<RelativeLayout>(R.id.rl_coupon_applied_root).gone()
        rootView!!.findViewById<ImageView>(R.id.iv_coupon_remove).gone()
        rootView!!.findViewById<ImageView>(R.id.iv_arrow_before_coupon_apply).visible()
        val pulse: Animation = AnimationUtils.loadAnimation(cartActivity, R.anim.pulse)
        rootView!!.findViewById<ImageView>(R.id.iv_arrow_before_coupon_apply).startAnimation(pulse)
    }

    fun selectCurrentLocationFirst() {
        // Stays -1 when no saved address matches the current delivery location's `mId`, and
        // `moveLocationToTop` then leaves the list unchanged.
        var currentLocationIndex = -1

        for ((index, location) in locations.withIndex()) {
            if (location.mId == UserHelper.getInstance().deliveryLocation.mId) {
                currentLocationIndex = index
                break
            }
        }

        moveLocationToTop(currentLocationIndex)
    }

    fun moveLocationToTop(currentLocIndex: Int) {
        // Index 0 is already at the top and -1 means not found, so only positive indexes move.
        // Example: ids [5, 9, 3] with index 1 become [9, 5, 3].
        if (currentLocIndex > 0) {
            val locationToMove = locations[currentLocIndex]
            locations.removeAt(currentLocIndex)
            locations.add(0, locationToMove)
        }
    }

    fun showDeliveryOrders() {
        rootView!!.findViewById<LinearLayout>(R.id.ll_delivery_orders_root).visible()
    }

    fun unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDeliveriesInfo(ordersInfo: ArrayList<String>) {
        if (ordersInfo.isNotEmpty()) {
            showDeliveryOrders()
            // Pluralises the heading: one entry gives "1 DELIVERY", three give "3 DELIVERIES".
            val deliveryLabel = if (ordersInfo.size > 1) "DELIVERIES" else "DELIVERY"
            rootView!!.findViewById<MyraTextView>(R.id.tv_deliveries).text =
                ordersInfo.size.toString() + " $deliveryLabel"
            // The container is cleared first, so a repeated `OrdersInfoEvent` replaces the rows
            // instead of adding duplicates.
            rootView!!.findViewById<LinearLayout>(R.id.ll_orders_container).removeAllViews()
            for (orderInfo in ordersInfo) {
                val orderInfoView: View = LayoutInflater.from(cartActivity).inflate(R.layout.view_cart_address_fragment_orders_info, null)
                orderInfoView.findViewById<MyraTextView>(R.id.tv_orders_info).text = orderInfo
                rootView!!.findViewById<LinearLayout>(R.id.ll_orders_container).addView(orderInfoView)
            }
        } else {
            hideDeliveryOrders()
        }
    }

    fun openAddAddress(isBillingAddress: Boolean) {
        CleverTapUtil.getInstance(context)!!.cartAddNewAddress()
        val intent = Intent(context, ManageAddressActivity::class.java)
            .putExtra("fromMyAccount", true)
            .putExtra("from_cart", true)
            .putExtra("isBillingAddress", isBillingAddress)
        // The result comes back to `onActivityResult`, which reloads the address list.
        startActivityForResult(intent, REQUEST_CODE)
    }

    fun applyPromoCode(promoCode: String) {
        showProgressDialog("Please wait while we apply promo code")
        // Needs `order` to be set beforehand, because `order!!` throws otherwise; the result goes
        // to `PromoCodeObserver` together with the code that was tried.
        val request = MyraOffersPromoCodeRequest(getAndroidId(), order!!.mId)
        ApiClient.getCachedMyraApi().applyPromCodeV2(request, promoCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PromoCodeObserver(this, promoCode))
    }

    fun handleCharges(charges: Charges) {
        // A non-empty `promo_code` from the server switches to the applied view; a null or empty
        // one shows the "Apply Coupon" state.
        if (charges.promo_code.isNullOrEmpty().not()) {
            showAppliedCoupon(charges.promo_code!!)
        } else {
            showApplyCouponState()
        }
    }

    fun showCouponExtraDetails(extraCouponDetails: ArrayList<String>?) {
        // Cleared before checking, so a null or empty list leaves the section both empty and
        // hidden.
        rootView!!.findViewById<LinearLayout>(R.id.ll_coupon_extra_details_root).removeAllViews()
        if (!extraCouponDetails.isNullOrEmpty()) {
            rootView!!.findViewById<LinearLayout>(R.id.ll_coupon_extra_details_root).visible()
            for (extraDetail in extraCouponDetails) {
                val orderInfoView = LayoutInflater.from(cartActivity!!).inflate(
                    R.layout.view_myra_offers_coupon_extra_details,
                    null
                )
                orderInfoView!!.findViewById<MyraTextView>(R.id.tv_coupon_info).text = extraDetail
                rootView!!.findViewById<LinearLayout>(R.id.ll_coupon_extra_details_root).addView(orderInfoView)
            }
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.ll_coupon_extra_details_root).gone()
        }
    }

    fun loadProperties(start: Int, end: Int) {
        // Any earlier billing choice is dropped before `LocationsRenderer` receives the
        // `start`/`end` range to render.
        useBillingAddress = false
        billingLocation = null
        MyraCheckoutPropertiesManager.getInstance().loadProperties(LocationsRenderer(this, start, end))
    }

    fun refreshAddresses(selectFirst: Boolean = true) {
        // Rows and selection are reset before rendering, so a refresh never keeps a stale checked
        // row.
        addressContainer!!.removeAllViews()
        addressLayouts = ArrayList()
        selectedLocation = null
        if (selectFirst) {
            selectCurrentLocationFirst()
        }
        // With more than one address, only the range (0, 1) is rendered and the "show more" row is
        // wired. Example: 3 addresses give `loadProperties(0, 1)` plus the button; 1 address gives
        // `(0, 1)` with no button; none gives `(0, 0)`.
        if (locations.size > 1) {
            loadProperties(0, 1)
            rootView!!.findViewById<RelativeLayout>(R.id.ll_show_more).visibility = View.VISIBLE
            rootView!!.findViewById<RelativeLayout>(R.id.ll_show_more).setOnClickListener(ShowMoreClickListener(this))
        } else {
            rootView?.findViewById<RelativeLayout>(R.id.ll_show_more)?.visibility = View.GONE
            loadProperties(0, locations.size)
        }
    }

    fun uncheckAddress(item: View) {
        // The row tag holds its checked state as a Boolean; a row whose tag was never set makes
        // this cast throw.
        if (item.tag as Boolean) {
            item.tag = false
            item.findViewById<AppCompatRadioButton>(R.id.rb_indicator).isChecked = false
        }
    }

    fun loadUserAddresses() {
        val api = myraApplication!!.myraApiService
        api.getUserAddresses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LocationsSubscriber(this, cartActivity, false))
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun getActivityContext(): Context {
        return activity!!
    }

    fun hideDeliveryOrders() {
        rootView!!.findViewById<LinearLayout>(R.id.ll_delivery_orders_root).gone()
    }

    /**
     * Wires the coupon row and the remove icon, then starts in the unapplied state with the
     * extra-details section hidden.
     */
    fun setupCouponViews() {
        rootView!!.findViewById<RelativeLayout>(R.id.ll_coupon_code_root).setOnClickListener(OffersClickListener(this))
        rootView!!.findViewById<ImageView>(R.id.iv_coupon_remove).setOnClickListener(CouponApplyClickListener(this))
        showApplyCouponState()
        showCouponExtraDetails(null)
    }

    fun registerPriceListener() {
        if (priceListener == null) {
            priceListener = EstimatedPriceListener(this)
        }
        CartManager.getInstance(cartActivity).listenToEstimatedPriceChange(priceListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a successful result for `REQUEST_CODE`; a result intent is assumed to be
        // present because of `data!!`.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            data!!.getBooleanExtra("isBillingAddress", false)
            // After storing the returned id, the address list is fetched again so a newly added
            // address appears.
            locationId = data.getStringExtra("locationId")
            loadUserAddresses()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires a `CartV2Activity` host; any other activity throws here.
        cartActivity = activity as CartV2Activity
        inflater = LayoutInflater.from(context)
        locationPicker = SearchMedicineDataSource(cartActivity!!)
        myraApplication = context?.applicationContext as MyraApplication
        // EventBus is registered here and again in `onResume`; `registerEventBus` catches the
        // exception EventBus throws when a subscriber registers twice.
        registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_cart_address_fragmentv2, container, false)
        addressContainer = rootView!!.findViewById(R.id.ll_address)
        // Without a current delivery location the cart screen is closed and the views are left
        // unwired.
        if (UserHelper.getInstance().getDeliveryLocation() == null) {
            cartActivity?.finish()
            return rootView
        }
        initViews()
        loadUserAddresses()
        // `onResume` registers the listeners again; the register helpers reuse the existing
        // objects when they are still set.
        registerListeners()
        return rootView
    }

    /**
     * MAIN thread mode lets the handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OrdersInfoEvent) {
        showDeliveriesInfo(event.ordersInfo)
    }

    override fun onPause() {
        super.onPause()
        unregisterCartListeners()
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        registerListeners()
        registerEventBus()
    }

    fun onAddressClick(position: Int) {
        selectAddressAt(position)
    }

    fun onChargesLoaded(mChargesResponse: ChargesResponse, applyPromoCode: Boolean) {
        // The whole charges payload is passed to the bill fragment as JSON, while the coupon views
        // change only when `applyPromoCode` is true.
        val charges = Gson().toJson(mChargesResponse.data)
        showEstimatedBill(charges)
        if (applyPromoCode) {
            val chargeObject: Charges = mChargesResponse.chargeObject
            handleCharges(chargeObject)
            showCouponExtraDetails(chargeObject.coupon_extra_info)
        }
    }

    /**
     * Updates the selection first, then hands the chosen location to the location picker.
     */
    fun selectAddressAndSaveLocation(position: Int) {
        selectAddressAt(position)
        openLocationPicker(locations[position])
    }

    fun onNextClick(): Boolean {
        FirebaseCrashlytics.getInstance().log("CartAddressFragmentv2 - " + " " + "onNextClick - ")
        // The progress dialog is shown before validation and hidden below only when validation
        // fails; on success it is left open while `changeDeliveryAddress` runs.
        showProgressDialog("Please wait while we place the order")
        var addressSelected = true
        // With billing enabled, both addresses must exist; otherwise only a delivery address is
        // needed, and the toast text says whether none exist or none is selected.
        if (useBillingAddress) {
            if (billingLocation != null && selectedLocation != null) {
                changeDeliveryAddress()
            } else {
                addressSelected = false
                CommonMethods.showToastMessage(cartActivity, "Please Select a billing address", false)
            }
        } else {
            if (selectedLocation != null) {
                changeDeliveryAddress()
            } else {
                addressSelected = false
                if (locations.size == 0) {
                    CommonMethods.showToastMessage(cartActivity, "Please add a delivery address to proceed", false)
                } else {
                    CommonMethods.showToastMessage(cartActivity, "Please Select a delivery address", false)
                }

            }
        }

        if (!addressSelected) {
            hideProgressDialog()
        }
        // True means an address change was started, false means the user was prompted to choose or
        // add one.
        return addressSelected
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            CleverTapUtil.getInstance(context)!!.pageVisit("Select Address")
            // Inside this branch `isVisibleToUser` is true, so the value sent reduces to whether
            // an address is selected.
            EventBus.getDefault().post(EnableCartNextButton(!isVisibleToUser || selectedLocation != null))
        } else {
            CommonMethods.hideSoftKeyBoard(cartActivity)
        }
    }

    fun registerEventBus() {
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removePromoCode(promoCode: String) {
        showProgressDialog("Please wait while we remove promo code")
        val androidId = getAndroidId()
        val orderId = order!!.mId
        val request = MyraOffersPromoCodeRequest(androidId, orderId)
        ApiClient.getCachedMyraApi().removePromoCodeV2(request, promoCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseResponseObserver(this))
    }

    fun openLocationPicker(mLocation: Location) {
        // Does nothing when no picker was created.
        locationPicker?.updateLocation(mLocation, LocationSearchObserver())
    }

    fun selectAddressAt(index: Int) {
        // Choosing any row turns the cart's next button on.
        EventBus.getDefault().post(EnableCartNextButton(true))
        val addressLayout = addressLayouts!![index]
        // The same index picks the view from `addressLayouts` and the location from `locations`,
        // so it must be valid in both lists.
        selectedLocation = locations[index]
        UserHelper.getInstance().deliveryLocation = selectedLocation
        // The choice is saved both in the in-memory `UserHelper` and in shared storage.
        SharedUtils.setUserSelectedLocation(context!!.applicationContext, selectedLocation)
        // Visits every row except the chosen one; an empty list gives an empty range.
        for (i in 0..addressLayouts!!.size - 1) {
            if (i != index) {
                uncheckAddress(addressLayouts!![i])
            }
        }
        addressLayout.findViewById<AppCompatRadioButton>(R.id.rb_indicator).isChecked = true
        addressLayout.tag = true
        // A fresh delivery choice cancels any earlier billing choice.
        useBillingAddress = false
        billingLocation = null
    }

    fun changeDeliveryAddress() {
        // Falls back to 0 when no address is selected.
        val previousDeliveryAddressId = selectedLocation?.mId ?: 0L
        // Example: with billing on, billing id 42 and selected id 7, this sends "42" and "7";
        // without billing both values are the selected id, e.g. "7" and "7".
        val newDeliveryAddressId = if (useBillingAddress) {
            billingLocation?.mId ?: 0L
        } else {
            // `onNextClick` checks `selectedLocation` before calling, so `!!` holds on that path.
            selectedLocation!!.mId
        }

        CartManager.getInstance(cartActivity).changeCurrentOrderAddress(
            if (newDeliveryAddressId != 0L) newDeliveryAddressId.toString() else null,
            previousDeliveryAddressId.toString(),
            cartActivity,
            false,
            CartInfoCallback(this)
        )
    }
}
