/*
 * Shows the cart screen: delivery buckets of medicines, uploaded prescriptions, recommendations,
 * seller details and the payable total. Cart changes arrive through CartManager listeners, which
 * are registered in onViewCreated and onResume and removed in onPause. Bulk availability results
 * return through onOrderBucketsLoaded into updateOrderBuckets. That method stores the buckets in
 * CartManager2's shared state, posts order info, then redraws on the UI thread and closes the
 * progress dialog. EventBus handlers, registered from onCreateView to onDestroyView, react to
 * time-slot, quantity, charges, background and refresh events. onCreate and onCreateView must run
 * first, because later methods dereference myraApplication, activity and rootView with !!.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.app.ProgressDialog
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.R
import com.melrelin.mom.adapters.CartRecommendationsAdapter
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.ChargesResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.api.response.RecommendationsResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.ExtendedNote
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.models.Prescription
import com.melrelin.mom.ui.cart.v2.cartItems.events.CartAddTimeSlotViewListnersEvent
import com.melrelin.mom.ui.cart.v2.cartItems.events.CartHitTimeSlotApiEvent
import com.melrelin.mom.ui.cart.v2.cartItems.events.CartMedicineContractEvent
import com.melrelin.mom.ui.cart.v2.cartItems.events.RefreshCartEvent
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.ui.cart.v2.cartItems.models.SellerInfoResponse
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues_Cart
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.cart.v2.checkout.availability.BulkAvailabilityInteractorImpl
import com.melrelin.mom.ui.cart.v2.cartItemViews.CartCombinedViewFactory
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.cart.v2.checkout.AvailabilityDialogListener
import com.melrelin.mom.ui.cart.v2.dialogs.CartItemDialogManager
import com.melrelin.mom.ui.cart.v2.events.CartChargesResponseEvent
import com.melrelin.mom.ui.cart.v2.events.OnTimeSlotChoosedEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter.PrescriptionAdapter
import com.melrelin.mom.ui.search_medicine.SearchMedicineDataSource
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.EventBusObjects.EnableCartNextButton
import com.melrelin.mom.utils.MyraAppStateManager
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.events.AppBackgroundedEvent
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.invisible
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.utils.kotlinExtensions.toFormatedText
import com.melrelin.mom.utils.updateOrdersInfoAndPostEvent
import com.melrelin.mom.views.MyraTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeMap
import java.util.HashMap

class CartItemsFragment : Fragment() {

    /**
     * itemCount is only read when a CartChargesResponseEvent arrives and is passed to
     * updateTotalText, so it must be set before charges come in for the label to show the right
     * count.
     */
    fun getItemCount(): Int {
        return itemCount
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    /**
     * Set in onCreateView from getActivity(). Methods that must not fail while detached return
     * early when it is null, while view-building methods dereference it with !!.
     */
    private var activity: AppCompatActivity? = null
    internal val hostActivity: AppCompatActivity?
        get() = activity
    /**
     * Assigned in onCreateView. Every method that uses rootView!! must run after that, and in
     * practice after onViewCreated.
     */
    internal var rootView: View? = null
    private var cartRecommendationsAdapter: CartRecommendationsAdapter? = null
    private var orderItems: ArrayList<OrderItem>? = null
    private var medicines: ArrayList<Medicine>? = null
    private var prescriptions: ArrayList<Prescription>? = null
    private var extendedNotes: ArrayList<ExtendedNote>? = null
    /**
     * Handed to CartRecommendationsAdapter on first use, so showRecommendations clears and refills
     * this same list instead of reassigning it.
     */
    internal var recommendedMedicines: ArrayList<Medicine>? = null
    private var myraApplication: MyraApplication? = null
    fun setCartItemsLoaded(cartItemsLoaded: Boolean) {
        this.cartItemsLoaded = cartItemsLoaded
    }

    fun isCartItemsLoaded(): Boolean {
        return cartItemsLoaded
    }

    /**
     * Becomes true only on the UI thread at the end of updateOrderBuckets, after the buckets have
     * been redrawn.
     */
    private var cartItemsLoaded: Boolean = false
    /**
     * Reset to false on each showRecommendations call and set to true by
     * trackRecommendationsScrolled once the list has moved past its first item.
     */
    private var recommendationsScrolled: Boolean = false
    /**
     * A null listener means it is not registered. The register methods create a listener only when
     * the field is null, and unregisterCartListeners nulls all three.
     */
    private var cartListener: CartManager.CartListner? = null
    private var priceListener: CartManager.PriceListener? = null
    private var cartListenerV2: CartManager.CartListnerV2? = null
    private var itemCount: Int = 0

    private var medicineSearchHelper: SearchMedicineDataSource? = null
    private var progressDialog: ProgressDialog? = null

    fun getMedicineContractEvent(): CartMedicineContractEvent? {
        return medicineContractEvent
    }

    private var medicineContractEvent: CartMedicineContractEvent? = null
    /**
     * Set by AppBackgroundedEvent and consumed once in onResume, which then clears it.
     */
    private var resumedFromBackground = false
    /**
     * Keys are medicine ids as strings and values are formatted names. A key's presence suppresses
     * repeat view tracking for that medicine for the life of the fragment.
     */
    private var recommendationsViewedMap: HashMap<String, String> = HashMap()
    /**
     * Performs bulk availability requests for requestCartItems and is also given to each
     * CartItemDialogManager in onCartMedicineContract.
     */
    internal var cartController: BulkAvailabilityInteractorImpl = BulkAvailabilityInteractorImpl()
    fun getCartController(): BulkAvailabilityInteractorImpl {
        return cartController
    }

    fun setOrderBuckets(orderBuckets: TreeMap<Int, CartItemModels_ContainerToShowOnView>){
        this.orderBuckets = orderBuckets
    }

    fun getOrderBuckets(): TreeMap<Int, CartItemModels_ContainerToShowOnView> {
        return orderBuckets
    }

    /**
     * TreeMap keyed by Int, so buckets are iterated and drawn in ascending key order.
     */
    internal var orderBuckets: TreeMap<Int, CartItemModels_ContainerToShowOnView> = TreeMap()

    /**
     * Exposed so availability callbacks can deliver rebuilt buckets without direct access to
     * updateOrderBuckets.
     */
    internal val onOrderBucketsLoaded: (Order, TreeMap<Int, CartItemModels_ContainerToShowOnView>) -> Unit = { order, orderBucketsHashMap ->
        updateOrderBuckets(order, orderBucketsHashMap)
    }

    /**
     * On failure the stack trace is printed and the progress dialog closed; orderBuckets and the
     * view keep their previous state.
     */
    internal val onOrderBucketsFailed: (Throwable) -> Unit = { throwable ->
        throwable.printStackTrace()
        dismissProgressDialog()
    }

    fun getRecommendationsViewedMap(): HashMap<String, String> {
        return recommendationsViewedMap
    }
    /**
     * Gives helper classes that hold a fragment reference access to the private activity field,
     * the progress dialog and the bucket redraw.
     */
    companion object {
        fun getActivityOrNull(fragment: CartItemsFragment): AppCompatActivity? = fragment.activity

        fun hideProgressDialog(fragment: CartItemsFragment) = fragment.dismissProgressDialog()

        fun showOrderBuckets(fragment: CartItemsFragment, orderBuckets: TreeMap<Int, CartItemModels_ContainerToShowOnView>) =
            fragment.showMedicineContainer(orderBuckets)
    }

    /**
     * Null or empty details make the row INVISIBLE rather than GONE, so it still takes up layout
     * space.
     */
    fun setSellerDetails(sellerDetails: String?) {
        if (sellerDetails.isNullOrEmpty()) {
            rootView!!.findViewById<LinearLayout>(R.id.ll_seller_details).invisible()
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.ll_seller_details).visible()
            rootView!!.findViewById<MyraTextView>(R.id.tv_seller_details).text = sellerDetails
        }
    }

    /**
     * Each listener is removed and then nulled. The null is what lets the next
     * registerCartListeners call build new listeners, and lets registerCartListener trigger
     * loadCart again.
     */
    private fun unregisterCartListeners() {
        CartManager.getInstance(activity).removeCartListner(cartListener)
        cartListener = null
        CartManager.getInstance(activity).removeEstimatedPriceChangeListner(priceListener)
        priceListener = null
        CartManager.getInstance(activity).removeCartListnerV2(cartListenerV2)
        cartListenerV2 = null
    }

    /**
     * Dismisses only a dialog that is currently showing; the field is cleared only in that case.
     */
    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    /**
     * The request is skipped when there is no delivery location or no pincode. The network call
     * runs on the io scheduler and the result is delivered on the main thread to consumers that
     * hold this fragment.
     */
    private fun fetchSellerDetails() {
        val pinCode = UserHelper.getInstance().getDeliveryLocation()?.pincode?.toString() ?: return
        MyraApplication.mInstance.getApiService().getSellerDetails(pinCode)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SellerInfoConsumer<SellerInfoResponse>(this), ErrorConsumer<Throwable>(this))
    }

    /**
     * When no log model is given, AvailabilityLogModel("auto", "cart") is used. The result comes
     * back through BulkAvailabilityCallback, bound to this fragment and order.
     */
    fun requestCartItems(order: Order, availabilityLogModel: AvailabilityLogModel?) {
        val cartItemsModelRequest = CartUtils.buildCartItemsRequest(order, UserHelper.getInstance().getDeliveryLocation(), availabilityLogModel ?: AvailabilityLogModel("auto", "cart"))
        cartController.fetchBulkAvailability(cartItemsModelRequest, BulkAvailabilityCallback(this, order))
    }

    /**
     * Does nothing when detached. Otherwise it only shows the progress dialog. The actual load
     * comes from the registerCartListeners(true) call that both callers, onResume and the
     * RefreshCartEvent handler, make after it on freshly nulled listeners.
     */
    fun reloadCart() {
        if (activity == null) {
            return
        }
        showProgressDialog()
    }

    /**
     * The delivery bucket configuration loads asynchronously, and the item update runs only once
     * it is available.
     */
    fun onOrderItemChanged(order: Order, orderItem: OrderItem, availabilityResponse: AvailabilityResponse) {
        MyraOrderedDeliveryBucketsManager.getInstance().loadProperties { orderDeliveryBucketsCCM ->
                updateOrderItemAvailability(order, orderItem, availabilityResponse, orderDeliveryBucketsCCM)
        }
    }

    /**
     * Reloads the whole cart through CartManager on the UI thread, and does nothing when activity
     * is null.
     */
    fun onAddressChanged(cartItemsAfterAddressChanged: CartItemsModel_AfterAddressChanged){
        activity?.runOnUiThread(Runnable {
            CartManager.getInstance(activity).loadCart()
        })
    }

    /**
     * Prefers CartManager2's shared buckets when they exist and are non-empty. It then collects
     * one availability response per order item, replacing the changed item's response, rebuilds
     * the buckets from that list through CartUtils and applies bucket types before time slots are
     * fetched.
     */
    fun updateOrderItemAvailability(order: Order, orderItem: OrderItem, availabilityResponse: AvailabilityResponse, orderDeliveryBucketsCCM:  kotlin.collections.ArrayList<MyraOrderedDeliveryBucketsValues>){

        //in case of this function , we already have the cartItems ready , we just need to update the model with respect to the current orderItem
        if(CartManager2.getInstance() != null){
            val orderBucketsFromHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>? = CartManager2.getInstance()!!.bucketContainers
            if(orderBucketsFromHashMap != null && !orderBucketsFromHashMap.isEmpty()){
                orderBuckets = orderBucketsFromHashMap
            }
        }

        var listOfAvResponses = ArrayList<AvailabilityResponse>()
        // With no buckets to read current responses from, only the changed item's new response is
        // passed on to the rebuild.
        if(orderBuckets.isEmpty()){
            listOfAvResponses.add(availabilityResponse)
        } else {
            // The labeled continue stops searching once an item is found, so each order item adds
            // at most one response, and items found in no bucket add none. Example: items A, B, C,
            // with buckets holding A and C and C changed, give [respA, newRespC].
            orderItemLoop@ for (item in order.mOrderItems) {
                for (bucketEntry in orderBuckets) {
                    for (itemData in bucketEntry.value.itemData) {
                        if (itemData.orderItem.mId == item.mId) {
                            if (itemData.orderItem.mId == orderItem.mId) {
                                // This writes into the existing bucket model, which may be the
                                // shared CartManager2 map taken above.
                                itemData.availabilityResponse = availabilityResponse

                            }
                            listOfAvResponses.add(itemData.availabilityResponse)
                            continue@orderItemLoop
                        }
                    }
                }
            }
        }

        var cartItems: TreeMap<Int, CartItemModels_ContainerToShowOnView> = CartUtils.getCartItemsAsPerCartScreen(order,listOfAvResponses,
            orderDeliveryBucketsCCM).orderBucketsHashMap

        // The rebuilt map fully replaces orderBuckets; any earlier bucket objects are no longer
        // referenced by this field.
        orderBuckets = cartItems

        CartUtils.applyBucketTypes(orderBuckets, orderDeliveryBucketsCCM)

        // Properties load asynchronously; then the time slots of the rebuilt buckets are fetched and
        // the buckets redrawn, which is dropped if the fragment has no activity by then.
        MyraCheckoutPropertiesManager.getInstance().loadProperties(CheckoutPropertiesUpdateHandler(this, order))
    }

    /**
     * An empty map hides the root with GONE and leaves old child views in place. Otherwise the
     * root is cleared and exactly one freshly inflated container, bound by the
     * CartCombinedViewFactory holder, is added per call.
     */
    private fun showMedicineContainer(orderBuckets: TreeMap<Int, CartItemModels_ContainerToShowOnView>) {

        if(orderBuckets.isEmpty()){
            rootView!!.findViewById<LinearLayout>(R.id.ll_cart_medicine_container_root).gone()
            return
        }
        rootView!!.findViewById<LinearLayout>(R.id.ll_cart_medicine_container_root).visible()
        rootView!!.findViewById<LinearLayout>(R.id.ll_cart_medicine_container_root).removeAllViews()


        val medicineContainerView = activity!!.layoutInflater.inflate(R.layout.item_cart_medicine_container, null)

        val combinedDeliveriesManager = CartCombinedViewFactory.createViewHolder(activity!!, orderBuckets)
        combinedDeliveriesManager.bindView(medicineContainerView)

        rootView!!.findViewById<LinearLayout>(R.id.ll_cart_medicine_container_root).addView(medicineContainerView)
    }

    /**
     * Does nothing for an empty list. The order-level check is started first, but it completes
     * asynchronously after properties load, so it can finish after the removals below.
     */
    fun removeSilentlyRemovedMedicines(removeMedicinesSilentlyFromCart: ArrayList<Medicine>,
                                       order: Order, availabilityResponseList:ArrayList<AvailabilityResponse>,
                                       orderDeliveryBucketsCCM: kotlin.collections.ArrayList<MyraOrderedDeliveryBucketsValues>,
                                       autoRemove:Boolean){
        if(!removeMedicinesSilentlyFromCart.isEmpty()) {
            checkOrderAvailability(order, availabilityResponseList, orderDeliveryBucketsCCM)
            if(autoRemove){
                for(medicine in removeMedicinesSilentlyFromCart){
                    // A response is matched when its drugVariationId equals the medicine's mId.
                    // When none matches, the fixed "CartSilentRemove_NULL" uuid is logged with the
                    // removal.
                    var availabilityResponse = availabilityResponseList.firstOrNull{it.drugVariationId == medicine.mId}
                    var uuid = availabilityResponse?.uuid ?: "CartSilentRemove_NULL"
                    removeItemFromCart3(medicine, AvailabilityLogModel_ToBePassedOnOtherRequests(uuid,"auto"))
                }
            }
        }
    }

    /**
     * Runs after checkout properties load. It returns when the cart config or the response's popup
     * type is missing. autoRemove takes precedence, so a removed item never shows a popup, and a
     * popup appears only if the config has an entry for that popup type.
     */
    fun handleMedicineAvailability(medicine: Medicine, order: Order, availabilityResponse: AvailabilityResponse,
                                   orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>,autoRemove: Boolean) {
        MyraCheckoutPropertiesManager.getInstance().loadProperties { checkoutPropertiesCCM ->

                val cartCCM: MyraCheckoutPropertiesValues_Cart = checkoutPropertiesCCM.cart ?: return@loadProperties
                val cartPopupType = availabilityResponse.cartPopupType
                if (cartPopupType.isNullOrEmpty()) {
                    return@loadProperties
                }
                if (autoRemove) {
                    removeItemFromCart3(medicine, AvailabilityLogModel_ToBePassedOnOtherRequests(availabilityResponse.uuid,"auto"))
                } else if (cartCCM.cart_popups.containsKey(cartPopupType)) {
                    CommonMethods.showOkBottomDialog(cartCCM.cart_popups[cartPopupType], activity!!.resources.getString(R.string.app_name), activity, false, null)
                }
        }
    }

    /**
     * Does nothing when detached. The availability log model travels with the removal request to
     * CartManager.
     */
    fun removeItemFromCart3(actualMedicineObject: Medicine, availabilityLogModel: AvailabilityLogModel_ToBePassedOnOtherRequests?){
        if(activity != null) {
            CartManager.getInstance(activity).removeItemFromCart(actualMedicineObject.mId, availabilityLogModel, activity)
        }
    }

    /**
     * Acts only when cart_availability maps "take_action_with_cart_level_action" to true and the
     * list is non-empty. Only the first response's order_level_action is read, and it must also
     * map to true. Example: action "x" with {take_action_with_cart_level_action: true, x: true}
     * calls handleOrderLevelAction; with x false or absent, nothing happens.
     */
    fun checkOrderAvailability(order: Order, availabilityResponseList:ArrayList<AvailabilityResponse>, orderDeliveryBucketsCCM:  kotlin.collections.ArrayList<MyraOrderedDeliveryBucketsValues>
    ){
        MyraCheckoutPropertiesManager.getInstance().loadProperties { checkoutPropertiesCCM ->

                var cartCCM: MyraCheckoutPropertiesValues_Cart?
                cartCCM = checkoutPropertiesCCM.cart
                if (cartCCM == null){
                    //do nothing
                }else {
                    if (cartCCM.cart_availability.get("take_action_with_cart_level_action") == true) {
                        if (!availabilityResponseList.isEmpty()) {
                            val order_level_action = availabilityResponseList.get(0).order_level_action
                            if (order_level_action != null) {
                                val condition = cartCCM.cart_availability.get(order_level_action)
                                if (condition != null && condition) {
                                    CartUtils.handleOrderLevelAction(order, order_level_action,availabilityResponseList,orderDeliveryBucketsCCM)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Shared state and the posted order info are updated on the calling thread. The local field,
     * the view (through CartRefreshRunnable, which also closes the progress dialog) and the loaded
     * flag change only on the UI thread, and they are skipped if activity is null.
     */
    fun updateOrderBuckets(order: Order, orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>) {
        // The shared map is replaced first, then setPreviousOrderBucketsHashMap is called, so that
        // call sees the new map already stored.
        if(CartManager2.getInstance() != null){
            CartManager2.getInstance()!!.stateObject.orderBucketsHashMap = orderBucketsHashMap
            CartManager2.getInstance()!!.stateObject.setPreviousOrderBucketsHashMap()
        }
        updateOrdersInfoAndPostEvent(orderBucketsHashMap)
        // Nothing is redrawn and cartItemsLoaded stays unchanged when activity is null, even
        // though the shared state above was already updated.
        activity?.runOnUiThread(Runnable {
            orderBuckets = orderBucketsHashMap
            CartRefreshRunnable(this, order, orderBuckets).run()
            setCartItemsLoaded(true)
        })
    }

    /**
     * Replaces all local lists with new empty ones. It must run before setupOrderData, which
     * dereferences them with !!, and it opens the progress dialog that the first bucket refresh
     * closes.
     */
    fun initViews() {
        orderItems = ArrayList()
        prescriptions = ArrayList()
        extendedNotes = ArrayList()
        medicines = ArrayList()
        recommendedMedicines = ArrayList()
        showProgressDialog()
        rootView!!.findViewById<LinearLayout>(R.id.ll_seller_details).visible()
    }

    /**
     * The cart listener goes first because it may trigger loadCart. The V2 and price listeners are
     * registered even when the first step was skipped.
     */
    private fun registerCartListeners(registerListener: Boolean) {
        registerCartListener(registerListener)
        registerCartListenerV2()
        registerPriceListener()
    }

    /**
     * A listener that already exists blocks the whole block, including loadCart. After a fresh
     * registration loadCart runs only when registerListener is true. The price listener registered
     * here is the same instance registerCartListeners registers again afterwards.
     */
    fun registerCartListener(registerListener: Boolean) {
        if (cartListener == null) {
            cartListener = CartChangeListener(this)
            CartManager.getInstance(activity).listenTOCart(cartListener, false)
            if(registerListener) {
                CartManager.getInstance(activity).loadCart()
            }
            registerPriceListener()
       }
    }

    fun registerCartListenerV2() {
        // Each call builds a new flag, but a listener that already exists keeps the flag it
        // captured; the listener clears it on its first fresh cart load. Because
        // unregisterCartListeners nulls cartListenerV2, the next registration creates a new
        // listener.
        val refreshNeeded = Ref.BooleanRef()
        refreshNeeded.element = true

        if (cartListenerV2 == null) {
            cartListenerV2 = CartEventListener(this, refreshNeeded)
        }
        // listenToCartV2 is called on every registration, including when cartListenerV2 already
        // existed.
        CartManager.getInstance(activity).listenToCartV2(cartListenerV2)
    }

    /**
     * Reuses the existing listener instance but calls listenToEstimatedPriceChange on every call.
     */
    fun registerPriceListener() {
        if (priceListener == null) {
            priceListener = RecommendationsPriceListener(this)
        }
        CartManager.getInstance(activity).listenToEstimatedPriceChange(priceListener)
    }

    fun setupScrollListener() {
        // The threshold comes from the divider dimension converted through pxFromDp.
        val dividerWidth = CommonMethods.pxFromDp(activity!!, activity!!.resources.getDimension(R.dimen.home_list_divider_width)).toInt()
        view?.findViewById<NestedScrollView>(R.id.rv_cart_list)
            ?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (Math.abs(scrollY - oldScrollY) > dividerWidth) {
                    showTimeSlotBubbles()
                }
            })
    }

    /**
     * myraApplication is set in onCreate. The request runs on the io scheduler and
     * RecommendationsObserver receives the result on the main thread.
     */
    fun fetchRecommendations(orderId: String, drugVarIds: String) {
        myraApplication!!.getApiService().getRecommendations(orderId, drugVarIds)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RecommendationsObserver(this))
    }

    /**
     * The section is hidden when there are no suggestions. The adapter, horizontal layout manager
     * and scroll listener are attached only on the first call; later calls only notify the adapter
     * of the refilled list.
     */
    fun showRecommendations(recommendationsResponse: RecommendationsResponse) {
        recommendedMedicines?.clear()
        recommendedMedicines?.addAll(recommendationsResponse.suggestions)
        recommendationsScrolled = false

        if (recommendedMedicines?.size == 0) {
            view?.findViewById<LinearLayout>(R.id.ll_recommended_for_you_section)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_recommended_for_you_section)?.visibility = View.VISIBLE
        }

        if (cartRecommendationsAdapter == null) {
            cartRecommendationsAdapter = CartRecommendationsAdapter(recommendedMedicines, getActivity(), AddToCartListener(this))
            view?.findViewById<RecyclerView>(R.id.recommendations_container)?.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            view?.findViewById<RecyclerView>(R.id.recommendations_container)?.adapter = cartRecommendationsAdapter
            view?.findViewById<RecyclerView>(R.id.recommendations_container)
                ?.addOnScrollListener(CartScrollListener(this))
        }
        cartRecommendationsAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casts the application context, so the fragment requires MyraApplication as its
        // Application class.
        myraApplication = context?.applicationContext as MyraApplication
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // registerEventBus is called here and again in onViewCreated; the isRegistered check makes
        // the second call a no-op.
        activity = getActivity() as AppCompatActivity
        registerEventBus()
        medicineSearchHelper = SearchMedicineDataSource(activity!!)
        rootView = inflater.inflate(R.layout.fragment_cart_items_fragment_v2, container, false)
        return rootView
    }

    /**
     * Unregisters from EventBus and closes the progress dialog together with the view, so later
     * events and dialog calls do not target a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        dismissProgressDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus()
        // Without a delivery location the host activity finishes before any views or listeners are
        // set up.
        if (UserHelper.getInstance().getDeliveryLocation() == null) {
            activity?.finish()
            return
        }
        initViews()
        // true makes the newly created cart listener trigger loadCart, which fills the screen for
        // the first time.
        registerCartListeners(true)

        rootView!!.findViewById<MyraTextView>(R.id.tv_note).text =
            FirebaseRemoteConfig.getInstance().getString("cart_disclaimer")

        val ivBack = view.findViewById<ImageView>(R.id.iv_cart_back)
        ivBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.finish()
            }
        })

        setupScrollListener()
    }

    /**
     * Returns on an empty list or an invalid or out-of-range window. Each id is tracked only once.
     * Example: size 5, first 1, last 3 checks positions 1 to 3, while last 5 returns immediately.
     */
    fun trackRecommendationsViewed(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int, recommendations: ArrayList<Medicine>, recommendationsViewedMap: HashMap<String, String>) {
        if (recommendations.isEmpty() || firstVisibleItemPosition < 0 || lastVisibleItemPosition >= recommendations.size
                || firstVisibleItemPosition > lastVisibleItemPosition) {
            return
        }
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            if (!recommendationsViewedMap.containsKey(recommendations[i].mId.toString())) {
                recommendationsViewedMap.put(recommendations[i].mId.toString(), recommendations[i].mFormattedName)
                CleverTapUtil.getInstance(activity).recommendationItemViewed(recommendations[i].mDrugId,
                        recommendations[i].mFormattedName, recommendations[i].mPackingQuantity)
            }
        }
    }

    fun isRecommendationsScrolled(): Boolean {
        return recommendationsScrolled
    }

    /**
     * Marks the list scrolled as soon as either the first visible or the first completely visible
     * position is past 0, and sends the scroll event each time this is called in that state.
     */
    fun trackRecommendationsScrolled(recyclerView: RecyclerView?) {
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        if (layoutManager.findFirstVisibleItemPosition() > 0 || layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            recommendationsScrolled = true
            CleverTapUtil.getInstance(activity).recommendationItemsScrolled()
        }
    }

    /**
     * After a background return, reloadCart shows the dialog and registration with true reloads
     * the cart, since onPause nulled the listeners. On a normal resume, seller details are fetched
     * and listeners re-registered without a load.
     */
    override fun onResume() {
        super.onResume()
        if(resumedFromBackground){
            reloadCart()
        }else {
            fetchSellerDetails()
        }
        registerCartListeners(resumedFromBackground)
        resumedFromBackground = false
    }

    /**
     * While paused the fragment has no cart listeners, so cart changes are picked up only after
     * the next onResume registration.
     */
    override fun onPause() {
        super.onPause()
        unregisterCartListeners()
    }

    /**
     * Filled by CartAddTimeSlotViewListnersEvent. Weak references let views be collected, and such
     * entries are skipped in showTimeSlotBubbles.
     */
    private var timeSlotViews = ArrayList<WeakReference<View>>()

    /**
     * Runs only while the global showTimeSlotBubbleLayout flag is set, and clears it after one
     * pass. A popup is shown for each tracked view that is at least partly visible on screen.
     */
    fun showTimeSlotBubbles(){
        if(MyraAppStateManager.showTimeSlotBubbleLayout) {

            for(weakView in timeSlotViews){
                val view = weakView.get()
                if(view!=null){
                    val scrollBounds = Rect()
                    view.getDrawingRect(scrollBounds)
                    var showPopupWindow = false
                    if (view.getLocalVisibleRect(scrollBounds)) {
                        showPopupWindow = true
                    }

                    if(showPopupWindow){
                        val inflater = LayoutInflater.from(activity)
                        val timeSlotBubbleLayout = inflater.inflate(R.layout.item_cart_change_slot_time_hint_bubble_layout, null)
                        var locationPopupWindow:PopupWindow? = null

                        locationPopupWindow = BubblePopupHelper.create(activity!!, timeSlotBubbleLayout.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root))
                        val location = IntArray(2)
                        view.getLocationInWindow(location)
                        timeSlotBubbleLayout.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root).setArrowDirection(ArrowDirection.TOP)

                        locationPopupWindow!!.setOutsideTouchable(false)
                        // Window coordinates place the bubble at the view's left edge, one view
                        // height below its top, so the TOP arrow points at the view.
                        locationPopupWindow.showAtLocation(this.getView(), 0, location[0], location[1]+view.height)

                        // The popup is not outside-touchable, so it closes only when the bubble
                        // layout itself is tapped.
                        timeSlotBubbleLayout.setOnClickListener(object: View.OnClickListener{
                            override fun onClick(v: View?) {
                                locationPopupWindow!!.dismiss()
                            }
                        })
                    }
                }
            }
            MyraAppStateManager.showTimeSlotBubbleLayout = false
        }
    }


    /**
     * Each time the page becomes visible, the next button is enabled and the buckets are redrawn
     * from CartManager2's shared state.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            EventBus.getDefault().post(EnableCartNextButton(true))
            refreshOrderBuckets()
        }
    }
    /**
     * Needs activity, CartManager2 and a non-null shared map. That map is reused and passed
     * through updateOrderBuckets, which stores it back into CartManager2 and redraws it.
     */
    fun refreshOrderBuckets(){
        if(activity != null && CartManager2.getInstance() != null && CartManager2.getInstance()!!.stateObject.orderBucketsHashMap != null) {
            var order = CartManager.getInstance(activity).mOrder
            var orderBuckets = CartManager2.getInstance()!!.stateObject.orderBucketsHashMap!!
            this.orderBuckets = orderBuckets
            updateOrderBuckets(order, this.orderBuckets)
        }
    }

    /**
     * Without a connection, an error bottom dialog is shown with CloseClickListener instead of the
     * spinner. A dialog already showing is kept. The dialog is not cancelable, so it stays until
     * dismissProgressDialog runs. Exceptions are printed and swallowed.
     */
    private fun showProgressDialog() {
        try {
            if (CommonMethods.hasConnection(activity)) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    return
                }

                progressDialog = if (Build.VERSION.SDK_INT >= 11) {
                    ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT)
                } else {
                    ProgressDialog(activity)
                }

                progressDialog!!.setMessage(Html.fromHtml("<b>Please wait...</b>"))
                progressDialog!!.isIndeterminate = true
                progressDialog!!.setCancelable(false)
                progressDialog!!.show()
            } else {
                CommonMethods.showOkBottomDialog(activity!!.resources.getString(R.string.something_went_wrong_try_again), activity!!.resources.getString(R.string.app_name), activity!!, false, CloseClickListener(this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The isRegistered check lets onCreateView and onViewCreated both call this without
     * registering twice.
     */
    fun registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun unregisterEventBus() {
        try {
            // Exceptions from unregister are printed and swallowed.
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * BACKGROUND delivery means this runs off the main thread, so the bubbles are posted to the UI
     * thread. The event's container then gets the time slots of its format, and the buckets are
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessage(event: CartHitTimeSlotApiEvent) {
       activity?.runOnUiThread(Runnable { // Stuff that updates the UI
            showTimeSlotBubbles()

       })
        MyraCheckoutPropertiesManager.getInstance().loadProperties(CheckoutPropertiesCallback(this, event))
    }

    /**
     * After a slot is chosen, order info is rebuilt from the current orderBuckets and posted
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnTimeSlotChoosedEvent) {
        updateOrdersInfoAndPostEvent(orderBuckets)
    }

    /**
     * Only a weak reference is stored, so the fragment does not keep the event's view alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addTimeSlotViewListners(event: CartAddTimeSlotViewListnersEvent) {
      timeSlotViews.add(event.view)
    }

    /**
     * Passed to every CartItemDialogManager created in onCartMedicineContract.
     */
    internal var dialogListener : AvailabilityDialogListener = AvailabilityDialogListener(this)

    fun dismissDialog(dialog: AlertDialog?){
         dialog?.dismiss()
    }

    fun showDialog(dialog: AlertDialog?){
         dialog?.show()
    }

    /**
     * Fetches the time slots of the current buckets again and redraws them.
     */
    fun loadTimeSlots() {
        MyraCheckoutPropertiesManager.getInstance().loadProperties(CheckoutPropertiesUpdateHandler(this, CartManager.getInstance(activity).mOrder))
    }

    /**
     * Returns when the order is null or the fragment is detached. Null lists on the order are
     * replaced by empty ones, so the order itself is changed. Medicines get one entry per order
     * item plus one per extended note. Example: 2 items and 1 note give 3 medicines.
     */
    fun setupOrderData(order: Order?) {
        if (order == null || getActivity() == null) {
            return
        }
        if (order.mExtendedNotes == null) {
            order.mExtendedNotes = ArrayList<ExtendedNote>()
        }
        if (order.mOrderItems == null) {
            order.mOrderItems = ArrayList<OrderItem>()
        }
        if (order.mPrescriptions == null) {
            order.mPrescriptions = ArrayList<Prescription>()
        }
        prescriptions!!.clear()
        extendedNotes!!.clear()
        orderItems!!.clear()
        if (order.mPrescriptions != null) {
            prescriptions!!.addAll(order.mPrescriptions)
        }
        if (order.mExtendedNotes != null) {
            extendedNotes!!.addAll(order.mExtendedNotes)
        }
        if (order.mOrderItems != null) {
            orderItems!!.addAll(order.mOrderItems)
        }
        medicines!!.clear()
        for (orderItem in orderItems!!) {
            medicines!!.add(orderItem.mMedicine)
        }
        for (extendedNote in extendedNotes!!) {
            // Each note becomes a quantity-1 medicine marked isExtendedItem. Because of the "" +
            // concatenation, a null note text becomes the string "null".
            val medicine = Medicine()
            medicine.quantity = 1
            medicine.isExtendedItem = true
            val textForEditText = "" + extendedNote.mItemText
            medicine.mFormattedName = textForEditText
            medicines!!.add(medicine)
        }

        CartManager.getInstance(activity).parseMedicine(medicines)

        showPrescriptions(prescriptions!!,medicines!!)
    }

    /**
     * A new adapter is built on each call. String.Companion occupies index 0, so prescription n
     * sits at adapter position n + 1.
     */
    private fun showPrescriptions(prescriptions: java.util.ArrayList<Prescription>, medicineList: java.util.ArrayList<Medicine>) {
        if (prescriptions.size == 0) {
            rootView!!.findViewById<LinearLayout>(R.id.ll_prescription_container).setVisibility(View.GONE)
            return
        }
        rootView!!.findViewById<LinearLayout>(R.id.ll_prescription_container).setVisibility(View.VISIBLE)

        val adapter = PrescriptionAdapter(UploadPrescriptionAction(this), PrescriptionSlideShowHandler(prescriptions))
        val items = ArrayList<Any>()
        items.add(String.Companion)
        items.addAll(prescriptions
        )
        adapter.setItems(items)
        rootView!!.findViewById<RecyclerView>(R.id.rv_prescriptions).setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        rootView!!.findViewById<RecyclerView>(R.id.rv_prescriptions).setAdapter(adapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppBackgroundedEvent) {
        resumedFromBackground = true
    }

    /**
     * Unregistering nulls the listeners, so the following registerCartListeners(true) builds new
     * ones and triggers loadCart. reloadCart only shows the progress dialog in between.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshCartEvent) {
        unregisterCartListeners()
        reloadCart()
        registerCartListeners(true)
    }

    /**
     * The event is kept for getMedicineContractEvent. The changed item is found by id in the
     * current order and must exist. The requested quantity is packs times looseQuantity: 3 packs
     * of looseQuantity 10 request 30.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartMedicineContract(event: CartMedicineContractEvent) {
        medicineContractEvent = event
        val order = CartManager.getInstance(activity).mOrder
        val allItem: ArrayList<OrderItem> = order.mOrderItems
        val orderItem: OrderItem? = allItem.firstOrNull{it.mId == event.viewData.orderItem.mId}
        val cartItemDialogManager = CartItemDialogManager(dialogListener, orderBuckets)
        cartItemDialogManager.activity = activity!!
        cartItemDialogManager.setAvailabilityInteractor(cartController)
        val newQuantity = event.newQuanity
        val newQuantityRequested = newQuantity*orderItem!!.mMedicine.salablePacking.looseQuantity
        val availabilityLogModel = AvailabilityLogModel("user","cart", "","changed_quantity","")

        cartItemDialogManager.updateCartQuantity(order,orderItem, newQuantityRequested,availabilityLogModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChargesResponse(event: CartChargesResponseEvent) {
        val charge: ChargesResponse = event.charge!!
        updateTotalText(charge.chargeObject.total_payable_amount_after_returns, itemCount)
    }

    /**
     * Counts below 2, including 0, use "Item". Example: total 249.5 with 3 items gives "Total ₹"
     * followed by the formatted amount and " | 3 Items".
     */
    fun updateTotalText(totalAmount: Double, itemCount: Int) {
        var itemOrItems = if(itemCount<2) "Item" else "Items"
        rootView!!.findViewById<MyraTextView>(R.id.tv_cart_items_and_mrp).text = "Total"+" \u20B9" + totalAmount.toFormatedText().plus(" | $itemCount $itemOrItems")
    }

}
