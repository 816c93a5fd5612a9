/*
 * Handles the configured delivery buckets for one item. For each bucket whose name equals the
 * availability's delivery type, it either adds the medicine through the owner when that bucket is
 * deliverable, or otherwise searches the shown cart containers for the item. If the item is found,
 * its medicine is removed from the cart and progress is shown. An empty list, or one with no
 * matching name, does nothing. A name listed twice repeats the action once per match.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import java.util.ArrayList
import java.util.TreeMap

internal class DeliveryTypeLambda(
    private val controller: BucketSelectionCallback,
    private val availability: AvailabilityResponse,
    private val activity: Activity,
    private val orderItem: OrderItem,
    private val itemIndex: Int,
    private val requests: AvailabilityLogModel_ToBePassedOnOtherRequests,
    private val itemsHolder: TreeMap<Int, CartItemModels_ContainerToShowOnView>
) : (ArrayList<MyraOrderedDeliveryBucketsValues>) -> Unit {

    override fun invoke(orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        handleDeliveryBuckets(orderDeliveryBucketsCCM)
    }

    private fun handleDeliveryBuckets(orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        orderDeliveryBucketsCCM.forEach { bucketVal ->
            val bucketName = availability.deliveryType
            val bucketNameFromCCM = bucketVal.bucket_name
            if (bucketNameFromCCM == bucketName) {
                // A null isDeliverable fails this check and takes the removal branch.
                if (bucketVal.isDeliverable == true) {
                    controller.owner.searchAndAddMedicine(
                        activity,
                        orderItem,
                        itemIndex,
                        availability,
                        requests
                    )
                } else {
                    // The bucket is not deliverable: look for the item among the shown buckets
                    var itemIsValidOnMom = false
                    val arrayList = itemsHolder
                    arrayList.forEach { (_, itemsContainer) ->
                        val drugsInContainer = itemsContainer.itemData
                        drugsInContainer.forEach { drug ->
                            if (drug.orderItem.mId === orderItem.mId) {
                                itemIsValidOnMom = true
                                // return@forEach ends only the current lambda call, so both loops
                                // continue, and the flag stays true once set.
                                return@forEach
                            }
                        }
                    }
                    // remove the item from the cart if it was found
                    if (itemIsValidOnMom == true) {
                        // Removal is triggered once per matching non-deliverable bucket, followed
                        // by the progress indicator.
                        controller.owner.removeMedicineFromCart(orderItem.mMedicine, requests)
                        controller.owner.showProgressOnUiThread()
                    }
                }
            }
        }
    }
}
