/*
 * Keeps a list of availability responses, tags each one with the delivery bucket whose bucket_name
 * equals its deliveryType, and tells registered listeners about changes. Setting, adding or
 * updating responses first loads the buckets through MyraOrderedDeliveryBucketsManager when none
 * are held, then makes the change inside the callback given to that load. Whole-list replacement
 * fires onAvailabilitiesChanged, while single inserts and updates fire onAvailabilityUpdated;
 * removing and clearing fire nothing. A companion holds one shared instance that callers create,
 * read and reset.
 */
package com.melrelin.mom.ui.cart.v2.availability

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager

class AvailabilityManager {
    /**
     * This same ArrayList is handed to listeners and returned by getAvailabilities, and after
     * replaceAvailabilities it is the caller's own list, so outside code sees every later change
     * to it.
     */
    private var availabilityResponses : ArrayList<AvailabilityResponse> = java.util.ArrayList()
    private var listeners : java.util.ArrayList<AvailabilityListener> = java.util.ArrayList()


    /**
     * Adding the same listener twice registers it twice, and it is then notified twice. With
     * callbackInstantly it gets the current list at once, even if that list is empty.
     */
    public fun addListener(listner :AvailabilityListener, callbackInstantly : Boolean){
        listeners.add(listner)
        if(callbackInstantly){
            listner.onAvailabilitiesChanged(availabilityResponses)
        }
    }

    /**
     * Removes only the first equal entry. The break stops iteration right after the remove, which
     * would otherwise throw ConcurrentModificationException on the next step.
     */
    fun removeListener(listner: AvailabilityListener) {
        for (l in listeners) {
            if (listner == l) {
                listeners.remove(l)
                break
            }
        }
    }
    /**
     * Each response gets its bucket, or null when no bucket name matches. The passed list then
     * becomes the stored list itself, and all listeners are notified.
     */
    private fun replaceAvailabilities(availabilityResponses: ArrayList<AvailabilityResponse>) {
        for(availabilityResponse in availabilityResponses){
            availabilityResponse.mBucket = findBucketByName(availabilityResponse.deliveryType)
        }
        this.availabilityResponses = availabilityResponses
        notifyAvailabilitiesChanged()
    }
    /**
     * A non-empty list replaces the stored one, loading buckets first if none are held.
     */
    fun setAvailabilities(availabilityResponsess: ArrayList<AvailabilityResponse>?) {
        if (availabilityResponsess != null && !availabilityResponsess.isEmpty()) {
            if (hasNoBuckets()) {
                loadBuckets(
                    { replaceAvailabilities(availabilityResponsess) }
                )
            } else {
                replaceAvailabilities(availabilityResponsess)
            }
        } else {
            // A null or empty input empties the existing list in place and notifies no listener,
            // yet anyone holding that list reference sees it empty.
            availabilityResponses.clear()
        }
    }
    /**
     * There is no check for an entry with the same drugVariationId, so findAvailability and
     * replaceAvailability act on the first match.
     */
    private fun insertAvailability(availabilityResponse: AvailabilityResponse) {
        availabilityResponse.mBucket = findBucketByName(availabilityResponse.deliveryType)
        availabilityResponses.add(availabilityResponse)
        for (listener in listeners) {
            listener.onAvailabilityUpdated(availabilityResponse)
        }
    }
    /**
     * The anonymous function object does the same job as the lambdas in the other mutators.
     */
    fun addAvailability(availabilityResponse: AvailabilityResponse) {
        if (hasNoBuckets()) {
            loadBuckets(
                  object :() -> Unit {
                  override fun invoke() {
                      insertAvailability(availabilityResponse)
                  }})

        } else {
            insertAvailability(availabilityResponse)
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getAvailabilities() : ArrayList<AvailabilityResponse>{
        return availabilityResponses
    }

    fun notifyAvailabilitiesChanged(){
        for (listener in listeners) {
            listener.onAvailabilitiesChanged(availabilityResponses)
        }
    }

    /**
     * Drops only the first entry with this id and notifies no listener.
     */
    fun removeAvailability(drugVariationId: Long) {
        val availabilityResponse = findAvailability(drugVariationId)
        if (availabilityResponse != null) {
            availabilityResponses.remove(availabilityResponse)
        }
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null.
     */
    fun findAvailability(drugVariationId: Long): AvailabilityResponse? {
        for (availabilityResponse in availabilityResponses) {
            if (availabilityResponse.drugVariationId == drugVariationId) {
                return availabilityResponse
            }
        }
        return null
    }

    /**
     * Stays null until setDeliveryBuckets or a completed load. While it is null or empty, every
     * mutator loads buckets before acting.
     */
    private var deliveryBuckets :ArrayList<MyraOrderedDeliveryBucketsValues>?=null
    fun setDeliveryBuckets(buckets : ArrayList<MyraOrderedDeliveryBucketsValues>?) {
        deliveryBuckets = buckets
    }

    /**
     * Uses Kotlin equality, so a null deliveryName matches a bucket whose name is also null.
     * Returns the first match or null.
     */
    private fun findBucketByName(deliveryName: String?) : MyraOrderedDeliveryBucketsValues? {
        var deliveryBucket: MyraOrderedDeliveryBucketsValues? = null
        if (deliveryBuckets != null) {
            for (bucket in deliveryBuckets!!) {
                if (bucket.bucket_name == deliveryName) {
                    deliveryBucket = bucket
                    break
                }
            }
        }
        return deliveryBucket
    }

    // Loads the delivery buckets, stores them and then runs the pending action
    private fun loadBuckets(
        runnable: () -> Unit
    ) {
        // Buckets are stored before the pending action runs, so the action's findBucketByName
        // lookups see them. If the loaded list is empty, the action still runs, with null buckets.
        MyraOrderedDeliveryBucketsManager.getInstance().loadProperties { buckets ->
            setDeliveryBuckets(buckets)
            runnable.invoke()
        }
    }

    /**
     * An empty list counts as missing, so an empty load result makes every later mutator load
     * again.
     */
    private fun hasNoBuckets() : Boolean {
        return deliveryBuckets == null || deliveryBuckets!!.isEmpty()
    }

    /**
     * Replacing at the found index keeps list order: for ids [5,7,9], updating id 7 does
     * removeAt(1) and then add(1, new), giving [5,new 7,9]. When no id matches, the list is
     * unchanged but listeners are still notified.
     */
    private fun replaceAvailability(availabilityResponse: AvailabilityResponse) {
        val availabilityResponse2 = availabilityResponse
        availabilityResponse2.mBucket = (findBucketByName(availabilityResponse2.deliveryType))
        val n = availabilityResponses.size
        var availabilityResponse3: AvailabilityResponse? = null
        var index = -1
        for (m in 0 until n) {
            if (availabilityResponses.get(m).drugVariationId == availabilityResponse2.drugVariationId) {
                index = m
                availabilityResponse3 = availabilityResponses.get(m)
                break
            }
        }
        if (availabilityResponse3 != null && index > -1) {
            availabilityResponses.removeAt(index)
            availabilityResponses.add(index, availabilityResponse2)
        }
        for (listener in listeners) {
            listener.onAvailabilityUpdated(availabilityResponse2)
        }
    }

    fun updateAvailability(availabilityResponse: AvailabilityResponse) {
        if (hasNoBuckets()) {
            loadBuckets(
            {
                replaceAvailability(availabilityResponse)
            }
            )
        } else {
            replaceAvailability(availabilityResponse)
        }
    }
    /**
     * getInstance and getCurrentInstance return the same field. It is null before createInstance
     * and after reset, and createInstance replaces any earlier instance.
     */
    companion object{
        private var instance: AvailabilityManager?=null
        public fun setInstance(avlManager: AvailabilityManager?){
            instance = avlManager
        }
        public fun getInstance():AvailabilityManager?{
            return instance
        }
        public fun getCurrentInstance():AvailabilityManager? {
            return getInstance()
        }
        public fun createInstance(){setInstance(AvailabilityManager())}
        public fun reset(){setInstance(null)}
    }
}
