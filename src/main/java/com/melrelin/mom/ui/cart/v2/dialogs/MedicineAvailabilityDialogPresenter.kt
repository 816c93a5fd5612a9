/*
 * Drives the availability flow for one medicine. It holds the medicine and a listener, plus an
 * activity, progress dialog and search helper that outside code sets. requestAvailability sends
 * the item to SearchMedicineDataSource with an OrderSuccessCallback. checkAvailabilityAtLocation
 * queries the search helper with the user's delivery location and an AvailabilityCallback2.
 * checkAvailability waits for checkout properties before requesting. Methods that go through
 * activity or searchHelper with ?. do nothing while those are null, so activity must be set first,
 * for example by onOkGotItCallback.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import android.app.ProgressDialog
import android.os.Build
import android.text.Html
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.search_medicine.SearchMedicineApi
import com.melrelin.mom.ui.search_medicine.SearchMedicineDataSource
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.UserHelper

class MedicineAvailabilityDialogPresenter(mMedicine: Medicine,
                                 callback: MedicineActionListener)
{
    companion object

    var progressDialog: ProgressDialog? = null
    /**
     * Shared by the progress dialog, cart removal and UI-thread calls; most of them skip their
     * work while this is null.
     */
    var activity: Activity? = null
    var searchHelper: SearchMedicineApi? = null

    /**
     * Stores the passed activity before requesting, so later activity-based calls on this
     * presenter have a target.
     */
    val onOkGotItCallback: (AvailabilityResponse, Medicine, Int, AvailabilityLogModel_ToBePassedOnOtherRequests, Activity)->Unit = { availabilityResponse, medicine, index, availabilityLogModel_ToBePassedOnOtherRequests, activity ->
        this.activity = activity
        requestAvailability(activity, index, availabilityResponse, availabilityLogModel_ToBePassedOnOtherRequests)
    }

    /**
     * Reports the removal to the listener given as an argument, which need not be the presenter's
     * own callback.
     */
    val onCancelCallback:(MedicineActionListener, Medicine)->Unit = {callback, medicine ->
        callback.onMedicineRemoved(medicine)
    }

    val medicine: Medicine = mMedicine
    val callback: MedicineActionListener = callback

    /**
     * Returns early when a dialog is already showing, so repeated calls never stack dialogs;
     * otherwise a new one replaces the old reference.
     */
    fun showProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing)
                    return
            }

            // Uses the Holo light theme on Honeycomb and later, and the default theme below that.
            progressDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT)
            else
                ProgressDialog(activity)

            progressDialog!!.setMessage(Html.fromHtml("<b>" + "Please wait..." + "</b>"))
            progressDialog!!.isIndeterminate = true
            // Not cancelable, so the user cannot close it; in this class only runOnUi dismisses
            // it.
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        } catch (e: Exception) {
            // Any failure while building or showing the dialog is printed and swallowed, leaving
            // no dialog on screen.
            e.printStackTrace()
        }
    }

    /**
     * Returns the first bucket whose name equals bucketName, or null when the list is null or
     * nothing matches; a null name matches a bucket whose name is null.
     */
    fun findBucketByName(bucketName: String?, list: ArrayList<MyraOrderedDeliveryBucketsValues>?): MyraOrderedDeliveryBucketsValues? {
        return list?.find { it.bucket_name == bucketName }
    }

    fun removeItemFromCart2(medicine: Medicine, availabilityLogModel_toBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests?) {
        activity?.let {
            // Removes by the medicine's id and forwards the log model.
            CartManager.getInstance(it).removeItemFromCart(medicine.mId, availabilityLogModel_toBePassedOnOtherRequests, activity)
        }
    }

    fun checkAvailability(availabilityResponse: AvailabilityResponse,
                          order: Order,
                          index: Int,
                          availabilityLogModel_ToBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests) {

        // The request goes out only after the properties load; if activity is null at that moment,
        // nothing is sent.
        MyraCheckoutPropertiesManager.getInstance().loadProperties {
            activity?.let {
                requestAvailability(it, index, availabilityResponse, availabilityLogModel_ToBePassedOnOtherRequests)
            }
        }

    }

    fun requestAvailability(mContext: Activity, index: Int,
                            availabilityResponse: AvailabilityResponse,
                            availabilityLogModel_ToBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests
    ) {
        // the quantity sent to the server is counted in salable packs
        val looseQuantity = medicine.salablePacking.looseQuantity
        // For example, index 30 with looseQuantity 10 sends a quantity of 3.
        val quantityParsed = index.div(looseQuantity)
        SearchMedicineDataSource(mContext)
            .addOrderItem(medicine.mId, quantityParsed, availabilityLogModel_ToBePassedOnOtherRequests,
                OrderSuccessCallback(this, availabilityResponse))
    }

    fun checkAvailabilityAtLocation(index: Int, availabilityLogModel: AvailabilityLogModel) {
        val orderId = medicine.mId
        val userHelper = UserHelper.getInstance()
        // The nearest fulfilment centre id and the location id both come from the user's current
        // delivery location.
        val deliveryLocation = userHelper.deliveryLocation
        // Nothing is queried while searchHelper is unset.
        searchHelper?.checkAvailability(orderId, index, deliveryLocation.mNearestFcId,
            deliveryLocation.mId.toInt(), availabilityLogModel, AvailabilityCallback2(this, availabilityLogModel, index))
    }

    /**
     * Dismisses on the activity's UI thread; nothing happens when activity is null or the dialog
     * is not showing.
     */
    fun runOnUi() {
        activity?.runOnUiThread(Runnable {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        })
    }

    fun showOkGotItDialog(cartItemsAfterAddressChanged: CartItemsModel_AfterAddressChanged,
                          availabilityResponse: AvailabilityResponse,
                          index: Int,
                          availabilityLogModel_ToBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests,
                          initiatedFromAvailabilityConfirmation: Boolean,
                          onOkGotItCallback:(
                                             AvailabilityResponse,
                                             Medicine,
                                             Int,
                                             AvailabilityLogModel_ToBePassedOnOtherRequests,
                                             Activity)->Unit,
                          onCancelCallback:(MedicineActionListener, Medicine)->Unit
    ) {
        activity?.runOnUiThread(Runnable {
        })
    }
}
