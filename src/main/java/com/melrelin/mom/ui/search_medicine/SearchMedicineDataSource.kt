/*
 * Carries out the search screen's data requests, using either the app's API client or the cart
 * manager fetched for the activity on each call. Rx-based calls do their work on the io scheduler
 * and deliver on the Android main thread, so ResultObserver callbacks can touch the view.
 * Responses and errors reach the caller through small consumer adapters. deleteItem and
 * checkAvailability hand off to CartManager directly, so threading and result delivery there are
 * CartManager's own.
 */
package com.melrelin.mom.ui.search_medicine

import android.app.Activity
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraBaseResponse
import com.melrelin.mom.api.response.SearchedMedicineData
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.UserHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class SearchMedicineDataSource(private val activity: Activity) : SearchMedicineApi {

    override fun searchMedicine2(mSearchWord: String, mOnFinishedListener: ResultObserver<SearchedMedicineData>) {
        MyraApplication.mInstance.getApi().searchMedicine(mSearchWord)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchedMedicineConsumer(mOnFinishedListener), ErrorNotifyConsumer(mOnFinishedListener))
    }

    /**
     * Fires the removal with no callback, so this method reports neither success nor failure.
     */
    override fun deleteItem(orderId: Long, logModel: AvailabilityLogModel_ToBePassedOnOtherRequests) {
        CartManager.getInstance(activity).removeItemFromCart(orderId, logModel, activity)
    }

    override fun addExtendedItem(searchExtendedNote: SearchExtendedNote, mOnFinishedListener: ResultObserver<SearchExtendedNote>) {
        // The caller's note is always sent with true and a new log model whose context is "user",
        // whatever the caller's context.
        CartManager.getInstance(activity).addExtendedToCart(searchExtendedNote, true, AvailabilityLogModel("user", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExtendedNoteConsumer(mOnFinishedListener), ErrorConsumer(mOnFinishedListener))
    }

    override fun addMedicine(mMedicine: Medicine, doShow: Boolean, logModel: AvailabilityLogModel_ToBePassedOnOtherRequests, mOnFinishedListener: ResultObserver<Order>) {
        // The quantity is fixed at 1; doShow and the log model pass through unchanged.
        CartManager.getInstance(activity).addToCartV2(mMedicine, 1, doShow, logModel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderConsumer(mOnFinishedListener), ErrorHandlerConsumer(mOnFinishedListener))
    }

    override fun updateLocation(mLocation: Location, c1: ResultObserver<Location>?) {
        // The request carries the current user's id, two nulls and the location's id. With a null
        // c1, AddressSelectionObserver drops both the result and any error.
        MyraApplication.mInstance.getApi().setDeliveryLocation(UserHelper.getInstance().user.mId, null, null, mLocation.mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddressSelectionObserver(c1))
    }

    override fun addOrderItem(orderId: Long, orderQuantity: Int, orderModel: AvailabilityLogModel_ToBePassedOnOtherRequests, c1: ResultObserver<Order>?) {
        // c1 may be null and is handed as is to both consumers.
        CartManager.getInstance(activity).changeItemQuantityV2(orderId, orderQuantity, orderModel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(NullSafeOrderConsumer(c1), NullSafeErrorConsumer(c1))
    }

    override fun checkAvailability(l1: Long, i: Int, i1: Int, i2: Int, availabilityLogModel: AvailabilityLogModel, mResult: ResultObserver<AvailabilityResponse>) {
        // The four numeric arguments pass through unchanged. The result arrives through an
        // AvailabilityResponseListener wrapping mResult, with no scheduler chosen here.
        CartManager.getInstance(activity).getMedicineAvailability(l1, i, i1, i2, availabilityLogModel, AvailabilityResponseListener(mResult))
    }

    override fun notifyUser2(drugVariationId: Long, mOrderId: Long, c1: ResultObserver<MyraBaseResponse>?) {
        // For example, drugVariationId 42 and mOrderId 7 give the body {drug_variation_id=42,
        // order_id=7}.
        val map = HashMap<String, Long>()
        map["drug_variation_id"] = drugVariationId
        map["order_id"] = mOrderId
        MyraApplication.mInstance.getApi().notifyUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BaseResponseConsumer(c1), NullSafeErrorHandler(c1))
    }
}
