/*
 * Sorts the cart's order items into delivery-bucket containers, using the server's per-item
 * availability responses and the ordered bucket list from configuration, for the cart screen and
 * for the address-change dialog, and it starts the time-slot requests for those containers. Each
 * map key is an index into the configured bucket list, so key order follows configuration order. A
 * run of following buckets that support clubbing is merged under the index of its last bucket.
 * Before grouping, the scheduling and clubbing flags of each response are copied onto the
 * configured buckets, and response.mBucket is written, so both input lists are changed in place.
 * After grouping, the title or header of each container is taken from its item whose bucket comes
 * latest in the list.
 */
package com.melrelin.mom.ui.cart.v2.availability

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_CartItemAsPerCartScreen_Object
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityResponse
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_BucketData
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ItemDataToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModelRequest
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModelRequestDvIds
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged_ItemData
import com.melrelin.mom.ui.cart.v2.checkout.availability.BulkAvailabilityInteractorImpl
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

import java.util.Collections
import java.util.TreeMap

import kotlin.jvm.internal.Ref

/**
 * Holds no instance state. Every member lives in the companion object, so callers reach the
 * functions through the class name, and the only stored value is the log prefix.
 */
abstract class CartUtils {
    companion object {
        /**
         * Prefix put on every Crashlytics log line written here; getLogTagValue returns the same
         * text.
         */
        private val logTag = "CartUtils - "

        /**
         * Builds the header row of an address-change group. It first writes the bucket into
         * response.mBucket, so the response object shared with the paired item row points at this
         * bucket too. A non-deliverable header carries the removal warning and a deliverable one
         * gets an empty warning.
         */
        private fun buildBucketItem(
            values: MyraOrderedDeliveryBucketsValues,
            response: AvailabilityResponse,
            isDeliverable: Boolean
        ): CartItemsModel_AfterAddressChanged_ItemData {
            response.mBucket = values
            // type 0: bucket header row
            return CartItemsModel_AfterAddressChanged_ItemData(
                deliveryTime = response.fulfilmentText,
                type = CartItemsModel_AfterAddressChanged_ItemData.HEADER,
                availabilityResponse = response,
                isDeliverable = isDeliverable,
                warningText = if (!isDeliverable) "These items will be removed from your cart" else ""
            )
        }

        /**
         * Builds the item row that follows a header. It leaves response.mBucket as it is, so
         * whatever bucket was last written there stays.
         */
        private fun buildOrderItemData(
            item: OrderItem,
            response: AvailabilityResponse,
            isDeliverable: Boolean
        ): CartItemsModel_AfterAddressChanged_ItemData {
            // type 1: order item row
            return CartItemsModel_AfterAddressChanged_ItemData(
                orderItem = item,
                type = CartItemsModel_AfterAddressChanged_ItemData.ITEM,
                availabilityResponse = response,
                isDeliverable = isDeliverable
            )
        }

        /**
         * Sorts each container's items in place with BucketPriorityComparator. Keys are not
         * changed, and lists of zero or one item are skipped.
         */
        private fun sortItemDataByType(map: TreeMap<Int, CartItemModels_ContainerToShowOnView>) {
            for ((index, container) in map) {
                if (container.itemData.size > 1) {
                    container.itemData.sortWith(BucketPriorityComparator())
                }
            }
        }

        /**
         * Copies the scheduling and clubbing flags from the responses onto every configured bucket
         * whose name equals the response's deliveryType. When several responses share a type, the
         * last one in the list wins. Buckets with no matching response keep the values they
         * already had. The clubbing loops in the grouping methods read these flags, so this must
         * run before them.
         */
        private fun updateBucketSchedulingFlags(
            buckets: ArrayList<MyraOrderedDeliveryBucketsValues>,
            responses: ArrayList<AvailabilityResponse>
        ) {
            for (response in responses) {
                for (bucket in buckets) {
                    if (response.deliveryType == bucket.bucket_name) {
                        bucket.is_delivery_scheduling_enabled =
                            response.isDeliverySchedulingEnabled
                        bucket.is_clubbbing_supported = response.isClubbingSupported
                    }
                }
            }
        }

        /**
         * Builds the availability request body: the nearest fulfilment-centre id and id of the
         * location, one entry per order item, and the four logging fields.
         */
        fun buildCartItemsRequest(
            order: Order,
            mLocation: Location,
            availabilityLogModel: AvailabilityLogModel
        ): CartItemsModelRequest {
            val nearestFcId = mLocation.mNearestFcId
            val mId = mLocation.mId

            val list = ArrayList<CartItemsModelRequestDvIds>()

            // Keeps order-item order. Two items with the same medicine give two entries, and
            // quantities are sent unchanged.
            order.mOrderItems.forEach {
                list.add(
                    CartItemsModelRequestDvIds(
                        it.mMedicine.mId,
                        it.mQuantity
                    )
                )
            }

            val cartItemsModelRequest = CartItemsModelRequest(
                nearestFcId,
                mId,
                list,
                availabilityLogModel.source,
                availabilityLogModel.context,
                availabilityLogModel.sub_context,
                availabilityLogModel.action
            )


            return cartItemsModelRequest
        }

        /**
         * Groups the items for the cart screen. Each response is matched to an order item by drug
         * variation id and then to the first configured bucket with the same name. Deliverable
         * items go into a container keyed by the end of the bucket's clubbing run, in ascending
         * key order. Items whose bucket is not deliverable go to the returned medicine list only.
         */
        fun getCartItemsAsPerCartScreen(
            order: Order,
            availabilityResponseList: ArrayList<AvailabilityResponse>,
            orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>
        ): CartItemModel_CartItemAsPerCartScreen_Object {
            val orderItems = ArrayList<OrderItem>()
            orderItems.addAll(order.mOrderItems)
            val nonDeliverableItems = ArrayList<Medicine>()
            val orderBucketsHashMap =
                TreeMap<Int, CartItemModels_ContainerToShowOnView>()
            // Done first so the clubbing and scheduling flags read below reflect these responses.
            updateBucketSchedulingFlags(
                buckets = orderDeliveryBucketsCCM,
                responses = availabilityResponseList
            )

            val responsesCount = availabilityResponseList.size

            for (i in 0 until responsesCount) {
                val response = availabilityResponseList[i]
                // Compares after widening the order item's id to Long. When two order items share
                // an id, both responses resolve to the first one.
                val orderItem =
                    orderItems.find { it.mDrugVariationId.toLong() == response.drugVariationId }
                if (orderItem != null) {
                    // Stops at the first bucket whose name matches. A response whose deliveryType
                    // is null or names no configured bucket is dropped from both the containers
                    // and the non-deliverable list.
                    buckets@ for (j in 0 until orderDeliveryBucketsCCM.size) {
                        val values = orderDeliveryBucketsCCM[j]
                        if (response.deliveryType != null && response.deliveryType == values.bucket_name) {
                            // A bucket with no deliverability value counts as not deliverable.
                            val isDeliverable = values.isDeliverable ?: false
                            if (isDeliverable) {
                                // extend to the following buckets that support clubbing
                                var endIndex = j
                                // Only the buckets after j are tested; bucket j's own clubbing
                                // flag does not matter. For example, with buckets A, B, C, D where
                                // B and C support clubbing and D does not: an item in A or B gets
                                // endIndex 2, an item in C stops at D and also gets 2, and an item
                                // in D gets 3.
                                var k = j + 1

                                while (k < orderDeliveryBucketsCCM.size && k <= orderDeliveryBucketsCCM.size) {
                                    if (orderDeliveryBucketsCCM.get(k).is_clubbbing_supported) {
                                        endIndex = k
                                    } else {
                                        break
                                    }
                                    k++
                                }

                                // The container already exists, so its bucketData stays as built
                                // for the first response that reached this key. This response only
                                // adds an item row.
                                if (orderBucketsHashMap.containsKey(endIndex)) {
                                    val valueBucketData = orderBucketsHashMap[endIndex]!!
                                    // Records the item's own bucket j, not the bucket at endIndex,
                                    // and the item keeps bucket j's name.
                                    response.mBucket = orderDeliveryBucketsCCM[j]
                                    val item = CartItemModels_ItemDataToShowOnView(
                                        response.shortFulFilmentText,
                                        orderItem,
                                        response,
                                        orderDeliveryBucketsCCM[j].bucket_name
                                    )
                                    valueBucketData.itemData.add(item)
                                } else {
                                    response.mBucket = orderDeliveryBucketsCCM[j]
                                    // The container's scheduling flag, delivery minutes and slot
                                    // formats come from the first response that lands on this key
                                    // and from its own bucket j. The view is set to show a date.
                                    val data = CartItemModels_BucketData(
                                        isDeliverySchedulingEnabled = orderDeliveryBucketsCCM[j].is_delivery_scheduling_enabled,
                                        timeInMinutes = response.deliveryTimeInMinutes,
                                        timeSlotAvailabilityFromatMap = response.timeSlotAvailabilityFormat,
                                        showView = CartItemModels_BucketData.SHOW_VIEW_DATE
                                    )

                                    val item = CartItemModels_ItemDataToShowOnView(
                                        response.shortFulFilmentText,
                                        orderItem,
                                        response,
                                        orderDeliveryBucketsCCM[j].bucket_name
                                    )

                                    val itemsData = ArrayList<CartItemModels_ItemDataToShowOnView>()
                                    itemsData.add(item)
                                    orderBucketsHashMap[endIndex] =
                                        CartItemModels_ContainerToShowOnView(
                                            bucketData = data,
                                            itemData = itemsData
                                        )
                                }
                            } else {
                                // Only the medicine is recorded and no container is made. If
                                // several responses resolve to the same order item, the same
                                // medicine can appear more than once.
                                nonDeliverableItems.add(orderItem.mMedicine)
                            }
                            break@buckets
                        }
                    }
                } else {
                    // No order item matches this response. Both lists are logged, a non-fatal
                    // exception is recorded, and the loop moves on to the next response.
                    FirebaseCrashlytics.getInstance().log(
                        "$logTag getCartItemAsPerCartScreen -  orderItems - ${orderItems.toJSONString()}"
                    )
                    FirebaseCrashlytics.getInstance().log(
                        "$logTag getCartItemAsPerCartScreen -  availabilityResponseList - ${availabilityResponseList.toJSONString()}"
                    )
                    try {
                        throw Exception("orderItem not found. dvId: ${response.drugVariationId}")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            // Sorting happens once, after all items are inserted, so the insertion order inside a
            // container does not matter.
            sortItemDataByType(orderBucketsHashMap)

            return CartItemModel_CartItemAsPerCartScreen_Object(
                orderBucketsHashMap,
                nonDeliverableItems
            )
        }

        /**
         * Builds the rows for the address-change dialog. Each key holds a header row followed by
         * item rows. Deliverable items are merged over following buckets that both support
         * clubbing and are deliverable. Non-deliverable items are grouped under their own bucket
         * index with the removal warning.
         */
        fun buildBucketItemsMap(
            order: Order,
            availabilityResponseList: ArrayList<AvailabilityResponse>,
            orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>
        ): TreeMap<Int, ArrayList<CartItemsModel_AfterAddressChanged_ItemData>> {

            val orderItems = ArrayList<OrderItem>()
            orderItems.addAll(order.mOrderItems)

            // Reverse order makes iteration yield the highest bucket index first, so
            // createAddressChangedModel lists later buckets before earlier ones.
            val orderBucketsHashMap =
                TreeMap<Int, ArrayList<CartItemsModel_AfterAddressChanged_ItemData>>(
                    Collections.reverseOrder()
                )

            updateBucketSchedulingFlags(
                buckets = orderDeliveryBucketsCCM,
                responses = availabilityResponseList
            )

            val responsesCount = availabilityResponseList.size

            // The response at position index is paired with the order item at the same position,
            // not by drug variation id. The two lists must line up, and a response past the last
            // order item throws IndexOutOfBoundsException.
            for (index in 0 until responsesCount) {
                val response = availabilityResponseList[index]
                for (j in 0 until orderDeliveryBucketsCCM.size) {
                    val values = orderDeliveryBucketsCCM[j]
                    if (response.deliveryType != null && response.deliveryType == values.bucket_name) {
                        val isDeliverable = values.isDeliverable ?: false
                        if (isDeliverable) {
                            // extend to the following deliverable buckets that support clubbing
                            var i = j
                            // For example, with A deliverable, B deliverable with clubbing, and C
                            // with clubbing but not deliverable, an item in A stops at B and is
                            // keyed 1. An item in C is not deliverable and is keyed 2 in the
                            // branch below.
                            while (
                                i + 1 < orderDeliveryBucketsCCM.size &&
                                i + 1 <= orderDeliveryBucketsCCM.size &&
                                orderDeliveryBucketsCCM[i + 1].is_clubbbing_supported &&
                                orderDeliveryBucketsCCM[i + 1].isDeliverable == true
                            ) {
                                i++
                            }

                            // A deliverable group's key is always a bucket whose isDeliverable is
                            // true, and a non-deliverable group's key is a bucket where it is not.
                            // The two kinds of group never share a key.
                            if (orderBucketsHashMap.containsKey(i)) {
                                // Only an item row is appended. The header keeps the response and
                                // fulfilment text of the first item that opened this group.
                                orderBucketsHashMap[i]!!.add(
                                    buildOrderItemData(
                                        item = orderItems[index],
                                        response = response,
                                        isDeliverable = isDeliverable
                                    )
                                )
                            } else {
                                // The header is built from the starting bucket j, not from the
                                // bucket i the group is keyed by. buildBucketItem also points this
                                // response's mBucket at j.
                                orderBucketsHashMap[i] = arrayListOf(
                                    buildBucketItem(
                                        values = orderDeliveryBucketsCCM[j],
                                        response = response, isDeliverable = isDeliverable
                                    ),
                                    buildOrderItemData(
                                        item = orderItems[index],
                                        response = response,
                                        isDeliverable = isDeliverable
                                    )
                                )
                            }
                        } else {
                            // Non-deliverable items are not merged across buckets. Each bucket
                            // gets its own group, whose header shows the removal warning.
                            if (orderBucketsHashMap.containsKey(j)) {
                                orderBucketsHashMap[j]!!.add(
                                    buildOrderItemData(
                                        item = orderItems[index],
                                        response = response,
                                        isDeliverable = isDeliverable
                                    )
                                )
                            } else {
                                orderBucketsHashMap[j] = arrayListOf(
                                    buildBucketItem(
                                        values = orderDeliveryBucketsCCM[j],
                                        response = response, isDeliverable = isDeliverable
                                    ),
                                    buildOrderItemData(
                                        item = orderItems[index],
                                        response = response,
                                        isDeliverable = isDeliverable
                                    )
                                )
                            }
                        }
                    }
                }
            }
            return orderBucketsHashMap
        }

        /**
         * Builds a one-group map for a single item. The response's deliveryType must name a
         * configured bucket and drugVariationId must be in the order, or the non-null assertions
         * below throw NullPointerException.
         */
        fun buildSingleItemBucketMap(
            drugVariationId: Long,
            order: Order,
            availabilityResponse: AvailabilityResponse,
            orderDeliveryBucketsCCM: java.util.ArrayList<MyraOrderedDeliveryBucketsValues>
        ): TreeMap<Int, ArrayList<CartItemsModel_AfterAddressChanged_ItemData>> {

            val bucketInfo =
                orderDeliveryBucketsCCM.find { it.bucket_name == availabilityResponse.deliveryType }

            val orderItem = order.mOrderItems.find { it.mDrugVariationId.toLong() == drugVariationId }

            val orderBucketsHashMap =
                TreeMap<Int, ArrayList<CartItemsModel_AfterAddressChanged_ItemData>>()

            // Applies only when the found bucket has no deliverability value. A missing bucket
            // fails at the assertion instead.
            val isDeliverable = bucketInfo?.isDeliverable ?: false
            // A single key 0 holds the header row and then the item row.
            orderBucketsHashMap[0] = arrayListOf(
                buildBucketItem(
                    values = bucketInfo!!,
                    response = availabilityResponse,
                    isDeliverable = isDeliverable
                ),
                buildOrderItemData(
                    item = orderItem!!,
                    response = availabilityResponse,
                    isDeliverable = isDeliverable
                )
            )
            return orderBucketsHashMap
        }

        /**
         * Flattens every group's rows into one list in the map's iteration order, under the dialog
         * title taken from the checkout configuration. For a map from buildBucketItemsMap, the
         * highest bucket index comes first.
         */
        fun createAddressChangedModel(
            orderBucketsHashMap: TreeMap<Int, ArrayList<CartItemsModel_AfterAddressChanged_ItemData>>,
            ccmCheckoutProperties: MyraCheckoutPropertiesValues
        ): CartItemsModel_AfterAddressChanged {
            val addressChangedModel = CartItemsModel_AfterAddressChanged(
                ccmCheckoutProperties.dialog_change_in_address_showing_new_availability,
                itemsList = arrayListOf()
            )

            for (key in orderBucketsHashMap.keys) {
                addressChangedModel.itemsList.addAll(
                    orderBucketsHashMap[key]!!
                )
            }

            return addressChangedModel
        }

        fun getLogTagValue(): String {
            return logTag
        }

        /**
         * Picks the containers that need a time-slot request. In each container, the first item
         * whose response enables scheduling, while the container's bucketData also enables it,
         * decides for the whole container. The returned map holds the same container objects under
         * the same keys.
         */
        fun filterTimeSlotBuckets(orderBucketsHashMap: java.util.TreeMap<Int, CartItemModels_ContainerToShowOnView>): TreeMap<Int, CartItemModels_ContainerToShowOnView> {
            val timeSlotBucketMap = TreeMap<Int, CartItemModels_ContainerToShowOnView>()
            for ((index, bucket) in orderBucketsHashMap) {
                for (data in bucket.itemData) {
                    // Both branches below end with break, so later items in the container are
                    // never looked at. A container where no item passes this test is left out.
                    if (bucket.bucketData.isDeliverySchedulingEnabled && data.availabilityResponse.isDeliverySchedulingEnabled) {
                        // The deciding item has no slot formats, so the payload is logged, a
                        // non-fatal exception is recorded and the container is left out.
                        if (data.availabilityResponse.timeSlotAvailabilityFormat.isNullOrEmpty()) {

                            FirebaseCrashlytics.getInstance().log(
                                "$logTag getTimeSlotApiRequestMap -  availabilityResponse - ${data.availabilityResponse.toJSONString()}"
                            )
                            FirebaseCrashlytics.getInstance().log(
                                "$logTag getTimeSlotApiRequestMap -  orderBycketsHashMap - ${orderBucketsHashMap.toJSONString()}"
                            )
                            try {
                                throw Exception("timeSlotAvailabilityFormat is NULL or Empty")
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }

                            break
                        } else {
                            // Writes into the caller's container as well, because the returned map
                            // shares the object.
                            bucket.bucketData.timeSlotAvailabilityFromatMap =
                                data.availabilityResponse.timeSlotAvailabilityFormat

                            if (!data.availabilityResponse.timeSlotAvailabilityFormat.isNullOrEmpty()) {
                                timeSlotBucketMap[index] = bucket
                            }
                            break
                        }
                    }
                }
            }
            return timeSlotBucketMap
        }

        /**
         * Reports whether a new set of responses would move any item to a different delivery type.
         * It rebuilds the cart-screen grouping, flattens the old and new containers, and compares
         * deliveryType per drug variation id. Container keys and titles are not compared.
         */
        fun hasBucketChanged(
            order: Order, previousOrderBucketsHashmap: TreeMap<Int, CartItemModels_ContainerToShowOnView>,
            availabilityResponseList: ArrayList<AvailabilityResponse>,
            orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>
        ): Boolean {

            // The rebuild has side effects: it rewrites the configured buckets' flags and each
            // response's mBucket.
            val newOrderBucketsHashMap = getCartItemsAsPerCartScreen(order, availabilityResponseList,
                orderDeliveryBucketsCCM).orderBucketsHashMap
            applyBucketTypes(newOrderBucketsHashMap, orderDeliveryBucketsCCM)

            val previousItems = mutableListOf<CartItemModels_ItemDataToShowOnView>()
            for ((_, value) in previousOrderBucketsHashmap) {
                previousItems.addAll(value.itemData)
            }

            val currentItems = mutableListOf<CartItemModels_ItemDataToShowOnView>()
            for ((_, value) in newOrderBucketsHashMap) {
                currentItems.addAll(value.itemData)
            }

            // A different item count, for example from a response left out of the new grouping,
            // counts as changed with no further checks.
            return if (previousItems.size != currentItems.size) {
                true
            } else {
                // When both maps are empty the loop never runs and this stays true. So 0 items
                // before and 0 after reports a change.
                var hasChanged = true
                for (currentItem in currentItems) {
                    // A new item with no old counterpart throws, and the exception is not caught
                    // here; it goes to the caller.
                    val previousItem = previousItems.firstOrNull {
                        currentItem.orderItem.mDrugVariationId == it.orderItem.mDrugVariationId
                    } ?: throw RuntimeException(
                        "previousItemData is null dvId: ${currentItem.orderItem.mDrugVariationId}, name: ${currentItem.orderItem.mMedicine.mFormattedName}"
                    )
                    if (previousItem.availabilityResponse.deliveryType == currentItem.availabilityResponse.deliveryType) {
                        hasChanged = false
                    } else {
                        return true
                    }
                }
                hasChanged
            }
        }

        /**
         * Requests time slots for each container chosen by filterTimeSlotBuckets and hands the
         * full map and the order to successCallback. The shared counters let the callbacks tell
         * when all requests are done. When no container qualifies, successCallback runs at once,
         * with no request made.
         */
        fun fetchTimeSlotsForBuckets(
            order: Order,
            orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>,
            cartItemsInteractor: BulkAvailabilityInteractorImpl,
            checkoutPropertiesValues: MyraCheckoutPropertiesValues,
            successCallback: (order: Order, orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>) -> Unit,
            failureCallback: (exception: Throwable) -> Unit
        ) {

            val timeSlotBucketMap = filterTimeSlotBuckets(orderBucketsHashMap = orderBucketsHashMap)

            // counters shared by all the callbacks of this request round
            val totalCount = Ref.IntRef()
            // Each chosen container sends exactly one request, so this count equals the number of
            // callbacks to expect.
            totalCount.element = timeSlotBucketMap.size
            val completedCount = Ref.IntRef()
            completedCount.element = 0

            if (!timeSlotBucketMap.isNullOrEmpty()) {
                for ((key, value) in timeSlotBucketMap) {
                    // only the first item of a bucket with scheduling enabled is used for the request
                    for (item in value.itemData) {
                        // Skipping items without scheduling reaches the same item that
                        // filterTimeSlotBuckets checked. Its formats were found non-empty there,
                        // so get(0) below has an element.
                        if (!item.availabilityResponse.isDeliverySchedulingEnabled) continue
                        value.bucketData.timeSlotAvailabilityFromatMap =
                            item.availabilityResponse.timeSlotAvailabilityFormat

                        // Wraps the container so the callback can reach it after the request
                        // returns.
                        val bucketData = Ref.ObjectRef<CartItemModels_ContainerToShowOnView>()
                        bucketData.element = timeSlotBucketMap[key]!!
                        val timeSlotUpdateCallback =
                            TimeSlotCallback(
                                bucketData, completedCount, totalCount,
                                successCallback, order, orderBucketsHashMap, failureCallback
                            )

                        // Only the first slot format is sent. The fulfilment-centre id comes from
                        // the user's current delivery location, not from the order.
                        cartItemsInteractor.fetchTimeSlotAvailability(UserHelper.getInstance().deliveryLocation.mNearestFcId,
                            item.availabilityResponse.timeSlotAvailabilityFormat!!.get(
                                0
                            ),
                            timeSlotUpdateCallback)
                        break
                    }
                }
            } else {
                successCallback(order, orderBucketsHashMap)
            }
        }

        /**
         * Sends one time-slot request for a given format, which may be null. SlotDetailsCallback
         * passes the result or error to the given functions, and no counters or containers are
         * involved.
         */
        fun fetchTimeSlotAvailability(
            cartItemsInteractor: BulkAvailabilityInteractorImpl,
            timeSlotAvailabilityFormat: HashMap<String, String>?,
            successCallback: (timeSlotAvailabilityList: java.util.ArrayList<CartItemModel_TimeSlotAvailabilityResponse>) -> Unit,
            failureCallback: (exception: Throwable) -> Unit
        ) {
            cartItemsInteractor.fetchTimeSlotAvailability(
                UserHelper.getInstance().deliveryLocation.mNearestFcId,
                timeSlotAvailabilityFormat,
                SlotDetailsCallback(
                    onSlotDetails = successCallback,
                    onError = failureCallback
                )
            )
        }

        /**
         * Points each group's header at the item whose bucket comes latest in the configured list,
         * and copies that item's response and fulfilment text into it. The map is changed in place
         * and returned. For example, with buckets A, B, C and rows in A (header), C and B, the
         * header ends with C's response, because B's index 1 is not above 2.
         */
        fun updateDeliveryDetails(
            orderBucketsHashMap: TreeMap<Int, kotlin.collections.ArrayList<CartItemsModel_AfterAddressChanged_ItemData>>,
            orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>
        ): TreeMap<Int, kotlin.collections.ArrayList<CartItemsModel_AfterAddressChanged_ItemData>> {

            orderBucketsHashMap.forEach { (index, items) ->
                var deliveryDetailsItem: CartItemsModel_AfterAddressChanged_ItemData? = null
                //get the highest priority bucket as per current sort order
                var nextSortOrder = -1

                items.forEach() {
                    // Rows before the header cannot update it, since deliveryDetailsItem is still
                    // null, but they still raise nextSortOrder. The builders here always put the
                    // header first.
                    if (it.type == CartItemsModel_AfterAddressChanged_ItemData.HEADER) {
                        deliveryDetailsItem = it
                    }

                    for (sortOrder in 0 until orderDeliveryBucketsCCM.size) {
                        // Every row, the header included, must carry a response or the assertion
                        // throws. The header row itself matches first and sets nextSortOrder to
                        // its own bucket.
                        if (sortOrder > nextSortOrder && orderDeliveryBucketsCCM[sortOrder].bucket_name ==
                            it.availabilityResponse!!.deliveryType
                        ) {
                            deliveryDetailsItem?.availabilityResponse = it.availabilityResponse
                            deliveryDetailsItem?.deliveryTime =
                                it.availabilityResponse?.fulfilmentText
                            nextSortOrder = sortOrder
                            break
                        }
                    }
                }
            }
            return orderBucketsHashMap
        }

        /**
         * No order-level action is known to the app yet, so the action asked for is only recorded.
         */
        fun handleOrderLevelAction(
            order: Order,
            orderLevelAction: String,
            availabilityResponseList: ArrayList<AvailabilityResponse>,
            orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>
        ) {
            FirebaseCrashlytics.getInstance().log(
                "$logTag handleOrderLevelAction - order: ${order.mId}, action: $orderLevelAction, items: ${availabilityResponseList.size}, buckets: ${orderDeliveryBucketsCCM.size}"
            )
        }

        /**
         * Sets each container's title and bucket type from its item whose bucket comes latest in
         * the configured list. The temporary map is keyed by the end of each bucket's clubbing
         * run, which for the same flags is the key getCartItemsAsPerCartScreen gave the container.
         * For example, with A, B, C where B and C support clubbing, items in A then C give the
         * title from C, and C then A gives the title from C as well.
         */
        fun applyBucketTypes(orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>, orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {
            val tempOrderBucketsHashMap =
                TreeMap<Int, CartItemModels_BucketData>()

            //get the highest priority bucket as per current sort order
            orderBucketsHashMap.forEach { (index, bucketValues) ->
                var nextSortOrder = -1
                // nextSortOrder restarts for each container, so one container's items do not limit
                // another's.
                bucketValues.itemData.forEach {
                    for (sortOrder in 0 until orderDeliveryBucketsCCM.size) {
                        // extend to the following buckets that support clubbing
                        var endIndex = sortOrder
                        var k = sortOrder + 1
                        while (k < orderDeliveryBucketsCCM.size) {
                            if (orderDeliveryBucketsCCM[k].is_clubbbing_supported) {
                                endIndex = k
                            } else {
                                break
                            }
                            k++
                        }

                        if (sortOrder > nextSortOrder) {
                            if (orderDeliveryBucketsCCM[sortOrder].bucket_name ==
                                it.ccmBucketType
                            ) {
                                // A later item with a later bucket puts to the same key again and
                                // replaces the earlier title. Containers whose items reach the
                                // same run end share one entry.
                                tempOrderBucketsHashMap.put(
                                    endIndex,
                                    CartItemModels_BucketData(
                                        cartItemsContainerTitle = it.availabilityResponse.cartBucketText,
                                        bucketType = it.ccmBucketType,
                                        timeInMinutes = -1
                                    )
                                )
                                nextSortOrder = sortOrder
                                break
                            }
                        }
                    }
                }
            }

            //Apply bucketType to orderMap
            tempOrderBucketsHashMap.forEach { (index, tempBucketValues) ->
                orderBucketsHashMap.containsKey(index)
                // Keys with no container are skipped by the safe calls. Only the title and bucket
                // type are copied; the timeInMinutes of -1 is not.
                orderBucketsHashMap[index]?.bucketData?.cartItemsContainerTitle =
                    tempBucketValues.cartItemsContainerTitle
                orderBucketsHashMap[index]?.bucketData?.bucketType =
                    tempBucketValues.bucketType

            }
        }
    }
}
