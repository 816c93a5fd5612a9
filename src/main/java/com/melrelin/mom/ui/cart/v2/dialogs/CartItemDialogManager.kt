/*
 * Coordinates availability-driven changes to a single cart item and the progress and
 * address-changed dialogs around them. updateItemAvailability looks for the item in the buckets of
 * orderBucketsHashMap and compares delivery types: an absent or unchanged item is re-added through
 * SearchMedicineDataSource, while a changed delivery type first loads checkout properties and
 * continues in CheckoutPropertiesLambda. updateCartQuantity instead sends a bulk availability
 * request for the whole order through the interactor given to setAvailabilityInteractor. activity
 * must be assigned before use: the search, removal and dialog-posting paths here skip silently
 * while it is null.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import android.app.ProgressDialog
import android.os.Build
import android.text.Html
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.cart.v2.checkout.availability.AvailabilityInteractor
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.search_medicine.SearchMedicineApi
import com.melrelin.mom.ui.search_medicine.SearchMedicineDataSource
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.UserHelper
import java.util.TreeMap

class CartItemDialogManager(

    var callback: AvailabilityCallback,
    var orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>
) {
    /**
     * Host activity, assigned from outside; while it is null the search, removal and
     * dialog-posting calls in this class do nothing.
     */
    internal var activity: Activity? = null

    private var cartRequester: AvailabilityInteractor? = null
    /**
     * Writable only inside this class, readable anywhere in the module.
     */
    internal var progressDialog: ProgressDialog? = null
        private set

    companion object{
    }

    /**
     * Function objects bound to this manager, created once per instance, with the same types that
     * showAddressChangedDialog accepts.
     */
    val onOkGotItCallback: (AvailabilityResponse, TreeMap<Int, CartItemModels_ContainerToShowOnView>, OrderItem, Int, AvailabilityLogModel_ToBePassedOnOtherRequests, Activity) -> Unit =
        BucketSelectionCallback(this)

    val onCancelCallback: () -> Unit = DismissProgressAction(this)


    fun showProgress() {

        createAndShowProgressDialog()
    }

    private fun createAndShowProgressDialog() {
        try {
            // A dialog that is still showing is kept, so repeated calls never stack a second
            // spinner.
            if (progressDialog != null && progressDialog?.isShowing == true) {
                return
            }

            progressDialog = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 3 is AlertDialog.THEME_HOLO_LIGHT
                ProgressDialog(activity, 3)
            } else {
                ProgressDialog(activity)
            }

            progressDialog?.apply {
                setMessage(Html.fromHtml("<b>Please wait...</b>"))
                isIndeterminate = true
                // Not cancelable, so the spinner stays up until code dismisses it.
                setCancelable(false)
                show()
            }
        } catch (e: Exception) {
            // Any failure while creating or showing is only printed, and the caller continues
            // without a dialog.
            e.printStackTrace()
        }
    }

    fun updateItemAvailability(
        order: Order,
        item: OrderItem,
        quantity: Int,
        response: AvailabilityResponse,
        requests: AvailabilityLogModel_ToBePassedOnOtherRequests
    ) {

        resolveAvailability(
            order,
            item,
            quantity,
            response,
            requests
        )
    }

    fun removeMedicineFromCart(medicine: Medicine, requests: AvailabilityLogModel_ToBePassedOnOtherRequests) {

        removeFromCart(
            medicine,
            requests
        )
    }

    private fun resolveAvailability(
        order: Order,
        item: OrderItem,
        quantity: Int,
        response: AvailabilityResponse,
        requests: AvailabilityLogModel_ToBePassedOnOtherRequests
    ) {

        // Searches the items of every bucket for the first entry whose order item has the same mId
        // and takes its earlier availability response, or null if none matches.
        val existing = orderBucketsHashMap.values
            .flatMap { it.itemData }
            .firstOrNull { it.orderItem.mId == item.mId }
            ?.availabilityResponse

        // An item not yet in any bucket has nothing to compare against, so it is added straight
        // away.
        if (existing == null) {
            activity?.let {
                searchAndAddMedicine(
                    it,
                    item,
                    quantity,
                    response,
                    requests
                )
            }
            return
        }

        // With the delivery type unchanged, the item is re-added the same way as a new one.
        if (existing.deliveryType == response.deliveryType) {
            activity?.let {
                searchAndAddMedicine(
                    it,
                    item,
                    quantity,
                    response,
                    requests
                )
            }
            return
        }

        // Only a changed delivery type reaches this point, and the rest of the flow waits for
        // checkout properties to load.
        MyraCheckoutPropertiesManager.getInstance().loadProperties(
            CheckoutPropertiesLambda(
                this,
                item,
                order,
                response,
                quantity,
                requests
            )
        )
    }

    private fun removeFromCart(
        medicine: Medicine,
        requests: AvailabilityLogModel_ToBePassedOnOtherRequests
    ) {
        // CartManager needs a context, so removal is skipped while activity is null.
        activity?.let {
            CartManager.getInstance(it)
                .removeItemFromCart(medicine.mId, requests, activity)
        }
    }

    fun searchAndAddMedicine(
        mContext: Activity,
        orderItem: OrderItem,
        quantity: Int,
        availabilityResponse: AvailabilityResponse,
        availabilityLogModel_ToBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests
    ) {
        val mMedicine = orderItem.mMedicine

        // Integer division turns loose units into whole packs and drops the remainder, e.g.
        // quantity 25 with looseQuantity 10 gives 2 packs.
        val packQuantity = quantity / mMedicine.salablePacking.looseQuantity

        val searchMedicineDataSource = SearchMedicineDataSource(mContext)

        val mDrugVariationId = orderItem.mDrugVariationId

        // The outcome goes to AvailabilityCallbackImpl, which is given the order item and the new
        // availability response.
        searchMedicineDataSource.addOrderItem(
            mDrugVariationId.toLong(),
            packQuantity,
            availabilityLogModel_ToBePassedOnOtherRequests,
            AvailabilityCallbackImpl(this, orderItem, availabilityResponse)
        )
    }


    fun updateCartQuantity(
        order: Order,
        orderItem: OrderItem,
        quantity: Int,
        availabilityLogModel: AvailabilityLogModel
    ) {
        // The request is built from the entire order; only this item's quantity is then
        // overridden.
        val bulkAvailabilityRequest = CartUtils.buildCartItemsRequest(order, UserHelper.getInstance().getDeliveryLocation(), availabilityLogModel)
        val drugVariationId = orderItem.mDrugVariationId.toLong()

        // If the drug variation id is not in the request, it is sent with its original quantities.
        val requestDvId = bulkAvailabilityRequest.dv_ids.firstOrNull { it.dv_id == drugVariationId }

        requestDvId?.quantity = quantity

        // Nothing is sent until setAvailabilityInteractor has supplied a non-null interactor.
        cartRequester?.fetchBulkAvailability(bulkAvailabilityRequest, BulkAvailabilityCallback(this, orderItem, availabilityLogModel, order, quantity))
    }

    fun setAvailabilityInteractor(availabilityInteractor: AvailabilityInteractor?) {
        cartRequester = availabilityInteractor
    }


    fun showProgressOnUiThread() {
        // Posted to the UI thread; does nothing while activity is null.
        activity?.runOnUiThread(DismissProgressTask(this))
    }


    fun onMedicineSearchResult(searchMedicineApi: SearchMedicineApi) {

    }

    /**
     * The orderBucketsHashMap parameter shadows the field, and the parameter is what reaches the
     * dialog; the dialog work is posted to the UI thread rather than run inline.
     */
    fun showAddressChangedDialog(cartItemsAfterAddressChanged: CartItemsModel_AfterAddressChanged, availabilityResponse: AvailabilityResponse, orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>, orderItem: OrderItem, quantity: Int, availabilityLogModel_ToBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests, fromCheckout: Boolean, onOkGotItCallback: (AvailabilityResponse, TreeMap<Int, CartItemModels_ContainerToShowOnView>, OrderItem, Int, AvailabilityLogModel_ToBePassedOnOtherRequests, Activity) -> Unit, onCancelCallback: () -> Unit) {
       activity?.apply {
           runOnUiThread( ShowDialogTask(

               this@CartItemDialogManager,
               cartItemsAfterAddressChanged,
               fromCheckout,
               onOkGotItCallback,
               availabilityResponse,
               orderBucketsHashMap,
               orderItem,
               quantity,
               availabilityLogModel_ToBePassedOnOtherRequests,
               onCancelCallback
           )
           )
       }
    }
}
