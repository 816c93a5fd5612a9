/*
 * Drives a list screen of server-defined page components, medicines, current orders and
 * placeholder rows, and handles add, remove and edit actions on medicines inside those components.
 * A load fetches either a named page's component list or a page by id, then stores the components,
 * loads the dynamic ones separately and rebuilds the flat `items` list that the view shows.
 * Medicine availability results are turned into `suggestions` matched against delivery buckets,
 * and these are copied back onto the listed medicines on each rebuild. Load timings from the
 * static and dynamic component requests are gathered in one shared analytics map and sent as a
 * single event.
 */
package com.melrelin.mom.home

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.HomeComponentsResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.api.response.StoreClosed
import com.melrelin.mom.base.BasePresenter
import com.melrelin.mom.models.Attributes
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.dialogs.MedicineActionListener
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityListener as AvailabilityChangeListener
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager
import com.melrelin.mom.ui.home.events.ComponentInteractionEvent
import com.melrelin.mom.ui.home.events.HomeFragmentLoadedEvent
import com.melrelin.mom.ui.home.events.LoadDynamicComponentAndOtherApisEvent
import com.melrelin.mom.ui.home.events.OnHomePageStaticComponentsLoaded
import com.melrelin.mom.ui.home.events.ToolbarTitleEvent
import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker
import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker_Dynamic
import com.melrelin.mom.ui.home.models.ComponentLoadTimeTracker_Static
import com.melrelin.mom.ui.search_medicine.SearchMedicineApi
import com.melrelin.mom.ui.search_medicine.models.SearchListItem
import com.melrelin.mom.ui.search_medicine.models.Suggestion
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.appendDefaultQueryParams
import com.melrelin.mom.utils.kotlinExtensions.getSameOrEmpty
import com.melrelin.mom.utils.kotlinExtensions.orDefault
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePresenter(
    val mView: MedicineListView,
    val mSearchInteractor: SearchMedicineApi,
    private val page: String,
    private val attributes: Attributes?,
    private val availabilityLogContext: String
) : BasePresenter(), CheckoutEventListener {
    /**
     * Components of the most recently applied page response; `buildItems` walks them in order, and
     * `updateComponent` replaces an entry by id or appends one.
     */
    private var components: ArrayList<HomeViewComponent>? = null
    /**
     * Delivery buckets matched by name against an availability response's delivery type; while
     * null or empty, `buildItems` and `onAvailabilityResult` first load bucket properties and
     * continue in a callback.
     */
    internal var deliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>? = null
    /**
     * Availability responses set from outside; each rebuild re-parses them into `suggestions`, so
     * they must be set before they can affect the listed medicines.
     */
    private var availabilityResponseList: ArrayList<AvailabilityResponse>? = null
    private var loadCompleted: Boolean = false
    /**
     * Reassigned to a new list on every `buildItems`, so any code holding the old reference sees
     * stale rows.
     */
    internal var items = ArrayList<HomeListItem>()
    private var homeResponse: HomeComponentsResponse? = null
    private var storeClosedList: ArrayList<StoreClosed> = ArrayList()
    internal var orders = ArrayList<Order>()
    /**
     * One suggestion per parsed availability response, looked up by drug variation id when copying
     * availability data onto medicines.
     */
    internal var suggestions = CopyOnWriteArrayList<Suggestion>()
    internal var showPlaceholders = true
    private var logTag = "HomePresenter"
    /**
     * Shared by the static and dynamic load trackers: static values stay here when dynamic
     * components are pending and are sent together with the dynamic ones, then the map is cleared.
     */
    private var analyticsParams: HashMap<String, Any> = HashMap()
    private val componentListener: (HomeViewComponent) -> Unit = HomeActionDispatcher(this)
    private var cartDialog: MedicineActionListener = MedicineDialogListener(this)

    private var cartChangeListener: AvailabilityChangeListener = AvailabilityListener(this)


    private fun hasNoAttributes(): Boolean = attributes == null

    private fun unregisterCartListener() {
        if (AvailabilityManager.getInstance() != null) {
            AvailabilityManager.getInstance()!!.removeListener(cartChangeListener)
        }
    }

    private fun isCategoriesPage() = page == "categories"

    private fun isHomePage() = page == "home"

    private fun registerCartListener() {
        if (AvailabilityManager.getInstance() != null) {
            AvailabilityManager.getInstance()!!.addListener(cartChangeListener, true)
        }
    }

    /**
     * Shows placeholders before the request so the list has shimmer rows until the response
     * arrives; the cart is not refreshed at this step.
     */
    private fun reloadPage(isRetry: Boolean) {
        showPlaceholders = true
        mView.setLoading(true)
        refreshItems(false)
        loadHomePage(isRetry)
    }

    /**
     * The callback runs when `MyraOrderedDeliveryBucketsManager` finishes loading, which lets
     * callers defer their work until buckets can be matched.
     */
    private fun loadBucketProperties(onLoaded: () -> Unit) {
        MyraOrderedDeliveryBucketsManager.getInstance()
            .loadProperties(DeliveryBucketsHandler(this, onLoaded))
    }



    /**
     * Each dynamic component is fetched on the io scheduler, and its result or error is handled on
     * the main thread, where both paths get the same tracker and id to record timing.
     */
    private fun loadDynamicComponent(componentId: String, componentLoadTimeTracker_Dynamic: ComponentLoadTimeTracker_Dynamic) {
        ApiClient.getCachedMyraApi().getComponentsDetails(componentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ComponentLoadConsumer(this,componentLoadTimeTracker_Dynamic,componentId), ComponentLoadErrorConsumer(this,componentLoadTimeTracker_Dynamic,componentId))
    }

    /**
     * With no attributes, the component list is fetched by the page name; otherwise the page is
     * fetched by `attributes.page_id`. The static tracker is created before the request, and
     * `isRetry` is passed through to the success handler.
     */
    private fun loadHomePage(isRetry: Boolean) {
        val componentLoadTimeTrackerStatic = Ref.ObjectRef<ComponentLoadTimeTracker_Static>().apply { element = ComponentLoadTimeTracker_Static() }
        putDeviceInfo()
        if (hasNoAttributes()) {
            ApiClient.getCachedMyraApi().getHomeComponentsList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeComponentsConsumer(this,componentLoadTimeTrackerStatic,isRetry), HomeErrorConsumer(this,componentLoadTimeTrackerStatic))
        } else {
            ApiClient.getCachedMyraApi().getPageDetails(attributes?.page_id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeComponentsConsumer2(this,componentLoadTimeTrackerStatic,isRetry), LoadErrorConsumer(this,componentLoadTimeTrackerStatic))
        }
    }

    /**
     * Requires `medicine_action` to be non-null, or the `!!` throws; when `mAction` is null
     * nothing happens beyond the interaction log.
     */
    internal fun addItemToCart(homeViewComponent: HomeViewComponent) {
        logComponentInteractionIfValid(
            homeViewComponent, "add item"
        )
        val medicineAction = homeViewComponent.attributes.medicine_action!!
        val action = homeViewComponent.attributes.medicine_action!!.ADD
        val medicine = homeViewComponent.attributes.medicine
        if (medicineAction.mAction != null) {
            if (medicineAction.mAction == action) {
                // ADD always checks availability for a single unit, logging the parent component
                // name as the source context.
                val log =
                    AvailabilityLogModel("user", availabilityLogContext, getParentComponentName(homeViewComponent), "added")
                addMedicineToCart(medicine!!, 1, false, log)
            } else if (medicineAction.mAction == medicineAction.REMOVE) {
                // When the medicine has no availability response yet, the delete request is logged
                // with a fixed fallback id instead of a uuid.
                var uuid =
                    medicine!!.mAvailabilityResponse?.uuid ?: "searchDelete_NUll"
                val otherLogs = AvailabilityLogModel_ToBePassedOnOtherRequests(uuid, "user")
                deleteMedicine(medicine!!.mId, otherLogs)
            } else if (medicineAction.mAction == medicineAction.EDIT) {
                // EDIT defers the change to a quantity dialog that receives the component and its
                // medicine.
                mView.showQuantitySelectionDialog(
                    CartQuantityLambda(
                        this, homeViewComponent, Ref.ObjectRef<Medicine?>().apply { element = medicine }
                    )
                )
            }
        }
    }

    /**
     * For sub-component calls the event is logged only when the component actually has
     * sub-components; analytics exceptions are printed and swallowed so logging never breaks
     * loading.
     */
    private fun logComponentsLoaded(mHomeViewComponent: HomeViewComponent, isSubComponent: Boolean) {
        try {
            if (isSubComponent) {
                    if (mHomeViewComponent.sub_components.orEmpty().isNotEmpty())
                        CleverTapUtil.getInstance()
                            .onComponentsLoaded(
                                mHomeViewComponent.name,
                                mHomeViewComponent.component_type
                            )
            } else {
                CleverTapUtil.getInstance()
                    .onComponentsLoaded(mHomeViewComponent.name, mHomeViewComponent.component_type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Called when a dynamic component arrives: it is made visible, and the rows are rebuilt with a
     * cart refresh. If `components` is null the component is not stored.
     */
    internal fun updateComponent(homeViewComponent: HomeViewComponent) {
        logComponentsLoaded(homeViewComponent, true)
        // `takeIf` turns a missing match (-1) into null, so an unknown id is appended rather than
        // used as an index.
        val componentIndex = components?.indexOfFirst { it.id == homeViewComponent.id }?.takeIf { it >= 0 }
        homeViewComponent.isVisible = true

        if (componentIndex != null) {
            components?.set(componentIndex, homeViewComponent)
        } else {
            components?.add(homeViewComponent)
        }
        refreshItems(true)
    }

    /**
     * Static components become visible at once, while dynamic ones stay hidden, appearing as
     * shimmer rows until `updateComponent` delivers them.
     */
    internal fun applyHomeResponse(response: HomeComponentsResponse, componentLoadTimeTracker_Static: ComponentLoadTimeTracker_Static, isRetry: Boolean) {
        homeResponse = response
        components?.clear()
        components = response.page.components
        EventBus.getDefault().post(ToolbarTitleEvent(response.page.name))
        logPageLoaded(response.page.name)
        // The dynamic tracker expects one result per dynamic component; for example, 2 dynamic
        // components out of 6 give `num_of_comp_requested` 2 and `num_of_comp` 4.
        val numberOfDynamicComponents = components?.count { it.isDynamic } ?: 0
        val componentTimeTracker_dynamic = ComponentLoadTimeTracker_Dynamic(initialLoadTimeInMillis = componentLoadTimeTracker_Static.initialLoadTimeInMillis, num_of_comp_requested = numberOfDynamicComponents)
        var numOfStaticComponents = 0
        components.orEmpty().forEach { component ->
            if (component.isDynamic) {
                component.isVisible = false
                // On the home page, dynamic components are not requested here; the posted
                // `OnHomePageStaticComponentsLoaded` event leads to `onMessageEvent`, which
                // requests them with the tracker the event carries.
                if (!isHomePage()) {
                    loadDynamicComponent(component.id.toString(),componentTimeTracker_dynamic)
                }
            } else {
                component.isVisible = true
                logComponentsLoaded(component, false)
                numOfStaticComponents++
            }
        }
        componentLoadTimeTracker_Static.num_of_comp = numOfStaticComponents
        // Passing whether dynamic components exist decides whether the timing event is sent now or
        // only after the last dynamic component is recorded.
        recordStaticComponentLoad(componentLoadTimeTracker_Static, true, (numberOfDynamicComponents > 0))
        refreshItems(true)
        if (isHomePage()) {
            EventBus.getDefault().post(OnHomePageStaticComponentsLoaded(isRetry, componentTimeTracker_dynamic))
        }
    }

    private fun logPageLoaded(pageName: String) {
        try {
            CleverTapUtil.getInstance().onPageLoaded(pageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds every `page_query_params` entry as a query parameter, plus the default parameters when
     * `auth` is true; a null title opens the page with an empty title.
     */
    internal fun openUrl(homeViewComponent: HomeViewComponent) {
        val builder =
            Uri.parse(homeViewComponent.attributes.url).buildUpon()
        homeViewComponent.attributes.page_query_params.orEmpty().forEach {
            builder.appendQueryParameter(it.key, it.value.toString())
        }
        if (homeViewComponent.attributes.auth == true) {
            builder.appendDefaultQueryParams()
        }
        val url = builder.build().toString()
        mView.openWebPage(url, homeViewComponent.attributes.title ?: "")
    }



    /**
     * Parses stored availability responses first so `suggestion` holds current entries, then
     * copies availability response, delivery type, fulfilment text and bucket from the suggestion
     * whose drug variation id equals each medicine's id. Each medicine's substitute flag is reset
     * to false.
     */
    internal fun updateMedicineSuggestions(
        medicineArrayList: ArrayList<Medicine>,
        suggestion: CopyOnWriteArrayList<Suggestion>
    ) {
        processAvailabilityResponses()
        mView.showMedicines(medicineArrayList)
        for (index in 0 until medicineArrayList.size) {
            val mMedicine = medicineArrayList[index]
            mMedicine.isSubstituteVisible = false
            try {
                if (suggestion.size > 0) {
                    val suggestionToAdd = findSuggestion(suggestion, mMedicine.mId)
                    if (suggestionToAdd != null) {
                        val item = SearchListItem()
                        item.mSuggesions = suggestionToAdd
                        mMedicine.mAvailabilityResponse = suggestionToAdd.mAvailability
                        mMedicine.mDeliveryType = suggestionToAdd.mDeliveryType
                        mMedicine.mFulfilmentText = suggestionToAdd.mFulfilmentText
                        mMedicine.deliveryBucket = suggestionToAdd.mDeliveryBucket
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }


    /**
     * Pass true to ask `AvailabilityManager` to notify availability listeners before the rows are
     * rebuilt.
     */
    internal fun refreshItems(isCartAvailable: Boolean) {
        if (isCartAvailable) {
            refreshCart()
        }
        buildItems()
        mView.showDialogAction(RefreshDialogLambda(this))
    }

    private fun deleteMedicine(
        medicine_id: Long,
        otherLogs: AvailabilityLogModel_ToBePassedOnOtherRequests
    ) {
        mSearchInteractor.deleteItem(medicine_id, otherLogs)
    }

    internal fun postAvailabilityResponses(availabilityResponseList: ArrayList<AvailabilityResponse>) {
        mView.showDialogAction(ReplaceCartItemsLambda(this, availabilityResponseList))
    }

    /**
     * If no response list has been set, the `!!` throws and the catch leaves `suggestions`
     * unchanged.
     */
    private fun processAvailabilityResponses() {
        try {
            availabilityResponseList!!.forEach {
                parseAvailabilityResponse(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one row for the component before its sub-component rows and one after, each built with
     * a different type argument, and collects each shown sub-component's medicine for availability
     * matching. Each shown sub-component must carry a medicine, or the `!!` throws.
     */
    private fun addSubComponents(
        mHomeViewComponent: HomeViewComponent,
        medicineArrayList: ArrayList<Medicine>,
        items: ArrayList<HomeListItem>
    ) {
        items.add(HomeListItem(mHomeViewComponent, 2))
        // A preview count of 0 or one larger than the list shows all sub-components: with 5
        // sub-components, 0 → 5, 3 → 3 and 8 → 5. A negative count passes this check and the loop
        // adds no sub-component rows.
        var previewCount = mHomeViewComponent.attributes.preview_count ?: 0
        if (previewCount == 0 || previewCount > mHomeViewComponent.sub_components.getSameOrEmpty()
                .size
        ) {
            previewCount = mHomeViewComponent.sub_components.getSameOrEmpty().size
        }

        for (index in 0 until previewCount) {
            val sub_component = mHomeViewComponent.sub_components!![index]
            items.add(HomeListItem(sub_component, 3))
            val medicine = mHomeViewComponent.sub_components[index].attributes.medicine!!
            medicineArrayList.add(medicine)
        }
        items.add(HomeListItem(mHomeViewComponent, 4))
    }

    /**
     * Only the first result per component key is counted, so a duplicate result for the same id
     * and name is ignored. When the received count reaches the requested count, the totals and
     * origin are added and the whole map, including any pending static values, is sent and
     * cleared. With 3 requested, the event fires on the third distinct result.
     */
    internal fun recordDynamicComponentLoad(componentLoadTimeTracker_Dynamic: ComponentLoadTimeTracker_Dynamic, componentId: String, homeViewComponent: HomeViewComponent?, success: Boolean) {
        // A failed or empty result has no component, so its key uses an empty name.
        val key = ComponentLoadTimeTracker_Dynamic.getComponentIdAndNameKey(componentId, homeViewComponent?.name ?: "")
        if (!analyticsParams.containsKey(ComponentLoadTimeTracker_Dynamic.getIndividualComponentLoadTimeKey(key))) {
            analyticsParams[ComponentLoadTimeTracker_Dynamic.getIndividualComponentLoadTimeKey(key)] = componentLoadTimeTracker_Dynamic.calculateIndividualComponentLoadTime().toString()
            analyticsParams[ComponentLoadTimeTracker_Dynamic.getIndividualComponentSuccessKey(key)] = success

            componentLoadTimeTracker_Dynamic.num_of_comp_received += 1
            if (componentLoadTimeTracker_Dynamic.num_of_comp_requested == componentLoadTimeTracker_Dynamic.num_of_comp_received) {
                componentLoadTimeTracker_Dynamic.calculateTotalLoadTime()

                analyticsParams[ComponentLoadTimeTracker.PAGE_LOAD_TIME] =
                    componentLoadTimeTracker_Dynamic.getPageLoadTime().toString()
                analyticsParams[ComponentLoadTimeTracker_Dynamic.getNumberOfComponentsKey()] =
                    componentLoadTimeTracker_Dynamic.num_of_comp_requested.toString()
                analyticsParams[ComponentLoadTimeTracker_Dynamic.getTotalLoadTimeKey()] =
                    componentLoadTimeTracker_Dynamic.totalLoadTimeInSecs.toString()
                // The origin is the page name, or `Page_Details_<page_id>` (with -1 when no id) if
                // the page name falls back to its default.
                val origin = page.orDefault("Page_Details_${attributes?.page_id.orDefault(-1)}")
                analyticsParams["origin"] = origin
                CleverTapUtil.getInstance().componentLoadTimeTrackerEvent(analyticsParams)
                analyticsParams.clear()
            }

        }
    }

    /**
     * Static values are written only when no load-time entry is pending in the map. With no
     * dynamic components the event is sent and the map cleared at once; otherwise the values wait
     * for `recordDynamicComponentLoad` to send them.
     */
    internal fun recordStaticComponentLoad(componentLoadTimeTracker_Static: ComponentLoadTimeTracker_Static, success: Boolean,
        hasDynamicComp: Boolean) {
        componentLoadTimeTracker_Static.calculateTotalLoadTime(success)

        if (!analyticsParams.containsKey(ComponentLoadTimeTracker_Static.getLoadTimeKey())) {
            analyticsParams[ComponentLoadTimeTracker_Static.getLoadTimeKey()] =
                componentLoadTimeTracker_Static.totalLoadTimeInSecs.orDefault(-1f).toString()
            analyticsParams[ComponentLoadTimeTracker_Static.getNumberOfComponentsKey()] =
                componentLoadTimeTracker_Static.num_of_comp.toString()
            analyticsParams[ComponentLoadTimeTracker_Static.getSuccessKey()] =
                componentLoadTimeTracker_Static.isSuccess
            if (!hasDynamicComp) {
                analyticsParams[ComponentLoadTimeTracker.PAGE_LOAD_TIME] =
                    componentLoadTimeTracker_Static.totalLoadTimeInSecs.orDefault(-1f).toString()
                val origin = page.orDefault("Page_Details_${attributes?.page_id.orDefault(-1)}")
                analyticsParams["origin"] = origin
                CleverTapUtil.getInstance().componentLoadTimeTrackerEvent(analyticsParams)
                analyticsParams.clear()
            }
        }
    }

    /**
     * Row order is: store-closed notices, a home-only row, current orders, components in server
     * order, then a trailing row. Medicines collected from listing components are then matched
     * against suggestions, either directly or after bucket properties load.
     */
    private fun buildItems() {
        items = ArrayList()
        if (showPlaceholders) {
            // placeholder rows shown while the page is loading
            items.add(HomeListItem(ShimmerState(-4, 1, false)))
            items.add(HomeListItem(ShimmerState(-1, 2, false)))
            items.add(HomeListItem(ShimmerState(-2, 2, true)))
            items.add(HomeListItem(ShimmerState(-3, 1, true)))
        } else {
            storeClosedList.forEach { storeClosed ->
                items.add(HomeListItem(storeClosed))
            }

            val medicineArrayList = ArrayList<Medicine>()
            if (isHomePage()) {
                items.add(HomeListItem(true))
            }
            // Each order gets its index and the total order count before its row is added.
            orders.getSameOrEmpty().forEachIndexed { index, order ->
                order.position = index
                order.size = orders.size
                items.add(HomeListItem(order))
            }


            // A hidden component keeps its place with a shimmer row keyed by its own id. A
            // `sku_listing` component with no sub-components adds no row at all.
            components.orEmpty().forEach { mHomeViewComponent ->
                if (mHomeViewComponent.isVisible) {
                    if (mHomeViewComponent.component_type != "sku_listing") {
                        items.add(HomeListItem(mHomeViewComponent))
                    } else if (mHomeViewComponent.sub_components.getSameOrEmpty()
                            .isNotEmpty()) {
                        addSubComponents(mHomeViewComponent, medicineArrayList, items)
                    }
                } else {
                    items.add(HomeListItem(
                        (ShimmerState(mHomeViewComponent.id, 2, true))
                    ))
                }
            }

            items.add(HomeListItem(11))
            // Without buckets, matching is deferred to the bucket-loading callback, which receives
            // the collected medicines.
            if (deliveryBuckets.isNullOrEmpty()) {
                loadBucketProperties(RefreshItemsLambda(this, Ref.ObjectRef<ArrayList<Medicine>>().apply { element = medicineArrayList }))
            } else {
                updateMedicineSuggestions(medicineArrayList, suggestions)
            }
        }
    }


    private fun logComponentInteraction(homeViewComponent: HomeViewComponent, interactionType: String) {
        CleverTapUtil.getInstance().onComponentsInteracted(
            homeViewComponent.component_type, homeViewComponent.name, getPageName(),
            interactionType, homeViewComponent.attributes.name
        )
    }

    /**
     * Only components with a non-negative id are logged, using the type and name of the parent
     * component that contains them.
     */
    private fun logComponentInteractionIfValid(
        homeViewComponent: HomeViewComponent,
        interactionType: String
    ) {
        if (homeViewComponent.id > -1) {
            CleverTapUtil.getInstance().onComponentsInteracted(
                getParentComponentType(
                    homeViewComponent
                ),
                getParentComponentName(homeViewComponent),
                getPageName(),
                interactionType,
                homeViewComponent.attributes.name
            )
        }
    }


    /**
     * Returns the first suggestion whose drug variation id equals the medicine id; a null id never
     * matches.
     */
    private fun findSuggestion(
        suggesionArrayList: CopyOnWriteArrayList<Suggestion>,
        mMedicineId: Long
    ): Suggestion? {
        suggesionArrayList.forEach { mSuggestion ->
            if (mSuggestion.mSuggestionDvID != null &&
                mSuggestion.mSuggestionDvID == mMedicineId
            ) {
                return mSuggestion
            }
        }
        return null
    }



    private fun refreshCart() {
        if (AvailabilityManager.getInstance() != null) {
            AvailabilityManager.getInstance()!!.notifyAvailabilitiesChanged()
        }
    }

    /**
     * The requested amount is counted in loose units: 2 packs of a packing whose `looseQuantity`
     * is 10 asks for 20. The current delivery location supplies the nearest fulfilment centre id
     * and the location id.
     */
    private fun addMedicineToCart(
        medicine: Medicine,
        quantity: Int,
        addAllSubstitutes: Boolean,
        availabilityLogModel: AvailabilityLogModel
    ) {
        mSearchInteractor.checkAvailability(
            medicine.mId,
            (quantity * medicine.getSalablePacking().looseQuantity),
            UserHelper.getInstance().deliveryLocation.mNearestFcId,
            UserHelper.getInstance().deliveryLocation.mId.toInt(),
            availabilityLogModel,
            AvailabilityResponseCallback(this, medicine, quantity, addAllSubstitutes, availabilityLogModel)
        )
    }

    private fun findBucketByName(deliveryType: String?): MyraOrderedDeliveryBucketsValues? {
        return deliveryBuckets?.firstOrNull { it.bucket_name == deliveryType }
    }

    /**
     * Scans every top-level component of the stored response, so the last parent containing the id
     * wins; the result is empty when there is no response, no parent, or a parent with a null
     * name.
     */
    internal fun getParentComponentName(homeViewComponent: HomeViewComponent): String {
        val components = homeResponse?.page?.components
        var parentComponentName = ""
        if (components == null) return parentComponentName
        for (component in components) {
            if (component.sub_components?.any { it.id == homeViewComponent.id } == true) {
                parentComponentName = component.name ?: ""
            }
        }
        return parentComponentName
    }

    /**
     * Uses the same last-match rule as `getParentComponentName`, returning an empty string when no
     * parent is found.
     */
    private fun getParentComponentType(homeViewComponent: HomeViewComponent): String {
        var componentType = ""
        homeResponse?.page?.components?.forEach { component ->
            if (component.sub_components?.any { it.id == homeViewComponent.id } == true) {
                componentType = component.component_type
            }
        }
        return componentType
    }

    private fun getPageName() = homeResponse?.page?.name ?: ""

    private fun putDeviceInfo() {
        analyticsParams["network_type"] = mView.getSearchText()
        analyticsParams["sim_operator_name"] = mView.getPageName()
    }

    internal fun openComponent(homeViewComponent: HomeViewComponent) {
        mView.openComponentDetails(homeViewComponent)
    }

    internal fun shareReferral(homeViewComponent: HomeViewComponent) {
        val builder = Uri.parse("https://referral.example").buildUpon()
        builder.appendDefaultQueryParams()
        val url = builder.build().toString()
        mView.openWebPage(url, "Refer and Earn")
        logComponentInteraction(homeViewComponent, "click")
    }

    /**
     * A component with no name gets an origin made from its parent's name and its attribute name,
     * such as `Offers_Vitamins` for parent `Offers` and attribute `Vitamins`.
     */
    internal fun openSearchPage(homeViewComponent: HomeViewComponent) {
        val name = homeViewComponent.name
        val origin = if (name.isNullOrEmpty()) {
            "${getParentComponentName(homeViewComponent)}_${homeViewComponent.attributes.name}"
        } else {
            name
        }
        mView.openSearch(homeViewComponent.attributes.search_term ?: "", origin)
    }

    internal fun openCartPage(homeViewComponent: HomeViewComponent) {
        mView.clearList()
    }

    /**
     * The list is always set up with the component listener, but the page reloads only when
     * visible and a delivery location exists; the home page also posts `HomeFragmentLoadedEvent`.
     */
    override fun setProgressVisible(isVisible: Boolean) {
        mView.setupHomeList(componentListener)
        if (UserHelper.getInstance().deliveryLocation != null && isVisible) {
            reloadPage(false)
        }
        if (isHomePage()) {
            EventBus.getDefault().post(HomeFragmentLoadedEvent())
        }
    }

    /**
     * On success the response is resolved against delivery buckets, loading them first when none
     * are held yet. On failure the server message, or a generic one, is shown in a bottom dialog.
     */
    fun onAvailabilityResult(
        mResult: AvailabilityResponse,
        mMedicine: Medicine,
        quantity: Int,
        addAllSubstitutes: Boolean,
        availabilityLogModel: AvailabilityLogModel
    ) {
        if (mResult.isSuccess()) {
            if (deliveryBuckets.isNullOrEmpty()) {
                FirebaseCrashlytics.getInstance().log("$logTag onAvailabilityAdiResponse -  mBuckets are empty, so loading from ccm server")
                loadBucketProperties(AvailabilityUpdateLambda(this,mResult, mMedicine, quantity, addAllSubstitutes, availabilityLogModel))
            } else {
                onDeliverabilityResolved(mResult, mMedicine, quantity, addAllSubstitutes, availabilityLogModel)
            }

        } else {
            val msg = mResult.mStatus?.mMessage ?: "Something went wrong"
            mView.showBottomOkDialog(msg, HideBottomDialogLambda(this))
        }
    }

    /**
     * A deliverable bucket leads to adding the item. `addAllSubstitutes` chooses between adding an
     * order item by id and quantity and adding the medicine object. Otherwise the response is
     * attached to the medicine and the rows are rebuilt without a cart refresh.
     */
    fun onDeliverabilityResolved(
        mResult: AvailabilityResponse,
        mMedicine: Medicine,
        quantity: Int,
        addAllSubstitutes: Boolean,
        availabilityLogModel: AvailabilityLogModel
    ) {
        val bucket = parseAvailabilityResponse(mResult)
        if (bucket?.isDeliverable == true) {
            if (addAllSubstitutes) {
                addDeliverableMedicine(mMedicine, quantity, availabilityLogModel, mResult)
            } else {
                confirmMedicineAvailability(mMedicine, availabilityLogModel, mResult)
            }
        } else {
            mMedicine.mAvailabilityResponse = mResult
            refreshItems(false)
        }
    }

    fun setAvailabilityResponseList(responseArrayList: ArrayList<AvailabilityResponse>?) {
        this.availabilityResponseList = responseArrayList
    }

    fun setLoadCompleted(b: Boolean) {
        loadCompleted = b
    }

    override fun onRefresh() {
        reloadPage(false)
    }

    override fun onStop() {
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun confirmMedicineAvailability(
        mMedicine: Medicine,
        availabilityLogModel: AvailabilityLogModel,
        availabilityResponse: AvailabilityResponse?
    ) {
        var uuid: String = availabilityResponse?.uuid ?: "Search_NUll"
        val otherLogs = AvailabilityLogModel_ToBePassedOnOtherRequests(uuid, availabilityLogModel.source)

        mSearchInteractor.addMedicine(
            mMedicine,
            true,
            otherLogs,
            AvailabilityOrderCallback(this, availabilityLogModel, mMedicine, availabilityResponse)
        )
    }

    /**
     * Adds a suggestion built from [mResult] to the suggestions and returns the delivery bucket
     * matching its delivery type.
     */
    fun parseAvailabilityResponse(mResult: AvailabilityResponse): MyraOrderedDeliveryBucketsValues? {
        FirebaseCrashlytics.getInstance().log("$logTag parseAvailabilityResponseAndAddToList -  availabilityResponse - ${mResult.toJSONString()}")
        // A missing bucket is logged with the current bucket list and recorded as an exception,
        // but parsing continues with a null bucket, so callers see null as not deliverable.
        val bucket = findBucketByName(mResult.deliveryType)

        try {
            if (bucket == null) {
                FirebaseCrashlytics.getInstance().log("$logTag parseAvailabilityResponseAndAddToList -  CCM Buckets - ${deliveryBuckets?.toJSONString()}")
                throw RuntimeException("mBucket is null")
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            ex.printStackTrace()
        }

        val suggestion = Suggestion()
        suggestion.mSuggestion = ArrayList()

        suggestion.mSuggestion.addAll(mResult.similarItems?.mItems.orEmpty())
        suggestion.mDeliveryType = mResult.deliveryType
        suggestion.mSuggestionDvID = mResult.drugVariationId
        suggestion.mFulfilmentText = mResult.fulfilmentText
        suggestion.mSuggestionsText = mResult.similarItems?.mText
        suggestion.mAvailability = mResult
        suggestion.mDeliveryBucket = bucket
        mResult.mBucket = bucket
        try {
            // Entries selected by `SuggestionMatchPredicate` for this result are removed before
            // the new one is appended; a failure is recorded and does not stop the bucket being
            // returned.
            suggestions.removeAll(SuggestionMatchPredicate(mResult))
            suggestions.add(suggestion)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return bucket
    }

    override fun onStart() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only the medicine id and quantity are sent; the response uuid, or a fallback id, goes into
     * the request logs.
     */
    fun addDeliverableMedicine(
        mMedicine: Medicine,
        quantity: Int,
        availabilityLogModel: AvailabilityLogModel,
        availabilityResponse: AvailabilityResponse
    ) {
        var uuid: String = availabilityResponse.uuid ?: "Search_NUll"
        val otherLogs = AvailabilityLogModel_ToBePassedOnOtherRequests(uuid, availabilityLogModel.source)
        mSearchInteractor.addOrderItem(
            mMedicine.mId, quantity, otherLogs, OrderSearchCallback(this)
        )
    }

    /**
     * Only the home page retries; `isRetry` true reaches `OnHomePageStaticComponentsLoaded`
     * through `applyHomeResponse`.
     */
    override fun onRetry() {
        if (isHomePage()) {
            reloadPage(true)
        }
    }

    fun getAvailabilityLogContext(): String {
        return availabilityLogContext
    }

    /**
     * The empty state is turned off when there is no order, when the order has no items, or when
     * the presenter has no attributes; otherwise a count is shown, for example "1 Item" or "3
     * Items".
     */
    override fun onCartChanged(order: Order?) {
        if (order != null) {
            refreshItems(true)
            val totalItemsCount = order.totalItemsCount
            if (totalItemsCount == 0 || hasNoAttributes()) {
                mView.setEmptyState(false)
            } else {
                mView.setEmptyState(true)
                mView.showMessage(totalItemsCount.toString() + " Item" + (if (totalItemsCount == 1) "" else "s"))
            }
        } else {
            mView.setEmptyState(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: ComponentInteractionEvent) {
        if(event.isMainComponent){
            logComponentInteraction(
                event.mHomeViewComponent,
                event.interactionType
            )
        } else {
            logComponentInteractionIfValid(
                event.mHomeViewComponent,
                event.interactionType
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoadDynamicComponentAndOtherApisEvent) {
        onPaymentDone()

        components.orEmpty().forEach { component ->
            if (component.isDynamic) {
                val componentLoadTimeTracker_dynamic = event.componentLoadTimeTracker_Dynamic ?: return@forEach
                loadDynamicComponent(component.id.toString(), componentLoadTimeTracker_dynamic)
            }
        }
        if (isCategoriesPage() && event.shouldHitCommonApis) {
            reloadPage(false)
        }
    }


    /**
     * Removes the availability listener, then calls `onStart`, which unregisters this presenter
     * from EventBus.
     */
    override fun onPause() {
        super.onPause()
        unregisterCartListener()
        onStart()
    }

    override fun onResume() {
        super.onResume()
        registerCartListener()
        onStop()
    }

    /**
     * Only the home page fetches current orders; results and errors are handled on the main thread
     * by `CurrentOrdersObserver` and `ShowErrorConsumer`.
     */
    override fun onPaymentDone() {
        if (isHomePage()) {
            ApiClient.getCachedMyraApi().getCurrentOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CurrentOrdersObserver(this), ShowErrorConsumer(this))
        }
    }

    override fun onTouchOutside() {
        loadCompleted = true
    }

    fun isLoadCompleted(): Boolean {
        return loadCompleted
    }

    fun getCartDialog(): MedicineActionListener {
        return cartDialog
    }
}
