/*
 * Runs the home feed screen. On first view creation it inflates the layout once, wires
 * swipe-to-refresh and the checkout bar, subscribes to the event bus and cart changes, and builds
 * a HomePresenter from the fragment arguments. The presenter then drives the screen through the
 * MedicineListView callbacks here, such as setupHomeList, updateHomeList, setLoading and the
 * dialog and navigation helpers. DoPaymentEvent arrives on the bus and goes to either JusPay or
 * the transaction activity. isStateSaved and isPaused are lifecycle flags shared by the payment
 * methods and onResume.
 */
package com.melrelin.mom.home

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.melrelin.mom.R
import com.melrelin.mom.activities.HomeActivity
import com.melrelin.mom.activities.PaymentTransactionActivity
import com.melrelin.mom.activities.WebViewActivity
import com.melrelin.mom.models.Attributes
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.base.BaseFragment
import com.melrelin.mom.permission.NoChangeItemAnimator
import com.melrelin.mom.ui.cart.v2.dialogs.MedicineActionListener
import com.melrelin.mom.ui.cart.v2.dialogs.AvailabilityDialogFactory
import com.melrelin.mom.ui.home.page.HomeComponentDetailsPageActivity
import com.melrelin.mom.ui.payment.DoPaymentEvent
import com.melrelin.mom.ui.payment.jusPay.MakeJusPayPayment
import com.melrelin.mom.ui.search_medicine.SearchMedicineActivity
import com.melrelin.mom.ui.search_medicine.SearchMedicineApi
import com.melrelin.mom.ui.search_medicine.SearchMedicineDataSource
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.NetworkUtils
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.EventBusObjects.OnAddressSelected
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.isTrue
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.utils.showquantitySelectionDialog
import com.melrelin.mom.views.MyraTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment(), MedicineListView {

    /**
     * Kept across onCreateView calls so the layout, listeners and presenter are built once per
     * fragment instance; every view lookup goes through it null-safely.
     */
    private var rootView: View? = null
    /**
     * Stays null until setupViews creates it, so every call through it is null-safe.
     */
    internal var presenter: CheckoutEventListener? = null
    private var adapter: HomeAdapter? = null
    /**
     * Set in onSaveInstanceState and cleared in onResume; while it is true, postPaymentEvent
     * schedules no payment status runnable.
     */
    private var isStateSaved = false
    /**
     * Set on the first pause and never cleared here, so every later onResume calls
     * presenter.onPaymentDone.
     */
    private var isPaused = false
    private val tag = "HomeFragment"


    /**
     * The cart opens only once a delivery location is known; until then the user gets a toast
     * instead.
     */
    internal fun openCart() {
        if (UserHelper.getInstance().deliveryLocation != null) {
            CartManager.getInstance(activity)
                .goToCart(activity, "Home Top Icon")
            CommonMethods.hideSoftKeyBoard(activity)
        } else {
            CommonMethods.showToastMessage(activity, "Please wait till we select location", true)
        }
    }


    private fun registerEventBus() {
        // Registration happens in both onCreateView and onResume, and EventBus throws when a
        // subscriber is already registered, so the exception is caught and only printed.
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts ShowPayStatusRunnable on a Handler for the calling thread's looper, 500 ms later, only
     * while the state is not saved. After onSaveInstanceState it records a RuntimeException to
     * Crashlytics and shows nothing.
     */
    internal fun postPaymentEvent(mDisplayOrderId: String, doPaymentEvent: DoPaymentEvent) {

        if (!isStateSaved) {
            Handler().postDelayed(
                ShowPayStatusRunnable(
                    this,
                    doPaymentEvent,
                    fragmentManager
                ), 500
            )
        } else {
            try {
                // The exception is thrown and caught at once so that Crashlytics gets a stack
                // trace with the flag value in its message.
                throw RuntimeException("isStateAlreadySaved $isStateSaved")
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

        }
    }

    private fun unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the fragment is detached, activity is null and the action is dropped rather than run.
     */
    override fun showDialogAction(action: () -> Unit) {
        activity?.runOnUiThread(action)
    }

    /**
     * The presenter is built only once. The page argument defaults to an empty string, and the
     * attributes JSON is parsed with Gson into Attributes only when present. should_load_data,
     * which the Bundle reads as false when the key is missing, sets the first progress state. Both
     * arguments and activity must be non-null here, or the !! throws.
     */
    override fun setupViews() {
        if (null == presenter) {
            presenter = HomePresenter(
                this,
                SearchMedicineDataSource(activity!!),
                arguments!!.getString("page") ?: "",
                if (null != arguments?.getString("attributes")) {
                    Gson().fromJson(
                        arguments!!.getString("attributes"),
                        Attributes::class.java
                    )
                } else null,
                "home_components"
            )
            presenter?.setProgressVisible(arguments?.getBoolean("should_load_data").isTrue())
        }
    }

    fun setupListeners() {
        // Pulling to refresh goes to SwipeRefreshListener, and tapping the bottom checkout bar
        // goes to openCart.
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
            ?.setOnRefreshListener(SwipeRefreshListener(this))

        rootView?.findViewById<RelativeLayout>(R.id.ll_checkout_bottom_bar)
            ?.setOnClickListener { openCart() }

    }

    override fun showMessage(mCountText: String) {
        rootView?.findViewById<MyraTextView>(R.id.tv_cart_count)?.text = mCountText
    }

    override fun showMedicines(mMedicineList: ArrayList<Medicine>) {
        try {
            // A failure while the cart parses the presenter's medicine list is only printed and
            // does not reach the caller.
            CartManager.getInstance(activity).parseMedicine(mMedicineList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun showAvailabilityDialog(
        mMedicine: Medicine,
        i: Int,
        mInteractor: SearchMedicineApi,
        availabilityLogModel: AvailabilityLogModel,
        mAvailabilityDialogOnQuantityChanged_InSearchScreen: MedicineActionListener
    ) {
        // The quantity checked is the selected count times the loose quantity of one salable pack,
        // e.g. 3 packs of 10 loose units checks 30 units.
        AvailabilityDialogFactory.createDialog(
            activity!!, mInteractor, mMedicine, mAvailabilityDialogOnQuantityChanged_InSearchScreen
        ).checkAvailabilityAtLocation(
            i * mMedicine.salablePacking.looseQuantity,
            availabilityLogModel
        )
    }

    override fun showQuantitySelectionDialog(mQuantitySelectionCallBack: (quantity: Int) -> Unit) {
        showquantitySelectionDialog(activity!!, mQuantitySelectionCallBack)
    }

    override fun openWebPage(mLink: String, mTitle: String) {
        WebViewActivity.start(activity!!, mLink, mTitle)
    }

    override fun setupHomeList(callback: (HomeViewComponent) -> Unit) {
        // The list gets a vertical LinearLayoutManager, NoChangeItemAnimator and a new HomeAdapter
        // that forwards item clicks to the presenter's callback. Touches on the list go to
        // TouchEventListener.
        rootView?.findViewById<RecyclerView>(R.id.rv_home_list)?.layoutManager =
            LinearLayoutManager(activity)

        rootView?.findViewById<RecyclerView>(R.id.rv_home_list)?.itemAnimator = NoChangeItemAnimator()
        adapter = HomeAdapter(activity!!, callback)

        rootView?.findViewById<RecyclerView>(R.id.rv_home_list)?.adapter = adapter
        rootView?.findViewById<RecyclerView>(R.id.rv_home_list)
            ?.setOnTouchListener(TouchEventListener(this))
    }

    override fun openSearch(mQuery: String, origin: String) {
        // The origin is prefixed with HC_ before it is passed to the search screen.
        SearchMedicineActivity.startWithQuery(activity!!, "HC_$origin", mQuery)
    }

    /**
     * Delivered on the main thread only while registered, that is from onCreateView or onResume
     * until onPause. JusPay events fetch JusPay parameters by display id. Any other event opens
     * PaymentTransactionActivity with the order id and logs a payNow event tagged Home.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doPayment(doPaymentEvent: DoPaymentEvent) {
        val activity = activity
        val orderId = doPaymentEvent.orderId
        val displayId = doPaymentEvent.displayId
        val jusPayEnabled = doPaymentEvent.isJusPayEnabled

        val fm = fragmentManager

        if (jusPayEnabled) {
            MakeJusPayPayment
                .getJusPayParamsAndDoPayment(
                    displayId, activity!!,
                    ListenerNotifyAction(this),
                    PaymentMessageAction(this, doPaymentEvent)
                )
        } else {
            PaymentTransactionActivity.launch(activity!!, orderId)
            CleverTapUtil.getInstance(activity).payNow(
                "Home",
                orderId
            )
        }
    }

    override fun getSearchText(): String {
        // Returns NetworkUtils' network type string for the current context. Any exception is
        // recorded to Crashlytics and yields an empty string.
        return try {
            NetworkUtils.getNetworkTypeString(context)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            ""
        }
    }

    override fun openComponentDetails(mHomeViewComponents: HomeViewComponent) {
        HomeComponentDetailsPageActivity.start(activity!!, mHomeViewComponents)
    }

    override fun getActivityContext(): Context = activity!!

    override fun updateHomeList(mList: ArrayList<HomeListItem>, shouldMoveToTop: Boolean) {
        // Clearing the recycled view pool discards cached holders, so rows for the new list are
        // bound from fresh views.
        rootView?.findViewById<RecyclerView>(R.id.rv_home_list)?.recycledViewPool?.clear()
        adapter?.submitList(mList)

        if (shouldMoveToTop) {
            // childCount counts attached views rather than items, so the scroll to the top only
            // happens when rows are already on screen.
            val size = rootView?.findViewById<RecyclerView>(R.id.rv_home_list)?.childCount ?: 0
            if (size > 0) {
                rootView?.findViewById<RecyclerView>(R.id.rv_home_list)?.scrollToPosition(0)
            }
        }

    }

    override fun clearList() {
        val activity = activity
        // Upload options appear only when the host is HomeActivity; in any other host the call
        // does nothing.
        if (activity is HomeActivity) {
            activity.showUploadOptions()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressChanged(event: OnAddressSelected) {
        // Picking a new address makes the presenter run its retry path.
        presenter?.onRetry()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_home_for_you, container, false)
            setupListeners()
            registerEventBus()
            setupViews()
            // The checkout bar starts hidden.
            setEmptyState(false)
            CartManager.getInstance(activity).listenTOCart(CartChangeListener(this))
        }

        return rootView
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Unregistering here stops payment and address events while the fragment is paused.
        unregisterEventBus()
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // onPaymentDone runs before the bus is registered again and before presenter.onResume.
        if (isPaused) presenter?.onPaymentDone()
        registerEventBus()
        isStateSaved = false
        presenter?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
        FirebaseCrashlytics.getInstance().log(tag + "onSaveInstanceState")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            rootView?.findViewById<RelativeLayout>(R.id.ll_checkout_bottom_bar)?.visible()
        } else {
            rootView?.findViewById<RelativeLayout>(R.id.ll_checkout_bottom_bar)?.gone()
        }
    }

    override fun getPageName(): String {
        return try {
            // When context is null, the cast to TelephonyManager throws. The catch records that
            // and returns an empty string instead of the SIM operator name.
            val manager: TelephonyManager =
                context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            manager.simOperatorName
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setLoading(isLoading: Boolean) {
        // The swipe-refresh spinner follows the presenter's loading state.
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)?.isRefreshing = isLoading
    }
}
