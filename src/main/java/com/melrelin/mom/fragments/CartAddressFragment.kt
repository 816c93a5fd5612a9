/*
 * Shows the cart's address step. It lists the user's saved addresses as selectable rows, lets the
 * user take a name and number from a contact, applies or removes promo codes, and hosts an
 * embedded bill view. onCreateView inflates the layout, then initViews wires the listeners, promo
 * views, bill fragment and user info, and fetchUserAddresses requests the address list. Network
 * results go to subscriber and listener objects that are handed this fragment, and those objects
 * call back into its internal and public methods. The locations list and addressLayouts are
 * indexed in step, so a row's position selects both its view and its Location; proceed then reads
 * the selection and hands it to CartManager.
 */
package com.melrelin.mom.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.R
import com.melrelin.mom.activities.CartActivity
import com.melrelin.mom.builders.BillDetailsFragment
import com.melrelin.mom.builders.FragmentBuilder
import com.melrelin.mom.constants.OriginConstants
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.address.manageAddress.ManageAddressActivity
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.EventBusObjects.EnableCartNextButton
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.kotlinExtensions.isTrue

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CartAddressFragment : Fragment() {
    /**
     * Set in onCreate by casting the host activity, so the host must be a CartActivity or the cast
     * throws.
     */
    private var mActivity: CartActivity? = null
    var rootView: View? = null
    private var mInflater: LayoutInflater? = null
    private var addressLayout: LinearLayout? = null
    /**
     * Rebuilt by refreshAddressList; rows are appended in the same order as locations, so index i
     * here and locations[i] describe the same address.
     */
    var addressLayouts: ArrayList<View>? = null
    /**
     * Cleared on every refresh and set only by selectAddress; proceed and changeOrderAddress read
     * it to decide whether an order address can be saved.
     */
    private var mSelectedLocation: Location? = null
    /**
     * When true, proceed requires both a billing and a delivery location; addAddressViews and
     * selectAddress reset it to false.
     */
    private var mIsBillingAddress: Boolean = false
    private var mBillingLocation: Location? = null
    private var mUserName: String? = null
    private var mPhoneNumber: String? = null
    /**
     * getLocations returns this same list instance, not a copy, so whatever the caller adds is
     * what refreshAddressList renders.
     */
    private var locations = ArrayList<Location>()
    private var mApp: MyraApplication? = null
    private var mOrder: Order? = null
    internal var mPromoCodeEditText: EditText? = null
    internal var mApplyTextView: TextView? = null
    private var mRemoveTextView: TextView? = null
    internal var mAppliedCodeTextView: TextView? = null
    private var mAppliedLayout: RelativeLayout? = null
    private var mEditLine: View? = null
    private var mBillFragment: BillDetailsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity and application are captured here because onCreateView uses mApp through
        // fetchUserAddresses.
        mActivity = activity as CartActivity
        mInflater = LayoutInflater.from(context)
        mApp = context?.applicationContext as MyraApplication
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_cart_address, container, false)
        // Container that refreshAddressList empties and refills with one inflated row per shown
        // address.
        addressLayout = rootView!!.findViewById(R.id.ll_address)

        // Must run before the fetch so the promo views, bill fragment and user info exist when
        // results start arriving.
        initViews()

        fetchUserAddresses()

        return rootView
    }

    /**
     * The charges request runs on the io scheduler; ChargesSubscriber receives the result on the
     * main thread together with this fragment.
     */
    internal fun loadCharges(id: String) {
        mApp!!.getMyraApiService()
            .getCharges(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChargesSubscriber(this, mActivity, false))
    }

    /**
     * Adds the bill fragment into R.id.billDetails and registers price and cart listeners with
     * CartManager; it runs each time initViews runs, which is once per onCreateView.
     */
    private fun initBillFragment() {
        val activity = activity as AppCompatActivity
        mBillFragment =
            FragmentBuilder("MyReactNativeApp").build()
        val ft = activity.supportFragmentManager.beginTransaction()
        val billFragment = mBillFragment
        ft.add(R.id.billDetails, billFragment!!)
        // Allowing state loss keeps the commit from throwing if the activity has already saved its
        // state.
        ft.commitAllowingStateLoss()
        CartManager.getInstance(activity).listenToEstimatedPriceChange(
            EstimatedPriceListener(
                this
            )
        )
        CartManager.getInstance(activity).listenTOCart(
            CartChangeListener(
                this
            )
        )
    }


    /**
     * Puts the promo area in its starting state: an empty, visible input, with the apply link
     * hidden and tinted with the faded colour.
     */
    private fun setupPromoViews() {
        mPromoCodeEditText!!.isVisible = true
        mPromoCodeEditText!!.setText("")
        mAppliedLayout!!.isVisible = false
        mAppliedCodeTextView!!.isVisible = false
        mRemoveTextView!!.isVisible = false
        mApplyTextView!!.isVisible = false
        mApplyTextView!!.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.myraDarkOrangeFade
            )
        )
        mApplyTextView!!.setOnClickListener(
            PromoApplyClickListener(
                this
            )
        )
        mRemoveTextView!!.setOnClickListener(
            PromoSecondaryClickListener(
                this
            )
        )
        mPromoCodeEditText!!.addTextChangedListener(
            SearchTextWatcher(
                this
            )
        )
    }

    /**
     * Uses INVISIBLE rather than GONE for the input and apply link, so they keep their space and
     * the row does not shift while the applied code is shown.
     */
    internal fun showAppliedCoupon(couponCode: String) {
        mAppliedLayout!!.isVisible = true
        mAppliedCodeTextView!!.text = couponCode
        mAppliedCodeTextView!!.isVisible = true
        mRemoveTextView!!.isVisible = true
        mApplyTextView!!.isInvisible = true
        mPromoCodeEditText!!.isInvisible = true

    }

    /**
     * The reverse of showAppliedCoupon: it hides the applied-code views and clears the input
     * before showing it again.
     */
    internal fun showPromoInput() {
        mAppliedLayout!!.isInvisible = true
        mAppliedCodeTextView!!.isInvisible = true
        mRemoveTextView!!.isInvisible = true
        mApplyTextView!!.isVisible = true

        mPromoCodeEditText!!.setText("")
        mPromoCodeEditText!!.isVisible = true
        mPromoCodeEditText!!.isFocusable = true
    }

    private fun initViews() {
        // The two add-address entries and the billing entry all lead to addAddress through their
        // listeners; btn_proceed triggers the proceed action.
        rootView!!.findViewById<View>(R.id.tv_add_new_address).setOnClickListener(SetFlagOffClickListener(this))
        rootView!!.findViewById<View>(R.id.tv_add_address).setOnClickListener(SetFlagOffDismissClickListener(this))
        rootView!!.findViewById<View>(R.id.tv_add_new_billing_address).setOnClickListener(SetFlagOnClickListener(this))
        rootView!!.findViewById<View>(R.id.btn_proceed).setOnClickListener(ActionClickListener(this))

        mPromoCodeEditText = rootView!!.findViewById(R.id.et_promo)
        mApplyTextView = rootView!!.findViewById(R.id.tv_apply)
        mRemoveTextView = rootView!!.findViewById(R.id.tv_remove)
        mEditLine = rootView!!.findViewById(R.id.v_et_line)
        mAppliedCodeTextView = rootView!!.findViewById(R.id.tv_couponcode_applied)
        mAppliedLayout = rootView!!.findViewById(R.id.rl_tick_and_applied)

        setupPromoViews()
        initBillFragment()
        // Pre-fills the name and number from the logged-in user; onActivityResult can replace them
        // from a picked contact.
        setUserInfo(UserHelper.getInstance().user.mPhonenumber, UserHelper.getInstance().user.mName)
    }

    /**
     * Passes the charge string to the bill fragment in a Bundle; if the bill fragment was never
     * created, the safe call makes this a no-op.
     */
    internal fun showBillDetails(charge: String) {
        val bundle = Bundle()
        bundle.putString("BillHeading", "Estimated Bill*")
        bundle.putString("Charges", charge)
        bundle.putString("ChargesContext", "CartAddress")
        mBillFragment?.updateBill(bundle)
    }

    /**
     * The result comes back to onActivityResult under ADDRESS_REQUEST_CODE, which reloads the
     * address list.
     */
    fun addAddress(isBillingAddress: Boolean) {
        CleverTapUtil.getInstance(context)!!.cartAddNewAddress()
        startActivityForResult(
            Intent(
                context,
                ManageAddressActivity::class.java
            ).putExtra("fromMyAccount", true)
                .putExtra("from_cart", true)
                .putExtra("isBillingAddress", isBillingAddress)
                .putExtra(OriginConstants.origin, "Cart"),
            CartAddressFragment.ADDRESS_REQUEST_CODE
        )
    }

    /**
     * Shows a progress dialog, then sends the device id in a JSON body. Action 1 builds an apply
     * request and action 3 a remove request; any other value leaves promoCodeCall null.
     */
    fun updatePromoCode(promoCode: String, action: Int) {
        CommonMethods.showBottomProgressDialoge(activity, activity!!.resources.getString(R.string.please_wait))

        // Stays an empty string if the secure-settings lookup throws.
        var androidId = "";
        try {
            androidId = Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID);
        }catch (e:java.lang.Exception){

        }

        var jsonObject: JsonObject? = null
        try {
            jsonObject = JsonObject();
            jsonObject!!.addProperty("android_id", androidId);
        }catch (e:Exception){

        }

        val app = activity!!.applicationContext as MyraApplication
        val promoCodeCall = if (action == 1) {
            app.getMyraApiService()
                .applyPromoCode(jsonObject, promoCode)
        } else if (action == 3) {
            app.getMyraApiService()
                .removePromoCode(jsonObject, promoCode)
        } else {
            null
        }
            promoCodeCall!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PromoApplyObserver(this, action, promoCode, activity, true))
    }

    /**
     * With more than two locations only the first two rows are drawn and the show-more row is
     * revealed. For example, 5 locations give rows 0 and 1 plus show-more; with 2 or fewer, every
     * location gets a row and show-more stays hidden.
     */
    fun refreshAddressList() {
        addressLayout!!.removeAllViews()
        addressLayouts = ArrayList<View>()
        // Any earlier selection pointed at a view that has just been removed, so it is dropped.
        mSelectedLocation = null
        if (locations.size > 2) {
            addAddressViews(0, 2)
            val showMoreView =
                rootView!!.findViewById<RelativeLayout>(R.id.ll_show_more)
            showMoreView.isVisible = true
            rootView!!.findViewById<RelativeLayout>(R.id.ll_show_more)
                .setOnClickListener(
                    ShowMoreClickListener(
                        this
                    )
                )
        } else {
            val showMoreView =
                rootView?.findViewById<RelativeLayout>(R.id.ll_show_more)
            showMoreView?.isVisible = false
            addAddressViews(0, locations.size)
        }
    }

    /**
     * Dynamically add address views.
     *
     * @param startIndex the start index
     * @param endIndex   the end index
     */
    fun addAddressViews(startIndex: Int, endIndex: Int) {
        // Redrawing rows drops any billing choice, the same as selecting a new delivery address
        // does.
        mIsBillingAddress = false
        mBillingLocation = null
        for (i in startIndex until endIndex) {
            val location = locations[i]
            val view = mInflater!!.inflate(R.layout.item_cart_address, null, false)
            addressLayout!!.addView(view)
            addressLayouts!!.add(view)
            // Rewrites the Location in the list itself, so later redraws also see the flattened
            // text. On a platform whose separator is "\n", "12 Main St\nFlat 4" becomes "12 Main
            // St Flat 4".
            location.mAddress =
                System.getProperty("line.separator")?.let {
                    location.mAddress.replace(
                        it,
                        " "
                    )
                }
            val mTvAddress = view.findViewById<TextView>(R.id.tv_loc_landmark)
            val mTvNickName = view.findViewById<TextView>(R.id.tv_loc_name)
            mTvAddress.text = location.mAddress
            mTvNickName.text = location.mLabal
            // The listener keeps the row index i, which must match both locations and
            // addressLayouts for selectAddress to act on the right address.
            view.setOnClickListener(
                DeliveryClickListener(
                    this,
                    location,
                    view,
                    i
                )
            )
            // The tag records selection: false means unselected. deselectAddressView and
            // selectAddress read and write it.
            view.tag = false
        }
    }

    /**
     * Change state Address view.
     *
     * @param item the address view to deselect
     */
    fun deselectAddressView(item: View) {
        // Only a row tagged as selected is faded back, so rows that are already unselected are not
        // reversed a second time.
        if (item.getTag() as Boolean) {
            item.tag = false
            (item.background as TransitionDrawable).reverseTransition(300)
            val radioButton =
                item.findViewById<AppCompatRadioButton>(R.id.rb_indicator)
            radioButton.isChecked = false
        }
    }

    /**
     * Also called after returning from the address screen, so a newly added address shows up.
     * LocationsSubscriber receives the result on the main thread.
     */
    fun fetchUserAddresses() {
        val app = mApp
        app!!.getMyraApiService()
            .getUserAddresses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LocationsSubscriber(this, mActivity, false))
    }

    /**
     * There are three outcomes: save the address, ask for a billing address, or ask for a delivery
     * address. The last case has two wordings, depending on whether any locations exist.
     */
    fun proceed() {
        if (mIsBillingAddress) {
            if (mBillingLocation == null || mSelectedLocation == null) {
                CommonMethods.showToastMessage(
                    mActivity,
                    "Please Select a billing address", false
                )
            } else {
                changeOrderAddress()
            }
        } else {
            if (mSelectedLocation != null) {
                changeOrderAddress()
            } else if (locations.size == 0) {
                CommonMethods.showToastMessage(
                    mActivity, "Please add a delivery address to proceed", false
                )
            } else {
                CommonMethods.showToastMessage(
                        mActivity, "Please Select a delivery address", false
                )
            }
        }
    }

    /**
     * The picked contact's row is read in onActivityResult under CONTACT_REQUEST_CODE.
     */
    fun pickContact() {
        val i = Intent(Intent.ACTION_PICK)
        i.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        startActivityForResult(i, CartAddressFragment.CONTACT_REQUEST_CODE)
    }

    /**
     * position indexes both addressLayouts and locations. The Next button is enabled, the chosen
     * row animates to its selected look, and every other row is deselected.
     */
    fun selectAddress(position: Int) {
        EventBus.getDefault().post(EnableCartNextButton(true))
        val addressView = addressLayouts!![position]
        mSelectedLocation = locations[position]
        (addressView.background as TransitionDrawable).startTransition(300)
        val size = addressLayouts!!.size - 1
        for (j in 0..size) {
            if (j != position) {
                deselectAddressView(addressLayouts!![j])
            }
        }
        val radioButton =
            addressView.findViewById<AppCompatRadioButton>(R.id.rb_indicator)
        radioButton.isChecked = true
        addressView.setTag(true)
        mIsBillingAddress = false
        mBillingLocation = null
    }

    /**
     * The progress text comes from the remote config key save_cart_location.
     */
    fun changeOrderAddress() {
        CommonMethods.showBottomProgressDialoge(
            mActivity,
            FirebaseRemoteConfig.getInstance().getString("save_cart_location")
        )
        // If no delivery location is selected, 0 is used as the delivery id.
        val addressId =
                    if (mSelectedLocation != null) mSelectedLocation!!.mId else 0L
        // Without the billing flag, billing takes the delivery id; for example, delivery 42 gives
        // billing 42. With the flag set, it takes the billing location's id, or 0 if there is
        // none.
        val billingAddressId =
                if (mIsBillingAddress) if (mBillingLocation != null) mBillingLocation!!.mId else 0L else mSelectedLocation!!.mId
        // A billing id of 0 is sent as null, while the delivery id is always sent as a string.
        CartManager.getInstance(mActivity).changeCurrentOrderAddress(if(billingAddressId!=0L) billingAddressId.toString() else null,addressId.toString(), mActivity, false,
            CartResponseCallback(this)
        )
    }

    fun getAddressLayout(): LinearLayout? {
        return addressLayout
    }

    fun getCartActivity(): CartActivity? {
        return mActivity
    }

    fun getOrder(): Order? {
        return mOrder
    }

    fun setOrder(mOrder: Order?) {
        this.mOrder = mOrder
    }

    /**
     * The number is always overwritten, but the name is only replaced when a non-null value is
     * passed.
     */
    fun setUserInfo(number: String, userName: String?) {
        mPhoneNumber = number
        mUserName = userName
        if (mUserName != null) {
            rootView!!.findViewById<TextView>(R.id.tv_name).text = mUserName
        }
        rootView!!.findViewById<TextView>(R.id.tv_number).text = mPhoneNumber
    }

    @SuppressLint("ObsoleteSdkInt")
    fun String.toSpanned(): Spanned {
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else Html.fromHtml(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is the value of Activity.RESULT_OK, so cancelled results are ignored.
        if (resultCode == -1) {
            if (requestCode == CartAddressFragment.CONTACT_REQUEST_CODE) {
                val contactUri = data!!.data
                val cursor = mActivity!!.contentResolver.query(contactUri!!,
                        null,
                        null,
                        null,
                        null)
                try {
                // The contact's columns are read only when the cursor has a first row.
                if (cursor?.moveToFirst().isTrue()) {
                    val columnIndex = cursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    val columnPhone = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    mUserName = cursor.getString(columnIndex)
                    mPhoneNumber = cursor.getString(columnPhone)
                    // The cursor is closed once its row is read; the finally block closes it on
                    // every other path.
                    cursor.close()
                    setUserInfo(mPhoneNumber!!, mUserName!!)
                }
                } finally {
                    cursor?.close()
                }
            } else if (requestCode == CartAddressFragment.ADDRESS_REQUEST_CODE) {
                data!!.getBooleanExtra("isBillingAddress", false)
                data.getStringExtra("locationId")
                // Reloads from the server rather than inserting the returned address locally.
                fetchUserAddresses()
            }
        }
    }

    fun getLocations(): ArrayList<Location> {
        return locations
    }

    companion object {
        var instance: CartAddressFragment? = null

        fun newInstance(): CartAddressFragment {
            return CartAddressFragment()
        }
        /**
         * Distinct request codes let onActivityResult tell the address screen's result apart from
         * the contact picker's.
         */
        private const val ADDRESS_REQUEST_CODE = 2
        private const val CONTACT_REQUEST_CODE = 3
    }

    /**
     * When the page becomes visible, it logs a page visit and posts EnableCartNextButton, which is
     * true only if an address is already selected, because isVisibleToUser is true here. When the
     * page is hidden, the soft keyboard is closed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            CleverTapUtil.getInstance(context)!!.pageVisit("Select Address")
            EventBus.getDefault().post(EnableCartNextButton(!isVisibleToUser || mSelectedLocation != null))
        } else CommonMethods.hideSoftKeyBoard(mActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
