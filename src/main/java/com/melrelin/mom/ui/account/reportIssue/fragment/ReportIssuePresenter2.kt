/*
 * Builds the report-issue home list and routes taps on it to other screens through EventBus.
 * refresh() first shows a shimmer placeholder, then loads the past-order help config, stores it in
 * ReportIssueSession and works out which extra reasons to offer; if some are missing it asks the
 * current-order help through ReasonFilterCallback. The rendering step shows the help options at
 * once under an order shimmer, then fetches reported issues and current orders in turn and
 * replaces the whole list. Every list goes to ReportIssueHomeViewModel.reportItems, either
 * directly or through the host activity's UI thread. Tap events arrive only between onStart and
 * onStop.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.api.MyraApi
import com.melrelin.mom.api.response.CurrentOrdersResponse
import com.melrelin.mom.base.BasePresenter
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeCurrentOrderOptionSelectedEvent
import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeOptionsSelectedEvent
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueHomeOptionBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponse
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponseTicket
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelHeaderWithCallUsButtonBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelOrderDataBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.config.loadCurrentOrderHelp
import com.melrelin.mom.ui.account.reportIssue.utils.config.loadPastOrderHelp
import com.melrelin.mom.ui.account.reportIssue.utils.ReportIssueLoadFragmentEvent
import com.melrelin.mom.ui.account.reportIssue.utils.ReportIssueSession
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.getFormattedTimeFromUTC
import com.melrelin.mom.utils.kotlinExtensions.orDefault
import com.melrelin.mom.ui.account.reportIssue.utils.models.ReportIssueHelpOptionDataModel
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view supplies the host activity used for UI-thread posting, and the view model's reportItems
 * is where every list this presenter builds is published.
 */
class ReportIssuePresenter2 constructor(val mView: ReportIssueView, private val homeViewModel: ReportIssueHomeViewModel) :BasePresenter(), ReportIssuePresenter {


    override fun onStart() {
        try {
            EventBus.getDefault().register(this)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Pairs with onStart; after this no tap events reach the presenter. Failures are only printed.
     */
    override fun onStop() {
        try {
            EventBus.getDefault().unregister(this)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread. Maps the tapped option id to a screen-load event; an id that
     * matches none of the four cases posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReportIssueHomeOptionsSelectedEvent){
        val reportIssueHomeOptionBasedOnUi = event.reportIssueHomeOptionBasedOnUi
        if (reportIssueHomeOptionBasedOnUi.id == ReportIssueConfigModel.PREVIOUS_ORDER_ISSUE){

            EventBus.getDefault().post(ReportIssueLoadFragmentEvent(ReportIssueLoadFragmentEvent.PREVIOUS_ORDERS,null))

        }else if (reportIssueHomeOptionBasedOnUi.id == ReportIssueConfigModel.GENERAL_ISSUE){

            CleverTapUtil.getInstance().reportIssueGeneralIssue()
            // The general issue form gets the config that refresh stored in the session; the !!
            // throws if the session instance is null.
            EventBus.getDefault().post(ReportIssueLoadFragmentEvent(ReportIssueLoadFragmentEvent.SUBMIT_FORM_GENERAL_ISSUE, ReportIssueSession.getInstance()!!.configModel))

        }else if (reportIssueHomeOptionBasedOnUi.id == ReportIssueConfigModel.GENERAL_ISSUE_INDEXED){

            val reportIssueLoadFragmentEvent = ReportIssueLoadFragmentEvent(ReportIssueLoadFragmentEvent.SUBMIT_FORM_GENERAL_INDEXED, ReportIssueSession.getInstance()!!.configModel)
            // subData carries the ReportIssueConfigModelDetailSubCategory that addHelpOptions
            // attached to this indexed option.
            reportIssueLoadFragmentEvent.subData = reportIssueHomeOptionBasedOnUi.data
            EventBus.getDefault().post(reportIssueLoadFragmentEvent)

        }else if (reportIssueHomeOptionBasedOnUi.id == ReportIssueConfigModel.LEGAL){

            EventBus.getDefault().post(ReportIssueLoadFragmentEvent(ReportIssueLoadFragmentEvent.LEGAL,null))

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReportIssueHomeCurrentOrderOptionSelectedEvent){

        // Opens the help screen for the tapped current order, passing the current-order help
        // config key and the order id.
        EventBus.getDefault().post(ReportIssueLoadFragmentEvent(ReportIssueLoadFragmentEvent.HELP_SCREEN,
                ReportIssueHelpOptionDataModel(MyraConfig.CONFIG_CURRENT_ORDER_HELP_V4, event.order.mId)))
    }

    /**
     * The shimmer list is shown first, then the past-order help loads; if its callback receives
     * null, the list stays on the shimmer.
     */
    override fun refresh() {
        showLoader()

        var orderItems = ArrayList<ReportIssueModelBasedOnUi>()

        loadPastOrderHelp { reportIssueOrderHelpModel: ReportIssueConfigModel? ->
                if (reportIssueOrderHelpModel != null){
                    // The general issue options read the config back from the session.
                    ReportIssueSession.getInstance()?.configModel = reportIssueOrderHelpModel

                    // each loaded config rebuilds the list from scratch
                    orderItems = ArrayList()

                    val filterOut = ArrayList<ReportIssueConfigModelDetailSubCategory>()
                    // filterOut is filled as a side effect with the matched subcategories, so it
                    // has to be a fresh list for each load.
                    if (isAllSubCategoriesMatched(reportIssueOrderHelpModel,filterOut)){
                        showHelpOptionsAndReportedIssues(reportIssueOrderHelpModel, orderItems, filterOut, true)
                    } else {
                        // The missing reasons are taken from the current-order help first. Both
                        // branches end in the same rendering.
                        loadCurrentOrderHelpAndShowOptions(reportIssueOrderHelpModel, orderItems, filterOut, true)
                    }
                }
        }
    }

    /**
     * Works in two stages: the help options are shown at once under an order shimmer, then, once
     * reported issues and current orders have both arrived, a fresh list replaces them. If either
     * request fails, only a stack trace is printed and the first stage stays on screen; a failed
     * reported-issue request also skips the orders request.
     */
    fun showHelpOptionsAndReportedIssues(reportIssueOrderHelpModel: ReportIssueConfigModel, orderItems: ArrayList<ReportIssueModelBasedOnUi>,
                                                 filterOut: ArrayList<ReportIssueConfigModelDetailSubCategory>, shouldPost: Boolean) {
        var items = orderItems
        // showItems sets the LiveData value directly, so this first stage expects to run on the
        // main thread.
        addHelpOptionsWithOrderLoader(reportIssueOrderHelpModel, orderItems, filterOut, shouldPost)
        fetchAlreadyReportedIssues { reportedIssues ->
            fetchCurrentOrders { currentOrdersResponse ->
                items = ArrayList()
                addCurrentOrderItems(currentOrdersResponse.mCurrentOrders, items)
                // The reported-issue block and its header appear only when there is at least one
                // ticket; shouldPost is false there so that only the complete list is posted
                // below.
                if (reportedIssues.tickets.isNotEmpty()) {
                    addReportedIssues(reportedIssues, items, reportIssueOrderHelpModel, false)
                }
                addHelpOptions(reportIssueOrderHelpModel, filterOut, items)
                if (shouldPost) {
                    // The network callbacks have no observeOn, so they may run off the main
                    // thread; the list is therefore posted through the host activity's UI thread.
                    postItemsOnUiThread(items)
                }
            }
        }
    }

    /**
     * Singular only for exactly one: 1 gives "1 Issue Reported", 3 gives "3 Issues Reported".
     */
    private fun getIssuesReportedText(count: Int): String {
        return if (count == 1) "$count Issue Reported" else "$count Issues Reported"
    }

    /**
     * On error the stack trace is printed and the callback is not called, so nothing downstream
     * runs.
     */
    private fun fetchAlreadyReportedIssues(callback: (ReportIssueModelAlreadyReportedIssueResponse) -> Unit) {
        val api: MyraApi = ApiClient.getCachedMyraApi()
        api.getAlreadyReportedIssues().subscribeOn(Schedulers.io()).subscribe({ callback(it) }, { it.printStackTrace() })
    }

    /**
     * ReasonFilterCallback receives this presenter, the config, filterOut, the list and
     * shouldPost, which it needs to finish the same rendering once the current-order help arrives.
     */
    fun loadCurrentOrderHelpAndShowOptions(reportIssueOrderHelpModel: ReportIssueConfigModel, orderItems: ArrayList<ReportIssueModelBasedOnUi>,
                                                   filterOut: ArrayList<ReportIssueConfigModelDetailSubCategory>, shouldPost: Boolean) {
        // The reasons not found in the past-order help are looked up in the current-order help.
        loadCurrentOrderHelp(ReasonFilterCallback(this, reportIssueOrderHelpModel, filterOut, orderItems, shouldPost))
    }

    /**
     * Same pattern as fetchAlreadyReportedIssues: the callback runs only on success, on whatever
     * thread delivers the response.
     */
    fun fetchCurrentOrders(callback: (CurrentOrdersResponse) -> Unit) {
        val api: MyraApi = ApiClient.getCachedMyraApi()
        api.getCurrentOrders().subscribeOn(Schedulers.io()).subscribe({ callback(it) }, { it.printStackTrace() })
    }

    /**
     * A ticket without an order shows "Reported on <time>"; with display id 1234 the text is "for
     * order #1234 on <time>". The time comes from the ticket's creation timestamp.
     */
    private fun getSubjectDescription(ticket: ReportIssueModelAlreadyReportedIssueResponseTicket): String {
        val reportedTime = getFormattedTimeFromUTC(ticket.details.response.created_at).toString()
        return if (ticket.sale_order_display_id == null) "Reported on $reportedTime"
        else "for order #" + ticket.sale_order_display_id + " on " + reportedTime
    }

    /**
     * Adds a header with the ticket count and support phone, one ALREADY_REPORTED_ISSUE row per
     * ticket, then a divider. Each ticket object is changed in place to carry its subject text and
     * the phone number shown on its row.
     */
    fun addReportedIssues(response: ReportIssueModelAlreadyReportedIssueResponse, orderItems: ArrayList<ReportIssueModelBasedOnUi>,
                                  reportIssueOrderHelpModel: ReportIssueConfigModel, shouldPost: Boolean) {
        val phoneNo = reportIssueOrderHelpModel.phoneNo
        addHeaderWithCallButton(ReportIssueModelHeaderWithCallUsButtonBasedOnUi(getIssuesReportedText(response.tickets.size), phoneNo), orderItems)
        for (ticket in response.tickets) {
            ticket.subjectDescription = getSubjectDescription(ticket)
            ticket.supportPhone = phoneNo
            orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.ALREADY_REPORTED_ISSUE, ticket))
        }
        addDivider(orderItems)
        if (shouldPost) {
            postItemsOnUiThread(orderItems)
        }
    }

    /**
     * Empty input adds nothing. For two orders the rows are the header "2 Orders In Progress",
     * both orders, then one divider: the header is tied to the first index and the divider to the
     * last.
     */
    fun addCurrentOrderItems(currentOrders: MutableList<Order>, orderItems: ArrayList<ReportIssueModelBasedOnUi>) {
        val itemCount = currentOrders.size
        if (currentOrders.isNotEmpty()) {
            for ((index, order) in currentOrders.withIndex()) {
                if (index == 0) {
                    addOrderHeader(if (itemCount == 1) "$itemCount Order In Progress" else "$itemCount Orders In Progress", orderItems)
                }
                // The ETA falls back to an empty string when either the extra info or its
                // formatted ETA is null.
                var eT: String?
                eT = if (order.mExtraInfo != null) {
                    (order.mExtraInfo!!.mFormatedEta ?: "")
                } else ""
                val reportIssueModelBasedOnUi = ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.ORDER_ITEM,
                        ReportIssueModelOrderDataBasedOnUi(order, eT))
                orderItems.add(reportIssueModelBasedOnUi)
                if (index + 1 == itemCount) {
                    addDivider(orderItems)
                }
            }
        }
    }

    // shows the current-order shimmer in place of the orders while the help options are already listed
    private fun addHelpOptionsWithOrderLoader(reportIssueOrderHelpModel: ReportIssueConfigModel, orderItems: ArrayList<ReportIssueModelBasedOnUi>,
                                              filterOut: ArrayList<ReportIssueConfigModelDetailSubCategory>, shouldPost: Boolean) {
        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.ORDER_ITEMS_WITH_HEADER_LOADING_SHIMMER_VIEW, null))
        addDivider(orderItems)
        addHelpOptions(reportIssueOrderHelpModel, filterOut, orderItems)
        if (shouldPost) {
            showItems(orderItems)
        }
    }

    fun addDivider(orderItems: ArrayList<ReportIssueModelBasedOnUi>) {
        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.DIVIDER, null))
    }

    private fun addHeaderWithCallButton(header: ReportIssueModelHeaderWithCallUsButtonBasedOnUi, orderItems: ArrayList<ReportIssueModelBasedOnUi>) {
        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.OPTION_ITEM_HEADER_WITH_CALL_BUTTON, header))
    }

    /**
     * Replaces the current list with the six placeholder rows from addLoaderShimmerItems; it runs
     * in refresh before any callback, on the caller's thread.
     */
    private fun showLoader() {

        val orderLoadItems = ArrayList<ReportIssueModelBasedOnUi>()
        addLoaderShimmerItems(orderLoadItems)
        showItems(orderLoadItems)

    }

    /**
     * Assigning value is LiveData's setValue, which must run on the main thread; background
     * callers go through postItemsOnUiThread.
     */
    fun showItems(orderItems: ArrayList<ReportIssueModelBasedOnUi>) {
        homeViewModel.reportItems.value = orderItems
    }

    fun postItemsOnUiThreadAt(orderItems: ArrayList<ReportIssueModelBasedOnUi>,i:Int){
        mView.getHostActivity()?.runOnUiThread {
            homeViewModel.reportItems.value = orderItems
        }
    }

    /**
     * If the view has no host activity, the update is dropped without notice.
     */
    private fun postItemsOnUiThread(orderItems: ArrayList<ReportIssueModelBasedOnUi>){
        mView.getHostActivity()?.runOnUiThread {
            showItems(orderItems)
        }
    }

    /**
     * Every option built here uses the OPTION_ITEM_WITH_DIVIDER row type; data comes back to the
     * tap handler through the option's data field.
     */
    private fun createOption(id: Int,string: String, data: Any? = null) : ReportIssueModelBasedOnUi{
        val option = ReportIssueHomeOptionBasedOnUi(id,string,data=data)
        return ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.OPTION_ITEM_WITH_DIVIDER,
                option)
    }

    /**
     * Produces six rows: order shimmer, divider, option shimmer, divider, option shimmer, end
     * view. The loop puts a divider after the first option shimmer and the end view after the
     * second.
     */
    private fun addLoaderShimmerItems(orderItems: ArrayList<ReportIssueModelBasedOnUi>) {

        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.ORDER_ITEMS_WITH_HEADER_LOADING_SHIMMER_VIEW, null))
        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.DIVIDER, null))

        for (i in 1..2) {
            orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.OPTION_ITEMS_LOADING_SHIMMER_VIEW, null))
            if (i == 2) {
                orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.END_VIEW, null))
            } else {
                orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.DIVIDER, null))
            }
        }
    }

    /**
     * Header rows carry a plain string as their data.
     */
    private fun addOrderHeader(orderTextWithCount: String,orderItems :ArrayList<ReportIssueModelBasedOnUi>) {
        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.OPTION_ITEM_HEADER, orderTextWithCount))
    }

    /**
     * Row order: the previous-order option with the "View in More Details" description, a divider,
     * the "Help With Other Queries" header, one indexed option per filterOut entry in list order,
     * the general issue option, Legal, then the end view. The !! on both config texts throws if
     * the config lacks them.
     */
    fun addHelpOptions(reportIssueOrderHelpModel: ReportIssueConfigModel, filterOut: ArrayList<ReportIssueConfigModelDetailSubCategory>, orderItems: ArrayList<ReportIssueModelBasedOnUi>) {

        val viewInMoreDetails = ReportIssueHomeOptionBasedOnUi(ReportIssueConfigModel.PREVIOUS_ORDER_ISSUE,
                reportIssueOrderHelpModel.previous_order_issue_text!!, "View in More Details")
        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.OPTION_ITEM_WITH_DESCRIPTION,
                viewInMoreDetails))

        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.DIVIDER, null))

        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.OPTION_ITEM_HEADER, "Help With Other Queries"))

        // Each indexed option keeps its subcategory as data so that the tap handler can forward it
        // as subData.
        for (config in filterOut){
            val rri = createOption(ReportIssueConfigModel.GENERAL_ISSUE_INDEXED,config.reason_text.toString(),config)
            orderItems.add(rri)
        }

        val generalQueries = createOption(ReportIssueConfigModel.GENERAL_ISSUE,
                reportIssueOrderHelpModel.general_issue_text!!)
        orderItems.add(generalQueries)

        val legal = createOption(ReportIssueConfigModel.LEGAL,
                "Legal")
        orderItems.add(legal)

        orderItems.add(ReportIssueModelBasedOnUi(ReportIssueModelBasedOnUi.END_VIEW, null))
    }


    /**
     * Fills filterOut with the subcategories whose reason_id appears in other_issue_reason_ids and
     * reports whether the counts match. Example: ids [5, 7] with one detail holding subcategories
     * 5 and 7 gives two entries and true; if 7 is absent, one entry and false. A null id list
     * returns true with filterOut empty.
     */
    fun isAllSubCategoriesMatched(reportIssueOrderHelpModel: ReportIssueConfigModel, filterOut: ArrayList<ReportIssueConfigModelDetailSubCategory>): Boolean {

        for (reasonId in reportIssueOrderHelpModel.other_issue_reason_ids?: listOf()){
            // Every detail is searched, so an id present in two details adds two entries; only the
            // first matching subcategory in each detail is taken.
            for (detail in reportIssueOrderHelpModel.details){

                val subCat = detail.sub_categories.firstOrNull{
                    it.reason_id == reasonId
                }
                if (subCat != null){

                    // The subcategory is given its parent detail's issue_msg, which changes the
                    // config object in place.
                    subCat.issue_msg = detail.issue_msg
                    filterOut.add(subCat)

                }

            }
        }


        // Only sizes are compared, so the result depends on the number of entries, not on which
        // ids matched.
        return reportIssueOrderHelpModel.other_issue_reason_ids?.size.orDefault(0) == filterOut.size
    }


}
