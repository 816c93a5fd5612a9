/*
 * Drives the medicine search screen by combining search results, per-medicine availability
 * suggestions, an optional extended note and the cart order into one row list for the view. Typed
 * text goes onto a stack, and searchFromStack sends only the newest entry to the interactor and
 * marks a search as pending. An availability result goes through handleAvailabilityResponse, which
 * first loads delivery buckets if none are stored. It then goes through processAvailability, which
 * records a suggestion and then either adds the item through addOrderItem or addMedicine, or
 * stores the result on the medicine. Row updates take two steps in order: refreshSearchItems
 * rebuilds the list, then refreshView hands it to the view.
 */
package com.melrelin.mom.ui.search_medicine

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.base.BasePresenter
import com.melrelin.mom.common.AppConstants
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.cart.v2.dialogs.MedicineActionListener
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote
import com.melrelin.mom.ui.search_medicine.models.SearchListItem
import com.melrelin.mom.ui.search_medicine.models.Suggestion
import com.melrelin.mom.utils.AppsFlyerUtil
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import java.util.Stack
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

class SearchMedicinePresenterImpl(
    internal val interactor: SearchMedicineApi,
    internal val view: SearchListView,
    internal val availabilityLogContext: String
) : BasePresenter(), SearchMedicineView {

    /**
     * Last order received through onCartChanged, and null until the first change. addOrRemoveItem
     * scans its items to decide between asking for removal and checking availability.
     */
    private var cartOrder: Order? = null
    /**
     * Note appended as the final row by refreshSearchItems. It is set by updateSearchNote and
     * cleared by resetSearch.
     */
    private var searchNote: SearchExtendedNote? = null
    /**
     * Set to true when searchFromStack sends a query. Otherwise it changes only through
     * setSearchPending, and updateSearchButtons reads it.
     */
    private var searchPending: Boolean = false
    /**
     * Holds queued query texts. searchFromStack sends only the top entry and clears the rest, so
     * several queued texts produce one request.
     */
    private val searchStack = Stack<String>()
    /**
     * Current results. showMedicines replaces the reference, while resetSearch clears the list in
     * place.
     */
    private var medicineList: ArrayList<Medicine> = ArrayList()

    /**
     * Copy-on-write list, so the loops in refreshSearchItems and resetAddingState iterate a
     * snapshot while toDeliveryBucket removes and adds entries.
     */
    internal val suggestions = CopyOnWriteArrayList<Suggestion>()
    /**
     * Flat row list for the view: each medicine row, optionally followed by its suggestion row,
     * with the note row last.
     */
    private val searchItems = ArrayList<SearchListItem>()
    internal val logTag = "SearchMedicinePresenter - "
    private val itemActionListener = MedicineActionHandler(this)
    /**
     * Stored by showDeliveryBuckets after sorting. When this is null or empty,
     * handleAvailabilityResponse loads buckets before processing.
     */
    internal var deliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>? = null
    private val noteActionListener = AddExtendedItemAction(this)
    private val checkoutDialog = MedicineCartListener(this)


    /**
     * Registered with AvailabilityManager in showDeliveryBuckets and removed in onDestroy.
     */
    private val cartListener = AvailabilityListCallback(this)

    /**
     * Rebuilds searchItems without pushing them to the view, so callers follow with refreshView.
     * It also copies each matching suggestion's availability, delivery type, fulfilment text and
     * bucket onto the medicine. Example: medicines A and B, with a non-empty suggestion for B
     * only, give the rows A, B, B's suggestion, then the note if one is set.
     */
    internal fun refreshSearchItems() {
        view.showSearchResults(medicineList)
        searchItems?.clear()
        var suggestion: Suggestion?
        for (medicine in medicineList) {
            val medicineListItem = SearchListItem()
            medicineListItem.mMedicine = medicine
            searchItems?.add(medicineListItem)
            // Reset first, so a medicine whose suggestion is gone or has become empty no longer
            // shows a substitute row.
            medicine.isSubstituteVisible = false
            try {
                if (suggestions.size > 0) {
                    // Matches the suggestion's drug variation id against the medicine id.
                    suggestion = findSuggestion(suggestions, medicine.mId)
                    if (suggestion != null) {
                        val listItem = SearchListItem()
                        listItem.mSuggesions = suggestion

                        // A suggestion with no similar items adds no row, but its availability
                        // data still reaches the medicine below.
                        val list = suggestion.mSuggestion ?: emptyList()
                        if (list.isNotEmpty()) {
                            view.showSearchResults(suggestion.mSuggestion!!)
                            searchItems?.add(listItem)
                            medicine.isSubstituteVisible = true
                        }

                        medicine.mAvailabilityResponse = suggestion.mAvailability
                        medicine.mDeliveryType = suggestion.mDeliveryType
                        medicine.mFulfilmentText = suggestion.mFulfilmentText
                        medicine.deliveryBucket = suggestion.mDeliveryBucket
                    }
                }
            } catch (e: Exception) {
                // A failure for one medicine is reported, and the loop continues with the next.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // update Note
        searchNote?.let {
            val listItem = SearchListItem()
            listItem.searchExtendedNote = it
            searchItems?.add(listItem)
        }
    }

    /**
     * Always replaces the note with a fresh one in the add state. If the cart already has a note
     * with this name, the note switches to the added state and takes the message, which must then
     * be non-null.
     */
    internal fun updateSearchNote(itemName: String, message: String?) {
        val note = SearchExtendedNote(itemName, addButtonState = SearchExtendedNote.ADD_BUTTON_STATE_ADD)
        searchNote = note
        val instance = CartManager.getInstance(view.getActivityContext())
        if (instance.isNoteAlreadyAdded(note.itemName)) {
            note.messsage = message!!
            note.addButtonState = SearchExtendedNote.ADD_BUTTON_STATE_ADDED
        }
    }

    internal fun trackSearch(query: String, from: Boolean) {
        try {
            // Analytics failures are logged and swallowed, so the search continues.
            AppsFlyerUtil.afSearch(view.getActivityContext(), query, from)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().log("AppsFlyerUtil.afSearch failed")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Does nothing when the stack is empty or its top entry is blank, and a blank top is left in
     * place. Example: the stack [a, ab, abc] sends abc and leaves the stack empty.
     */
    private fun searchFromStack(doNotLoadLocation: Boolean) {
        if (!searchStack.isEmpty()) {
            val textToSearch = searchStack.peek()
            if (textToSearch?.isNotBlank() == true) {
                val poppedText = searchStack.pop() // pop last text
                searchStack.clear() // pop remaining call so they are not called again
                searchPending = true
                // Runs after the pending flag is set, so setRefreshing receives false and
                // setButtonEnabled receives true.
                updateSearchButtons()

                // The sent text is boxed in a Ref for the callback, together with the flag that
                // says whether location loading is skipped.
                interactor.searchMedicine2(poppedText, MedicineSearchCallback(this, Ref.ObjectRef<String>().apply { element = poppedText }, doNotLoadLocation))
            }
        }
    }

    /**
     * Returns the first suggestion whose non-null drug variation id equals the medicine id, or
     * null when none matches.
     */
    private fun findSuggestion(
        suggestions: CopyOnWriteArrayList<Suggestion>,
        mMedicineId: Long
    ): Suggestion? {
        var suggestion: Suggestion? = null
        for (mSuggestion in suggestions) {
            if (mSuggestion.mSuggestionDvID != null && mSuggestion.mSuggestionDvID == mMedicineId) {
                suggestion = mSuggestion
                break
            }
        }
        return suggestion
    }

    internal fun checkAvailability(
        medicine: Medicine,
        quantity: Int,
        cartCheck: Boolean,
        availabilityLogModel: AvailabilityLogModel
    ) {
        // Pushes the current rows to the view before the request starts.
        refreshView()
        // check for Availability
        interactor.checkAvailability(
            medicine.mId,
            quantity * medicine.salablePacking.looseQuantity,
            UserHelper.getInstance().deliveryLocation.mNearestFcId,
            UserHelper.getInstance().deliveryLocation.mId.toInt(),
            availabilityLogModel,
            AvailabilityCallback(this, medicine, quantity, cartCheck, availabilityLogModel)
        )
    }

    private fun checkSubstituteAvailability(
        medicine: Medicine,
        quantity: Int,
        availabilityLogModel: AvailabilityLogModel
    ) {
        // Sends the same request as checkAvailability, but without refreshing the rows, and only
        // the medicine goes to SimilarItemsCallback.
        interactor.checkAvailability(
            medicine.mId,
            quantity * medicine.salablePacking.looseQuantity,
            UserHelper.getInstance().deliveryLocation.mNearestFcId,
            UserHelper.getInstance().deliveryLocation.mId.toInt(),
            availabilityLogModel,
            SimilarItemsCallback(this, medicine)
        )
    }

    /**
     * Looks up a loaded bucket whose name equals the result's delivery type and stores a
     * suggestion built from the similar items. A missing bucket is reported to crash logging, but
     * the suggestion is still stored with a null bucket and null is returned.
     */
    override fun toDeliveryBucket(mResult: AvailabilityResponse): MyraOrderedDeliveryBucketsValues? {
        FirebaseCrashlytics.getInstance().log("$logTag parseAvailabilityResponseAndAddToList -  availabilityResponse - " + mResult.toJSONString())
        val bucket: MyraOrderedDeliveryBucketsValues? =
            findBucketByName(mResult.deliveryType)
        if (bucket == null) {
            try {
                FirebaseCrashlytics.getInstance().log("$logTag parseAvailabilityResponseAndAddToList - " + " CCM Buckets - " + deliveryBuckets?.let { it.toJSONString() })
                // Thrown and caught straight away, so a recorded exception reaches the crash
                // report and execution continues.
                throw RuntimeException("mBucket is null")
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }
        val suggestion = Suggestion()
        val suggestionItems = ArrayList<Medicine>()
        suggestion.mSuggestion = suggestionItems

        suggestionItems.addAll(mResult.similarItems?.mItems ?: emptyList())
        suggestion.mDeliveryType = mResult.deliveryType
        suggestion.mSuggestionDvID = mResult.drugVariationId
        suggestion.mFulfilmentText = mResult.fulfilmentText
        suggestion.mSuggestionsText = mResult.similarItems?.mText
        suggestion.mAvailability = mResult
        suggestion.mDeliveryBucket = bucket

        // The bucket, possibly null, is also written back onto the response.
        mResult.mBucket = bucket
        // Suggestions for the same drug variation match, so a repeated check replaces its earlier
        // suggestion instead of adding a duplicate.
        try {
            // replace any earlier suggestion for the same availability result
            suggestions.removeAll(ResponseSuggestionMatcher(mResult))
            suggestions.add(suggestion)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return bucket
    }


    override fun showDeliveryBuckets(mBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        // Sorting is skipped for zero or one bucket.
        if (mBuckets.size > 1) {
            mBuckets.sortWith(DeliveryTimeComparator())
        }
        // Keeps the given list itself, sorted in place.
        deliveryBuckets = mBuckets

        // The listener is registered only after the buckets are stored.
        AvailabilityManager.getInstance()?.addListener(cartListener, true)
    }

    /**
     * Linear scan by bucket_name. It returns null when no buckets are loaded or no name matches.
     */
    private fun findBucketByName(s: String?): MyraOrderedDeliveryBucketsValues? {
        deliveryBuckets?.let {
            for (deliveryBucketsValues in it) {
                if (deliveryBucketsValues.bucket_name == s) {
                    return deliveryBucketsValues
                }
            }
        }
        return null
    }

    internal fun loadSubstitutes(medicine: Medicine) {
        // Checks one unit of the medicine, logged as a substitute retrieval, and the answer goes
        // to SimilarItemsCallback.
        val availabilityLogModel = AvailabilityLogModel("user", availabilityLogContext, "retrieve_substitutes")
        checkSubstituteAvailability(medicine, 1, availabilityLogModel)
    }

    internal fun hasSubstitute(medicine: Medicine?): Boolean {
        // Throws if medicine is null. Returns true only for a discontinued medicine that has a
        // substitute.
        return if (medicine!!.mIsDiscontinued) {
            medicine.mSubstitute != null
        } else {
            false
        }
    }

    internal fun addOrRemoveItem(medicine: Medicine, drugVariationId: Long?, quantity: Int) {
        // find item in basket
        val availabilityLogModel_Cart = AvailabilityLogModel(
            "user",
            availabilityLogContext,
            "similar_items",
            "added",
            "$drugVariationId"
        )
        // When the cart already holds this drug variation id, a removal prompt is shown with
        // AddToCartLogAction and LogAvailabilityAction as its actions, and the method returns.
        cartOrder?.let {
            for (orderItem in it.mOrderItems ?: emptyList()) {
                // A null drugVariationId never equals a Long, so it falls through to the
                // availability check.
                if (orderItem.mDrugVariationId.toLong() == drugVariationId) {
                    view.showOkDialog("Do you want to remove " + orderItem.mMedicine.mFormattedName,
                        AddToCartLogAction
                            (this, medicine, drugVariationId, Ref.ObjectRef<AvailabilityLogModel>().apply { element = availabilityLogModel_Cart }),
                        LogAvailabilityAction(this, medicine, Ref.ObjectRef<AvailabilityLogModel>().apply { element = availabilityLogModel_Cart }))
                    return
                }
            }
        }
        // Otherwise checks one unit with cartCheck false.
        checkAvailability(medicine, 1, false, availabilityLogModel_Cart)
    }

    internal fun showCheckoutProperties(mMedicine: Medicine, suggestions: ArrayList<Medicine>) {
        // Once the checkout properties load, SuggestionAdder receives the suggestions and the
        // medicine.
        MyraCheckoutPropertiesManager.getInstance().loadProperties(SuggestionAdder(this, suggestions, mMedicine))
    }

    internal fun trackRequests(uuid: Long, toBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests) {
        // Passes the uuid and log model on to interactor.deleteItem.
        interactor.deleteItem(uuid, toBePassedOnOtherRequests)
    }

    override fun showLocation(mLocation: Location) {
        // The progress dialog stays up while the location update runs, and
        // DeliveryLocationCallback receives the location.
        view.showProgressDialog("Please wait..")
        interactor.updateLocation(mLocation, DeliveryLocationCallback(this, mLocation))
    }

    override fun updateLocationView(mLocation: Location) {
        // Shows the short address, then the full one, then resubmits the current query for the new
        // location.
        view.showInfoMessage(mLocation.mShortAddress.mShortAddress + ", " + mLocation.mShortAddress.mFullAddress)
        submitSearch()
    }

    fun checkItemAvailability(
        mMedicine: Medicine,
        availabilityLogModel: AvailabilityLogModel,
        mResult: AvailabilityResponse?
    ) {
        // Uses a fixed fallback uuid when the result or its uuid is null.
        val uuid = if (mResult?.uuid != null) mResult.uuid else "Search_NUll"

        val logmodel = AvailabilityLogModel_ToBePassedOnOtherRequests(uuid!!, availabilityLogModel.source)
        // Adds the medicine itself. AddToCartOrderCallback receives the log model, the medicine
        // and the result.
        interactor.addMedicine(
            mMedicine,
            true,
            logmodel,
            AddToCartOrderCallback(this, availabilityLogModel, mMedicine, mResult)
        )
    }

    /**
     * Reached when cartCheck is set. It adds an order item by medicine id and quantity, with the
     * same uuid fallback as checkItemAvailability.
     */
    fun confirmAvailability(
        mMedicine: Medicine,
        quantity: Int,
        availabilityLogModel: AvailabilityLogModel,
        mResult: AvailabilityResponse
    ) {
        val uuid = if (mResult.uuid != null) mResult.uuid else "Search_NUll"
        val logmodel = AvailabilityLogModel_ToBePassedOnOtherRequests(uuid!!, availabilityLogModel.source)
        interactor.addOrderItem(
            mMedicine.mId, quantity, logmodel,
            MedicineOrderCallback(this, mMedicine)
        )
    }

    fun resetSearch() {
        // The results list is cleared in place, so any other holder of the same list also sees it
        // empty.
        medicineList.clear()
        suggestions.clear()
        searchItems.clear()
        searchNote = null
        // Rebuilds the list and pushes it, which leaves the view with no rows.
        refreshSearchItems()
        refreshView()
    }

    override fun showMessage(mText: String) {
        try {
            searchStack.push(mText)

            // Each call gets its own Timer and a SearchStackCheckTask that runs one second later,
            // carrying this text.
            val timer = Timer()
            timer.schedule(SearchStackCheckTask(this, mText, "searchTextChanged - "), 1000)
            updateSearchButtons()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .log("$logTag searchTextChanged -  mText = $mText, searchStack = ${searchStack.toJSONString()}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun getCartOrder(): Order? {
        return cartOrder
    }

    fun getCheckoutDialog(): MedicineActionListener {
        return checkoutDialog
    }

    override fun showLoading() {
        // Passes the availability log context to view.showError.
        view.showError(availabilityLogContext)
    }

    fun getSearchStack(): Stack<String> {
        // Returns the live stack, not a copy.
        return searchStack
    }

    override fun hideLoading() {
        // Clears every part of the search state and pushes the empty list.
        resetSearch()
    }

    /**
     * Clears the adding flag of every listed and suggested medicine, so no row keeps showing its
     * pending add.
     */
    fun resetAddingState() {
        medicineList.forEach { it.isAdding = false }
        suggestions.forEach { suggestion -> suggestion.mSuggestion.forEach { it.isAdding = false } }
    }

    fun isSearchPending(): Boolean {
        return searchPending
    }

    override fun showMedicines(mMedicines: ArrayList<Medicine>) {
        // Keeps the given list by reference, so a later resetSearch clears that same list.
        medicineList = mMedicines
        refreshSearchItems()
        refreshView()
    }

    /**
     * Stores the order, then rebuilds and pushes the rows and notifies the availability listeners.
     * Example: a count of 1 gives the title "1 Item" and 3 gives "3 Items". A null order or a
     * count of 0 only sets loading off.
     */
    override fun onCartChanged(order: Order?) {
        cartOrder = order
        refreshSearchItems()
        refreshView()
        AvailabilityManager.getInstance()?.notifyAvailabilitiesChanged()
        order?.let {
            val totalItemsCount = it.totalItemsCount
            if (totalItemsCount == 0) {
                view.setLoading(false)
            } else {
                view.setLoading(true)
                view.setTitle(totalItemsCount.toString() + " Item" + if (totalItemsCount == 1) "" else "s")
            }
        } ?: view.setLoading(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters cartListener after the base cleanup has run.
        AvailabilityManager.getInstance()?.removeListener(cartListener)
    }

    /**
     * On success, processes the result directly when buckets are present. Otherwise it loads them
     * first, and BucketsLoadedAction carries every argument onward. On failure, shows the status
     * message, or the default error message, in a bottom dialog with DialogDismissAction.
     */
    fun handleAvailabilityResponse(
        mResult: AvailabilityResponse,
        mMedicine: Medicine,
        quantity: Int,
        cartCheck: Boolean,
        availabilityLogModel: AvailabilityLogModel
    ) {
        if (mResult.isSuccess) {
            val logtag = "onAvailabilityAdiResponse - "
            if (deliveryBuckets?.isNotEmpty() != true) {
                FirebaseCrashlytics.getInstance().log("$logTag $logtag mBuckets are empty, so loading from ccm server")

                MyraOrderedDeliveryBucketsManager.getInstance()
                    .loadProperties(
                        BucketsLoadedAction(
                            this,
                            logtag,
                            mResult,
                            mMedicine,
                            quantity,
                            cartCheck,
                            availabilityLogModel
                        )
                    )
            } else {
                processAvailability(mResult, mMedicine, quantity, cartCheck, availabilityLogModel)
            }
        } else {
            val message = mResult.mStatus?.mMessage ?: AppConstants.errorMessage
            view.showBottomOkDialog(message, DialogDismissAction(this))
        }
    }

    /**
     * Always records the suggestion through toDeliveryBucket first. A deliverable bucket leads to
     * confirmAvailability when cartCheck is set and to checkItemAvailability otherwise. A null or
     * undeliverable bucket only stores the response on the medicine and refreshes the rows.
     */
    fun processAvailability(
        mResult: AvailabilityResponse,
        mMedicine: Medicine,
        quantity: Int,
        cartCheck: Boolean,
        availabilityLogModel: AvailabilityLogModel
    ) {
        val buckets = toDeliveryBucket(mResult)
        if (buckets?.isDeliverable == true) {
            if (cartCheck) {
                confirmAvailability(mMedicine, quantity, availabilityLogModel, mResult)
            } else {
                checkItemAvailability(mMedicine, availabilityLogModel, mResult)
            }
        } else {
            mMedicine.mAvailabilityResponse = mResult
            refreshSearchItems()
            refreshView()
        }
    }

    override fun clearList() {
        // Rereads the view's location and reruns the search through updateLocationView.
        val mLocation = view.getLocation2()
        // view.getLocation2() must be set; the double-bang throws otherwise.
        updateLocationView(mLocation!!)
    }

    /**
     * Sends the rows with the item and note action handlers. Call refreshSearchItems first when
     * the data has changed.
     */
    fun refreshView() {
        view.showSearchItems(searchItems, itemActionListener, noteActionListener)
    }

    /**
     * Pushes the current query and sends it right away, without showMessage's one-second delay,
     * and location loading is not skipped.
     */
    fun submitSearch() {
        searchStack.push(view.getSearchQuery())
        searchFromStack(false)
    }

    /**
     * Refreshing is on only for a non-empty query with no search pending, and the button is
     * enabled exactly while a search is pending. Example: the query "ab" with no search pending
     * gives refreshing true and the button disabled.
     */
    fun updateSearchButtons() {
        var hasSuggestion = !view.getSearchQuery().isNullOrEmpty()
        if (searchPending) {
            hasSuggestion = false
        }
        view.setRefreshing(hasSuggestion)
        view.setButtonEnabled(searchPending)
    }

    /**
     * Updates no buttons, so a caller must call updateSearchButtons when the view has to change.
     */
    fun setSearchPending(searchPending: Boolean) {
        this.searchPending = searchPending
    }
}
