/*
 * Handles the bulk availability response for a cart by deciding whether the availability dialog
 * must be shown. On success it loads checkout properties and then delivery-bucket config, and only
 * inside the innermost callback compares the cart order against the new availability info. It then
 * either builds a bucket map and dialog model for the presenter or passes straight through to the
 * presenter's success path. A server-reported failure or a thrown error instead dismisses progress
 * and shows an OK bottom sheet on the UI thread. Each branch depends on the presenter's activity,
 * which is also the key for the cart order.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.cart.v2.checkout.availability.AvailabilityInteractor
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import com.melrelin.mom.utils.updateAvailabilityDialogTitle
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

class BulkAvailabilityCallback2 constructor(
    val presenter: ItemAvailabilityChangedDialog,
    private val position: Int
) : AvailabilityInteractor.OnFinishedListener<BulkAvailabilityResponse> {
    override fun onSuccess(mResult: BulkAvailabilityResponse) {
        val TAG2 = "- doBulkApiHit - onFinished -"
        if (mResult.isSuccess) {
            // The two loads are nested, so the comparison below runs only after both config sets
            // have arrived.
            MyraCheckoutPropertiesManager.getInstance().loadProperties { ccmCheckoutProperties ->
                MyraOrderedDeliveryBucketsManager.getInstance().loadProperties { orderDeliveryBucketsCCM ->
                    val availabilityInfo = mResult.availabilityInfo
                    // The order is read from CartManager keyed by the presenter's activity, so
                    // that activity must be set before this response arrives.
                    val mOrder = CartManager.getInstance(presenter.activity).mOrder
                    // The !! throws if CartManager2 has no instance; its state supplies the
                    // current bucket map compared with the new availability info.
                    val hasAvailabilityChanged = presenter.canSkipUpdate(
                        mOrder,
                        CartManager2.getInstance()!!.stateObject.orderBucketsHashMap,
                        availabilityInfo, orderDeliveryBucketsCCM
                    )
                    // Crashlytics logging here and below happens only when the presenter's
                    // shouldLogData is set.
                    if (presenter.shouldLogData) {
                        FirebaseCrashlytics.getInstance().log(
                            presenter.tag + " " + TAG2
                                    + " hasAvailabilityChanged - " + hasAvailabilityChanged
                        )
                    }
                    // A true result from canSkipUpdate builds and shows the bulk dialog, while
                    // false goes to onSuccessUiThread with no model.
                    if (hasAvailabilityChanged) {
                        val orderBucketsHashMapForDialog =
                            CartUtils.buildBucketItemsMap(
                                mOrder, availabilityInfo, orderDeliveryBucketsCCM
                            )
                        if (presenter.shouldLogData) {
                            FirebaseCrashlytics.getInstance().log(
                                presenter.tag + " " + TAG2
                                        + " orderBucketsHashMapForDialog - " + orderBucketsHashMapForDialog.toJSONString()
                            )
                        }
                        // The map is updated in place, so the log after this records the changed
                        // map under a separate label.
                        CartUtils.updateDeliveryDetails(
                            orderBucketsHashMapForDialog,
                            orderDeliveryBucketsCCM
                        )
                        if (presenter.shouldLogData) {
                            FirebaseCrashlytics.getInstance().log(
                                presenter.tag + " " + TAG2
                                        + " orderBucketsHashMapForDialog - sortedDialogTitle - " + orderBucketsHashMapForDialog.toJSONString()
                            )
                        }
                        val addressChangedModel = CartUtils.createAddressChangedModel(
                            orderBucketsHashMapForDialog,
                            ccmCheckoutProperties
                        )
                        // The title depends on the source stored in the presenter's
                        // itemAvailabilityChangedModel.
                        updateAvailabilityDialogTitle(
                            presenter.itemAvailabilityChangedModel.source,
                            addressChangedModel,
                            ccmCheckoutProperties
                        )
                        presenter.showBulkAvailabilityDialogTask(addressChangedModel, mResult, position)
                    } else {
                        // The flag from itemAvailabilityChangedModel decides whether the success
                        // method runs when this branch is taken.
                        presenter.onSuccessUiThread(
                            null,
                            mResult,
                            position,
                            presenter.itemAvailabilityChangedModel.shouldCallSuccessMethodWhenAvailabilityNotChanged
                        )
                    }
                }
            }
        } else {
            // If the activity has been cleared, a failed response is dropped without showing
            // anything.
            if (presenter.activity != null) {
                // Dismissing and showing dialogs is moved to the UI thread because the callback
                // may arrive on another thread.
                presenter.activity!!.runOnUiThread {
                    presenter.progressDialog?.dismiss()
                    FirebaseCrashlytics.getInstance()
                        .log(presenter.tag + " " + TAG2 + " " + mResult.mStatus.mMessage)
                    CommonMethods.showOkBottomDialog(
                        mResult.mStatus.mMessage, presenter.activity!!
                            .resources.getString(R.string.app_name), presenter.activity!!, false
                    ) {
                        // Tapping OK hides the sheet first and then lets the presenter handle the
                        // cancel.
                        CommonMethods.hideBottomOkDialoge()
                        presenter.onDialogCancelCallback.invoke()
                    }
                }
            }
        }
    }

    /**
     * A thrown error is printed and, when an activity is attached, handed to ShowErrorDialogTask2
     * on the UI thread.
     */
    override fun onFailure(t: Throwable) {
        t.printStackTrace()
        if (presenter.activity != null) {
            presenter.activity!!.runOnUiThread(ShowErrorDialogTask2(this, t))
        }
    }

    /**
     * Nothing runs on completion; all handling happens in onSuccess and onFailure.
     */
    override fun onComplete() {}
}
