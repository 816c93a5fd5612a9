/*
 * Runs the medicine search screen: a text field feeds each keystroke to a presenter, and the
 * presenter calls back into this activity to fill the result list, show dialogs and toggle views.
 * onCreate needs a saved delivery location, builds the presenter and then reads the launch intent.
 * The intent may open the screen with a typed query, a deep-link path, or a JSON list of
 * previously ordered items. A cart listener and an EventBus subscription are attached while the
 * screen is resumed and removed on pause. Changing the address goes through the address screen and
 * an availability dialog before the new location is saved.
 */
package com.melrelin.mom.ui.search_medicine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelin.mom.R
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.constants.OriginConstants
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.permission.NoChangeItemAnimator
import com.melrelin.mom.ui.address.manageAddress.ManageAddressActivity
import com.melrelin.mom.ui.cart.v2.dialogs.ItemAvailabilityChangedDialog
import com.melrelin.mom.ui.cart.v2.dialogs.ItemAvailabilityChangedModel
import com.melrelin.mom.ui.cart.v2.dialogs.MedicineActionListener
import com.melrelin.mom.ui.cart.v2.dialogs.AvailabilityDialogFactory
import com.melrelin.mom.ui.fullScreenImage.FullScreenImageFragment
import com.melrelin.mom.ui.search_medicine.events.OnShowFullScreenImageEvent
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.ui.search_medicine.models.LocationInterface
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote
import com.melrelin.mom.ui.search_medicine.models.SearchListItem
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.EventBusObjects.HideOrShowKeyBoard
import com.melrelin.mom.utils.MyraLoadPropertiesManager
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import com.melrelin.mom.utils.SharedUtils
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.getLocationForcefully
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.setRippleBackground
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.utils.showquantitySelectionDialog
import kotlinx.android.synthetic.main.activity_search_medicine2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class SearchMedicineActivity : BaseActivity(), SearchListView, View.OnTouchListener,
    LocationInterface {
    /**
     * Created in onCreate only after a delivery location is found, so it stays null if the
     * activity finishes early; every use goes through ?. for that reason.
     */
    var presenter: SearchMedicineView? = null
    private var adapter: SearchListAdapter? = null
    /**
     * Created once by addCartListener and reused, then set to null on pause so the next resume
     * builds a fresh listener.
     */
    private var cartListener: CartManager.CartListner? = null
    /**
     * Set in parseIntent from the source extra, or "" when absent, and later passed to the
     * page-visit and search analytics calls.
     */
    lateinit var mLaunchSource: String

    companion object {
        private const val QUERY_STRING_EXTRA = "query_string"
        private const val ORDER_ITEMS_EXTRA = "orderitems"
        private const val SOURCE_EXTRA = "source"
        private const val AVAILABILITY_EXTRA = "availablity"
        private const val AVAILABILITY_LOG_CONTEXT_EXTRA = "availability_log_context"

        fun getAvailabilityLogKey() = AVAILABILITY_LOG_CONTEXT_EXTRA

        fun getSourceKey() = SOURCE_EXTRA
        fun getQueryKey() = QUERY_STRING_EXTRA
        /**
         * Both launch helpers set the availability log context to "search", which onCreate hands
         * to the presenter; this one also pre-fills the search field.
         */
        fun startWithQuery(mActivity: Context, mSource: String, mQuery: String) {

            val intent = Intent(mActivity, SearchMedicineActivity::class.java)
            intent.putExtra(getSourceKey(), mSource)
            intent.putExtra(getQueryKey(), mQuery)
            intent.putExtra(getAvailabilityLogKey(), "search")
            mActivity.startActivity(intent)
        }

        fun start(mContext: Context, mSource: String) {
            val intent = Intent(mContext, SearchMedicineActivity::class.java)
            intent.putExtra(getSourceKey(), mSource)
            intent.putExtra(getAvailabilityLogKey(), "search")
            mContext.startActivity(intent)
        }
    }

    override fun loadValuesFromIntent() {

    }

    override fun handleActionBar() {
    }

    /**
     * Opens the address screen with request code 7; the chosen location comes back through
     * onActivityResult.
     */
    override fun showError(availabilityLogContext: String) {
        startActivityForResult(
            Intent(mActivity, ManageAddressActivity::class.java).putExtra(
                "fromHome",
                true
            ).putExtra(OriginConstants.origin, "Search"), 7
        )
    }

    /**
     * Asks the buckets manager to load and passes the list to the presenter in the callback, then
     * starts listening to the cart without waiting for that load.
     */
    fun loadDeliveryBuckets() {
        MyraOrderedDeliveryBucketsManager.getInstance()
            .loadProperties(object : (ArrayList<MyraOrderedDeliveryBucketsValues>) -> Unit {
                override fun invoke(deliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
                    presenter?.showDeliveryBuckets(deliveryBuckets)
                }
            })
        listenToCart()
    }

    /**
     * Handles three launch shapes. A VIEW intent with data is turned into a query extra with
     * source "deeplink". Order items take precedence over a query, because the query branch is an
     * else-if.
     */
    fun parseIntent() {
        showToolbar(false)
        val intent = intent
        val action = intent.action
        val data = intent.dataString

        if (action == Intent.ACTION_VIEW && data != null) {
            // Keeps everything after the last "/" of the data string as the query; with no "/"
            // lastIndexOf gives -1, so the whole string is kept. For example "a/b c" gives "b c".
            val arr = data.substring(data.lastIndexOf("/") + 1)
            intent.putExtra(SearchMedicineActivity.SOURCE_EXTRA, "deeplink")
            intent.putExtra(SearchMedicineActivity.QUERY_STRING_EXTRA, arr)
        }

        // Read after the deep-link rewrite so a deep link always reports "deeplink".
        mLaunchSource = intent.getStringExtra(SearchMedicineActivity.SOURCE_EXTRA) ?: ""

        if (intent.hasExtra(SearchMedicineActivity.ORDER_ITEMS_EXTRA)) {

            // The order items extra is a JSON array of OrderItem; only each item's mMedicine is
            // kept for display.
            val listType = object : TypeToken<java.util.ArrayList<OrderItem>>() {}.type
            val orderItems: java.util.ArrayList<OrderItem> =
                Gson().fromJson(
                    intent.getStringExtra(SearchMedicineActivity.ORDER_ITEMS_EXTRA),
                    listType
                )

            val medicineList: ArrayList<Medicine> = java.util.ArrayList<Medicine>()


            medicineList.clear()
            for (item in orderItems) {
                medicineList.add(item.mMedicine)
            }

            presenter?.showMedicines(medicineList)

            // Optional availability JSON is parsed into an AvailabilityResponse and passed to the
            // presenter only when the extra exists.
            if (intent.getStringExtra(SearchMedicineActivity.AVAILABILITY_EXTRA) != null) {
                presenter?.let {
                    it.toDeliveryBucket(
                        Gson().fromJson(
                            intent.getStringExtra(SearchMedicineActivity.AVAILABILITY_EXTRA),
                            AvailabilityResponse::class.java
                        )
                    )
                }
            }

            // The previously ordered mode shows the standard toolbar with a back button and hides
            // the screen's own search toolbar.
            showToolbar(true)
            enableBackButton()
            setToolbarTitle("Previously Ordered")
            include_toolbar_root.visibility = View.GONE
            setToolbarCenter(false)

        } else if (intent.hasExtra(SearchMedicineActivity.QUERY_STRING_EXTRA)) {
            val searchString = intent.getStringExtra(SearchMedicineActivity.QUERY_STRING_EXTRA)

            val stringLength = searchString.length
            // setText fires any TextWatcher already attached, such as the one from initViews, so
            // the presenter receives the query as if typed; the selection then puts the cursor at
            // the end.
            et_search.setText(intent.getStringExtra(SearchMedicineActivity.QUERY_STRING_EXTRA))
            et_search.setSelection(stringLength, stringLength)
        }
        // Logged for every launch shape, with the resolved launch source.
        CleverTapUtil.getInstance().pageVisitWithTitleAndOrigin("Search Screen", mLaunchSource)
    }

    override fun getSearchQuery(): String = et_search.text.toString()


    override fun showQuantityPicker(mQuantitySelectionCallBack: (Int) -> Unit) {
        showquantitySelectionDialog(this, mQuantitySelectionCallBack)
    }

    override fun setTitle(mCountText: String) {
        tv_cart_count.setText(mCountText)
    }

    override fun showSearchResults(mMedicineList: ArrayList<Medicine>) {

        // Results go to CartManager to parse rather than straight to the list; the list is filled
        // through showSearchItems.
        CartManager.getInstance(mActivity).parseMedicine(mMedicineList)
    }

    override fun getLocation2(): Location? {
        return UserHelper.getInstance().getDeliveryLocation()
    }

    /**
     * The adapter and its two callbacks are fixed on the first call; later calls only replace the
     * items, so callbacks passed later are not used.
     */
    override fun showSearchItems(
        mMedicines: ArrayList<SearchListItem>,
        medicineCallBack: (Medicine, Action) -> Unit,
        extendedMedicineCallback: (SearchExtendedNote, Action) -> Unit
    ) {
        if (adapter == null) {
            adapter = SearchListAdapter(
                medicineCallBack = medicineCallBack,
                extendedMedicineCallback = extendedMedicineCallback
            )
            // NoChangeItemAnimator is set before the adapter is attached.
            rv_medicine_list.itemAnimator = NoChangeItemAnimator()
            rv_medicine_list.layoutManager = LinearLayoutManager(this@SearchMedicineActivity)

            rv_medicine_list.adapter = adapter
        }
        adapter?.setItems(mMedicines)

    }

    /**
     * Only scrolls the list back to the top; the soft keyboard is closed by hideKeyboard2.
     */
    override fun hideKeyboard() {
        rv_medicine_list.scrollToPosition(0)

    }

    override fun showOkDialog(
        mMessage: String,
        mYesCallBack: () -> Unit,
        mNoCallBack: () -> Unit
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(mMessage)

        // Dismissing the dialog by back or a tap outside calls neither callback.
        builder.setCancelable(true)
        builder.setPositiveButton(
            "Yes"
        ) { _, _ ->
            mYesCallBack.invoke()
        }

        builder.setNegativeButton(
            "No"
        ) { _, _ ->
            mNoCallBack.invoke()
        }
        val hu = builder.create()
        hu.show()
    }


    private fun removeCartListener() {
        CartManager.getInstance(mActivity).removeCartListner(cartListener)
        cartListener = null
    }


    /**
     * EventBus is registered before the location check, so a finishing activity still reaches
     * onDestroy, which unregisters it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        setContentView(R.layout.activity_search_medicine2)
        // Without a delivery location the screen cannot search, so it closes before the presenter
        // or views are set up.
        if (getLocation2() == null) {
            mActivity.finish()
            return
        }

        // Falls back to "" when the activity is started without the log context extra.
        val availabilityLogId: String = if (intent.hasExtra(AVAILABILITY_LOG_CONTEXT_EXTRA)) {
            intent.getStringExtra(AVAILABILITY_LOG_CONTEXT_EXTRA)
        } else ""
        presenter = SearchMedicinePresenterImpl(
            SearchMedicineDataSource(this),
            this,
            availabilityLogId
        )

        // The list is cleared before parseIntent so the intent's medicines or query start from an
        // empty state.
        presenter?.clearList()
        parseIntent()
        loadDeliveryBuckets()
        setLoading(false)

    }

    private fun hideKeyboard2() {
        CommonMethods.hideSoftKeyBoard(mActivity)

    }

    /**
     * Reuses the existing listener object when one exists, so repeated calls hand CartManager the
     * same instance; cart changes are forwarded to the presenter.
     */
    private fun addCartListener() {
        if (cartListener == null) {
            cartListener = object : CartManager.CartListner {
                override fun onCartChanged(order: Order?) {
                    presenter?.onCartChanged(order)
                }
            }
        }
        CartManager.getInstance(mActivity).listenTOCart(cartListener)
    }

    private fun listenToCart() {
        addCartListener()
    }


    @SuppressLint("SetTextI18n")
    override fun showInfoMessage(mLocation: String) {
        // Newlines become spaces and a leading space is added, so "Block A\nNorth" shows as "
        // Block A North".
        tv_address.text = " " + mLocation.replace("\n", " ")
    }

    /**
     * The dialog checks availability in loose units: quantity counts packs, so 2 packs of a
     * packing with looseQuantity 10 checks for 20 units.
     */
    override fun addMedicineToCart(
        mMedicine: Medicine,
        quantity: Int,
        mInteractor: SearchMedicineApi,
        availabilityLogModel: AvailabilityLogModel,
        mAvailabilityDialogOnQuantityChanged_InSearchScreen: MedicineActionListener
    ) {
        AvailabilityDialogFactory.createDialog(
            this, mInteractor, mMedicine,
            mAvailabilityDialogOnQuantityChanged_InSearchScreen
        )
            .checkAvailabilityAtLocation(
                quantity * mMedicine.salablePacking.looseQuantity,
                availabilityLogModel
            )
    }


    /**
     * Wraps a Kotlin lambda so it can be posted with runOnUiThread.
     */
    private class InvokeRunnable(private val callback: () -> Unit) : Runnable {
        override fun run() {
            callback.invoke()
        }
    }

    /**
     * Receives an Int from the availability dialog and ignores it; any invocation saves the
     * location captured at construction.
     */
    private inner class AddressChangeCallback(private val location: Location) :
        (Int) -> Unit {
        override fun invoke(numberDeleted: Int) {
            applyLocation(numberDeleted)
        }

        private fun applyLocation(numberDeleted: Int) {
            updateLocation(location)
        }
    }

    private object NoOpCallback : () -> Unit {
        override fun invoke() {
            noOp()
        }

        private fun noOp() {}
    }


    /**
     * Sets the initial view state: keyboard shown through an EventBus event, clear button,
     * progress bar and checkout bar hidden, and texts loaded from the properties manager.
     */
    override fun initViews() {
        EventBus.getDefault().post(HideOrShowKeyBoard(true, null))

        iv_back.setOnClickListener {
            hideKeyboard2()
            finish()
        }

        // Clearing the text also fires the TextWatcher with an empty string before the presenter's
        // hideLoading is called.
        iv_clearText.setOnClickListener {
            CommonMethods.showSoftKeyBoard(mActivity)

            et_search.setText("")
            presenter?.hideLoading()

        }

        ll_address_container.setOnClickListener {
            presenter?.showLoading()
        }

        tv_deliver.text =
            MyraLoadPropertiesManager.getInstance().loadProperties().deliveryPrefixInSearch
        et_search.hint =
            MyraLoadPropertiesManager.getInstance().loadProperties().searchPlaceHolder

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit, including programmatic setText, is sent to the presenter as the full
            // current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter?.showMessage(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Returning true consumes the editor action, so the IME action only closes the keyboard.
        et_search.setOnEditorActionListener { textView, actionId, keyEvent ->
            hideKeyboard2()

            return@setOnEditorActionListener true
        }

        ll_checkout_bottom_bar.setOnClickListener {
            CleverTapUtil.getInstance(mActivity).GoToCartFromSearch()

            hideKeyboard2()
            CartManager.getInstance(mActivity).goToCart(
                mActivity, "Search"
            )
        }

        rv_medicine_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Only downward scrolls (positive dy) close the keyboard.
                if (dy > 0) {
                    hideKeyboard2()
                }
            }
        })
        // These views share the onTouch handler, which closes the keyboard on touch.
        ll_address_and_rv_medicine_list_container_root.setOnTouchListener(this)
        ll_address_container.setOnTouchListener(this)
        rv_medicine_list.setOnTouchListener(this)
        tv_address.setOnTouchListener(this)
        tv_deliver.setOnTouchListener(this)

        setRefreshing(false)
        setButtonEnabled(false)
        ll_checkout_bottom_bar.setRippleBackground()
    }

    /**
     * Despite the name, this shows or hides the clear-text button.
     */
    override fun setRefreshing(visible: Boolean) {
        if (visible) {
            iv_clearText.visible()
        } else {
            iv_clearText.gone()
        }
    }

    /**
     * Shows or hides the progress bar.
     */
    override fun setButtonEnabled(visible: Boolean) {
        if (visible) {
            progressBar.visible()
        } else {
            progressBar.gone()
        }
    }

    /**
     * Shows or hides the checkout bar at the bottom.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            ll_checkout_bottom_bar.visible()
        } else {
            ll_checkout_bottom_bar.gone()
        }
    }

    /**
     * A location picked by the user goes through the availability changed dialog first; only its
     * Int callback saves the location, while the second callback does nothing.
     */
    override fun getLocation(selectedLocation: Location) {
        val availabilityLogModel = AvailabilityLogModel(
            "user",
            "",
            "address_change"
        );

        val cb: (Int) -> Unit = AddressChangeCallback(selectedLocation)
        val cb2: () -> Unit =
            NoOpCallback

        val model = ItemAvailabilityChangedModel(
            mActivity,
            selectedLocation,
            0,
            true,
            "address_changed",
            cb,
            cb2,
            availabilityLogModel,
            false
        )
        ItemAvailabilityChangedDialog.create(
            model
        );

    }

    /**
     * Sends the search text to analytics with the launch source.
     */
    override fun showSnackbar2(searchString: String) {
        CleverTapUtil.getInstance(this).search(mLaunchSource, searchString)

    }

    /**
     * Returns false so the touch is not consumed and the views still scroll and respond to clicks.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Reacts to ACTION_DOWN and to action code 2.
        if (event?.action == MotionEvent.ACTION_DOWN || event?.action == 2) {
            hideKeyboard2()
        }
        return false
    }

    override fun showConfirmDialog(lambdaFiction: () -> Unit) {
        mActivity.runOnUiThread(InvokeRunnable(lambdaFiction))
    }

    /**
     * Both onCreate and onResume call this; any exception, such as from registering an already
     * registered subscriber, is printed and ignored.
     */
    private fun registerEventBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    private fun unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the presenter's view first, then stores the location in shared preferences through
     * SharedUtils.
     */
    fun updateLocation(mLocation: Location) {
        presenter?.showLocation(mLocation)
        SharedUtils.setUserSelectedLocation(applicationContext, mLocation)

    }

    /**
     * Any request code with RESULT_OK and a "locationId" extra triggers getLocationForcefully;
     * results without that extra are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val locationId = data!!.getStringExtra("locationId")
            if (locationId != null) {
                getLocationForcefully(locationId, this)
            }
        }
    }


    /**
     * A null view in the event falls back to the search field when showing the keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideOrShowKeyBoard) {
        var view = event.view
        if (view == null) {
            view = et_search
        }
        if (event.hideKeyboard) {
            hideKeyboard2()
        } else {
            CommonMethods.showSoftKeyBoard(this, view)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: OnShowFullScreenImageEvent) {
        // Shows the event's images in a full-screen dialog fragment tagged
        // "FullScreenImageFragment".
        FullScreenImageFragment.factory.newInstance(event.images)
            .show(getSupportFragmentManager(), "FullScreenImageFragment");
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        presenter?.onDestroy()
    }

    /**
     * Events and cart updates stop while paused; onResume attaches both again.
     */
    override fun onPause() {
        super.onPause()
        unregisterEventBus();
        removeCartListener();
    }


    /**
     * The location is checked again on every resume, since it may have been removed while the
     * screen was in the background; if present it refreshes the address view.
     */
    override fun onResume() {
        super.onResume()
        registerEventBus()
        addCartListener()
        if (getLocation2() == null) {
            mActivity.finish()
        } else {
            presenter?.updateLocationView(getLocation2()!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is written before super so it is part of the saved state.
        outState.putBoolean("restart_app", true)
        super.onSaveInstanceState(outState)
    }

}
