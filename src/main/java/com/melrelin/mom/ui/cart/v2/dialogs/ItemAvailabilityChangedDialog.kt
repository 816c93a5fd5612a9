/*
 * Runs the availability check after a cart location is chosen. The factory sets the model and
 * starts initViews, which copies its settings. Depending on the previous buckets and flags, it
 * then reports OK at once, loads checkout properties for a confirmation, or sends a bulk
 * availability request for the cart order. Request results come back through callback objects into
 * onSuccessUiThread or showBulkAvailabilityDialogTask. The progress dialog and the previous bucket
 * map are shared across these steps. The map is read from the shared cart state at init and again
 * after a confirmed success.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.text.Html
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.cart.v2.checkout.availability.BulkAvailabilityInteractorImpl
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import com.melrelin.mom.utils.updateOrdersInfoAndPostEvent
import java.util.TreeMap

class ItemAvailabilityChangedDialog {

    /**
     * Null until initViews copies it from the model, and the setter is private, so only this class
     * assigns it.
     */
    var activity: AppCompatActivity? = null
        private set
    var location: Location? = null
        private set
    /**
     * Reading it before it is assigned throws, so initViews must run after it is set, as create
     * does.
     */
    lateinit var itemAvailabilityChangedModel: ItemAvailabilityChangedModel
    var locationPosition: Int? = null
        private set
    /**
     * A snapshot of the cart manager's order taken in initViews, so later cart edits are not seen
     * here.
     */
    private var order: Order? = null
    /**
     * Shared by showProgressDialog and every step that dismisses progress, and replaced each time
     * a new one is shown.
     */
    var progressDialog: ProgressDialog? = null
    val requestHandler = BulkAvailabilityInteractorImpl()
    /**
     * No-op until initViews copies the model's callback.
     */
    var onDialogOkCallback: ((Int) -> Unit) = {}
        private set
    var onDialogCancelCallback: (() -> Unit) = {}
        private set
    val tag = "ItemAvailabilityChangedDialog"
    /**
     * Null or empty means there is no earlier result. canSkipUpdate and the init branch both
     * depend on this.
     */
    private var previousOrderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>? = null
    var showCancelButton: Boolean = false
        private set
    /**
     * Chooses in initViews between loadCheckoutProperties and going straight to proceedWithOrder.
     */
    private var showConfirmationDialog: Boolean = true
    var shouldLogData: Boolean = false
        private set

    /*Initialise*/
    companion object Factory {
        /**
         * initViews can fire the OK callback or start a request before create returns.
         */
        fun create(
            itemAvailabilityChangedModel: ItemAvailabilityChangedModel
        ): ItemAvailabilityChangedDialog {
            val bulkAvailabilityDialog = ItemAvailabilityChangedDialog()
            bulkAvailabilityDialog.itemAvailabilityChangedModel = itemAvailabilityChangedModel
            bulkAvailabilityDialog.initViews()
            return bulkAvailabilityDialog
        }

    }

    /**
     * Stores the new buckets, then runs the OK callback on the UI thread.
     */
    val onOrdersUpdateCallback: ((Order, TreeMap<Int, CartItemModels_ContainerToShowOnView>) -> Unit) =
        OrderBucketsLambda(this)

    /**
     * Records the error, then hides progress and reports the cancel on the UI thread.
     */
    val onErrorCallback: (Throwable) -> Unit = ErrorHandlerLambda(this)

    /*Remove items which are non deliverable from cart*/
    fun removeItemsFromCart(
        itemsToRemove: ArrayList<Medicine>,
        availabilities: ArrayList<AvailabilityResponse>
    ) {
        // Each medicine is removed on its own, and its uuid comes from the first availability
        // whose drugVariationId equals the medicine's mId. With no match, the fixed marker string
        // is sent instead.
        for (medicine in itemsToRemove) {
            val uuidToBePassed = availabilities.find { it.drugVariationId == medicine.mId }
                ?.uuid ?: "ItemAvailabilityChanged_NUll"
            val availabilityLogModel_toBePassedOnOtherRequests =
                AvailabilityLogModel_ToBePassedOnOtherRequests(
                    uuidToBePassed,
                    itemAvailabilityChangedModel.availabilityLogModel.source
                )
            // The activity is passed as it stands, even if initViews has not set it.
            CartManager.getInstance(activity).removeItemFromCart(
                medicine.mId,
                availabilityLogModel_toBePassedOnOtherRequests,
                activity
            )
        }
    }

    /**
     * Does nothing, and leaves any progress dialog showing, when no CartManager2 instance exists
     * or the model's updateCartStateObject flag is off. Otherwise it writes the map into shared
     * state, posts the update event, and then dismisses progress.
     */
    fun setCartStateObject(
        orderFromCart: Order,
        orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>
    ) {
        /*update cartStateObject with updated orders with availabilities*/
        if (CartManager2.getInstance() == null) {
            return
        }
        if (!itemAvailabilityChangedModel.updateCartStateObject) {
            return
        }

        CartManager2.getInstance()!!.stateObject.orderBucketsHashMap = orderBucketsHashMap
        updateOrdersInfoAndPostEvent(orderBucketsHashMap)
        if (shouldLogData) {
            FirebaseCrashlytics.getInstance()
                .log("$tag - setCartStateObject - ${CartManager2.getInstance()!!.stateObject.orderBucketsHashMap?.toJSONString()}")
        }
        // The dismissal is posted to the UI thread because dialog views must be touched there.
        // With no activity, nothing is dismissed.
        activity?.runOnUiThread {
            /*dismiss ProgressDialog*/
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }


    /**
     * Takes the callback as a parameter, so callers may pass a callback other than the stored one.
     */
    fun callOkDialogCallback(
        onDialogOkCallback: (Int) -> Unit,
        locationPosition: Int
    ) {
        if (shouldLogData) {
            FirebaseCrashlytics.getInstance().log("$tag - callOkDialogCallback")
        }
        onDialogOkCallback.invoke(locationPosition)
    }

    /**
     * Does nothing when the model's showProgressDialog flag is off. Any exception from building or
     * showing the dialog is printed and swallowed, so progressDialog may end up set but not
     * showing.
     */
    private fun showProgressDialog() {
        /*open progress dialog*/
        if (!itemAvailabilityChangedModel.showProgressDialog) {
            return
        }
        try {
            // API 11 and above gets the holo light theme, and older versions get the default one.
            progressDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT)
            } else {
                ProgressDialog(activity)
            }
            progressDialog!!.setMessage(Html.fromHtml("<b>Please wait...</b>"))
            progressDialog!!.isIndeterminate = true
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no previous buckets, it returns true only when the new map is also null or empty. For
     * example, a null previous map and one new bucket give false. In every other case it returns
     * CartUtils.hasBucketChanged for the previous map, and orderBucketsHashMap is ignored.
     */
    fun canSkipUpdate(
        orderFromCart: Order,
        orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>?,
        availabilities: ArrayList<AvailabilityResponse>,
        myraOrderedDeliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>
    ): Boolean {
        if (previousOrderBucketsHashMap.isNullOrEmpty()) {
            return if (orderBucketsHashMap.isNullOrEmpty()) true
            else false
        }
        val isUpdated =
            CartUtils.hasBucketChanged(
                orderFromCart,
                previousOrderBucketsHashMap!!,
                availabilities,
                myraOrderedDeliveryBuckets
            )
        return isUpdated
    }

    /**
     * The fields are copied first because every later step here reads them.
     */
    fun initViews() {

        /*initialise Necessary View*/
        activity = itemAvailabilityChangedModel.mContext
        location = itemAvailabilityChangedModel.mLocation
        locationPosition = itemAvailabilityChangedModel.mLocationPosition
        onDialogOkCallback = itemAvailabilityChangedModel.onDialogOkCallback
        onDialogCancelCallback = itemAvailabilityChangedModel.onDialogCancelCallback
        showCancelButton = itemAvailabilityChangedModel.showCancelButton
        showConfirmationDialog = itemAvailabilityChangedModel.showConfirmationDialog
        shouldLogData = itemAvailabilityChangedModel.shouldLogData
        order = CartManager.getInstance(activity).mOrder

        /*Assign previous availabilities if possible*/
        CartManager2.getInstance()!!.stateObject.setPreviousOrderBucketsHashMap()
        previousOrderBucketsHashMap =
            CartManager2.getInstance()!!.stateObject.getPreviousOrderBucketsHashMap()

        if (shouldLogData) {
            FirebaseCrashlytics.getInstance()
                .log("$tag - initViews - previousOrderBucketsHashMap - ${previousOrderBucketsHashMap?.toJSONString()}")
        }

        /*Bypass availabilities if there are no previous buckets and the location is active*/
        if (previousOrderBucketsHashMap == null && location!!.mIsActiveLocation) {
            callOkDialogCallback(onDialogOkCallback, locationPosition!!)
        } else {
            if (showConfirmationDialog) {
                loadCheckoutProperties(activity!!, locationPosition ?: 0)
            } else {
                proceedWithOrder(locationPosition!!)
            }
        }
    }


    fun loadCheckoutProperties(
        context: Context,
        position: Int
    ) {
        // The callback object carries this dialog, the context and the position, so the
        // confirmation can continue from there.
        MyraCheckoutPropertiesManager.getInstance().loadProperties(ConfirmAddressDialogLambda(this, context, position))
    }

    fun proceedWithOrder(position: Int) {
        // An absent or empty order reports OK with the locationPosition field, not the position
        // argument, and sends no request.
        if (order == null || order!!.mOrderItems.isNullOrEmpty()) {
            callOkDialogCallback(
                onDialogOkCallback,
                locationPosition!!
            )/*cart was initially empty*/
            return
        }
        // Progress is shown before the request, and later success or update steps dismiss it.
        showProgressDialog()
        sendAvailabilityRequest(order!!, position)
    }

    fun sendAvailabilityRequest(
        order: Order,
        position: Int
    ) {
        // location must be set here, or this throws before any request is sent.
        val cartItemsModelRequest = CartUtils.buildCartItemsRequest(
            order,
            location!!,
            itemAvailabilityChangedModel.availabilityLogModel
        )
        // Three outcomes: an unchanged availability goes through onSuccessUiThread, a changed one
        // shows the availability-changed dialog, and an error shows a bottom OK dialog.
        requestHandler.fetchBulkAvailability(cartItemsModelRequest, BulkAvailabilityCallback2(this, position))
    }

    fun showBulkAvailabilityDialogTask(
        cartItemsAfterAddressChanged: CartItemsModel_AfterAddressChanged,
        bulkAvailabilityResponse: BulkAvailabilityResponse,
        position: Int
    ) {
        if (shouldLogData) {
            FirebaseCrashlytics.getInstance().log("$tag - ShowBulkAvailabilityDialogTask")
        }
        // Does nothing if there is no activity, since the task is only posted to its UI thread.
        activity?.runOnUiThread(ShowBulkAvailabilityDialogTask(this, cartItemsAfterAddressChanged, bulkAvailabilityResponse, position))
    }

    fun onSuccessUiThread(
        dialog: androidx.appcompat.app.AlertDialog?,
        bulkAvailabilityResponse: BulkAvailabilityResponse,
        locationPosition: Int,
        dialogVisible: Boolean
    ) {
        // Logged once on the calling thread and again inside the posted runnable, so the two log
        // lines show when the runnable actually ran.
        if (shouldLogData) {
            FirebaseCrashlytics.getInstance().log("$tag - onSuccessUiThread")
        }
        activity?.runOnUiThread {
            if (shouldLogData) {
                FirebaseCrashlytics.getInstance().log("$tag - BulkAvailabilityRunnable")
            }
            // When the dialog is visible, progress stays up through onBulkAvailabilitySuccess.
            // Otherwise progress is dismissed first, and the availabilities are stored before the
            // bucket properties load.
            if (dialogVisible) {
                onBulkAvailabilitySuccess(dialog, bulkAvailabilityResponse, locationPosition)
            } else {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                AvailabilityManager.getInstance()?.setAvailabilities(bulkAvailabilityResponse.availabilityInfo)
                loadBucketsProperties(bulkAvailabilityResponse)
            }
        }
    }


    fun onBulkAvailabilitySuccess(
        dialog: androidx.appcompat.app.AlertDialog?,
        bulkAvailabilityResponse: BulkAvailabilityResponse,
        locationPosition: Int
    ) {
        // Availabilities are stored, the previous map is refreshed from state, progress is
        // ensured, bucket loading starts, and only then is the dialog dismissed.
        AvailabilityManager.getInstance()?.setAvailabilities(bulkAvailabilityResponse.availabilityInfo)
        CartManager2.getInstance()!!.stateObject.setPreviousOrderBucketsHashMap()
        previousOrderBucketsHashMap =
            CartManager2.getInstance()!!.stateObject.getPreviousOrderBucketsHashMap()
        /*show progress dialog if it isn't showing already*/
        if (progressDialog != null) {
            if (!progressDialog!!.isShowing) {
                showProgressDialog()
            }
        } else {
            showProgressDialog()
        }
        loadBucketsProperties(bulkAvailabilityResponse)
        dialog?.dismiss()
    }

    fun loadBucketsProperties(
        availabilityResponse: BulkAvailabilityResponse
    ) {
        /*load delivery bucket properties, then checkout properties, then fetch time slots for the buckets*/
        MyraOrderedDeliveryBucketsManager.getInstance()
            .loadProperties(OrderBucketsCallback(this, availabilityResponse))
    }

    fun cancelDialog(dialog: androidx.appcompat.app.AlertDialog?) {
        // The cancel callback runs before the dismiss, and a null dialog is skipped.
        onDialogCancelCallback.invoke()
        dialog?.dismiss()
    }

}
