/*
 * Groups top-level helpers shared by UI and networking code. They add common device and user
 * parameters to request URIs, style delivery views from remote config JSON, refresh the user from
 * the API and pick a saved location, and launch view intents. Others format dates, toggle stock
 * and delivery icons, show list dialogs and post an order summary on EventBus. The functions keep
 * no state of their own but read singletons such as UserHelper, DeviceInfo, MyraConfig and
 * MyraApplication.mInstance, which must be ready before the calls. Results from the network,
 * config and dialogs come back through callbacks and lambdas, not return values.
 */
@file:JvmName("CommonMethodsKt")

package com.melrelin.mom.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.util.Patterns
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.R
import com.melrelin.mom.api.response.DeliveryTypeResponse
import com.melrelin.mom.api.response.LoginResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.common.AppConstants
import com.melrelin.mom.models.Location
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.ui.cart.v2.events.OrdersInfoEvent
import com.melrelin.mom.ui.search_medicine.models.LocationInterface
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.utils.AppConfigration.PropertyListener
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.loadUrl
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.TreeMap

/**
 * Adds queries that are supposed to be added in every single backend request.
 * */
fun Uri.Builder.appendDefaultQueryParams() {

    // Every append sits inside one try, so a failure partway through keeps the parameters already
    // added and drops the rest. The caller still receives the builder and is not told of the
    // failure.
    try {
        apply {
            appendQueryParameter("os_type", "2")
            appendQueryParameter("app", "com.melrelin.mom")
            appendQueryParameter("utc_seconds", DeviceInfo.utc_time)
            appendQueryParameter("application_version", DeviceInfo.app_version)
            appendQueryParameter("build_number", DeviceInfo.build_number)
            appendQueryParameter("os_version", DeviceInfo.os_version)
            appendQueryParameter("device_manufacturer", DeviceInfo.device_manufacturer)
            appendQueryParameter("device_model", DeviceInfo.device_model)
            // The token is read fresh from the UserHelper singleton on each call, so the value
            // added is whatever is stored at request-build time.
            appendQueryParameter("access_token", UserHelper.getInstance().token)

            // A null delivery location makes the property access throw, which lands in the catch
            // and leaves out both location_id and fc_id. A null mId or mNearestFcId inside a
            // template is sent as the text "null".
            UserHelper.getInstance().let { userHelper ->
                userHelper.deliveryLocation.let { location ->
                    appendQueryParameter("location_id", "${location.mId}".toString())
                    appendQueryParameter("fc_id", "${location.mNearestFcId}")
                }
            }

        }

    } catch (e: Exception) {

        // The error is both printed and recorded to Crashlytics, then swallowed.
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

/**
 * Downloads and sets a logo image into an ImageView
 * Calls {@link callDeliveryTypeResponseNetwork without a secondary text view}
 *
 * @param mDeliveryType  Response sting based on this Key
 * @param mTVtext        Logo Secondary View
 * @param mIVimage        Image View to set the Icon Logo
 */
fun callDeliveryTypeResponseNetwork(mDeliveryType: String,
                                    mTVtext: TextView,
                                    mIVimage: ImageView) {

    // Delegates with a null secondary view, so only mTVtext gets the configured colour.
    callDeliveryTypeResponseNetwork(mDeliveryType,
                                    mTVtext,
                                    null,
                                    mIVimage)
}

fun callDeliveryTypeResponseNetwork(mDeliveryType: String,
                                    mTVtext: TextView,
                                    secondaryTextView: TextView?,
                                    mIVimage: ImageView) {

    // Delegates with an empty lambda, so callers of this overload get no completion signal.
    callDeliveryTypeResponseNetwork(mDeliveryType,
                                    mTVtext,
                                    secondaryTextView,
                                    mIVimage,
                                    {})
}

/**
 * Downloads and sets a logo image into an ImageView
 * @param mDeliveryType  Response sting based on this Key
 * @param mTVtext        Logo Secondary View
 * @param mIVimage        Image View to set the Icon Logo
 * @param callback      Call Back triggered after the icon is set
 */
fun callDeliveryTypeResponseNetwork(mDeliveryType: String,
                                    mTVtext: TextView,
                                    secondaryTextView: TextView?,
                                    mIVimage: ImageView,
                                    callback: () -> Unit) {

    // The config key comes from the delivery type. Any value starting with "express" (for example
    // "express_2h") uses the express key. Only the exact value "mail_order" uses the mail-order
    // key. Everything else, including an empty string, falls back to the next-day key.
    MyraConfig.getInstance().getConfigValueString(
        if (mDeliveryType.startsWith("express")) MyraConfig.CONFIG_DELIVERY_TYPE_RESPONSE_EXPRESS                                         else if (mDeliveryType == "mail_order") MyraConfig.CONFIG_DELIVERY_TYPE_RESPONSE_MAIL_ORDER                                         else MyraConfig.CONFIG_DELIVERY_TYPE_RESPONSE_NEXT_DAY,
        object : PropertyListener {
            override fun onResult(result: String?) {

                // A null config result leaves all views untouched and never invokes the callback.
                if (result != null) {
                    // The JSON is parsed into DeliveryTypeResponse with Gson. mTextColor must then
                    // be a format Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or a
                    // named colour, or it throws IllegalArgumentException.
                    val response: DeliveryTypeResponse = Gson().fromJson(result,
                                                                         object :
                                                                             TypeToken<DeliveryTypeResponse?>() {}.type)
                    secondaryTextView?.setTextColor(Color.parseColor(response.mTextColor))
                    mTVtext.setTextColor(Color.parseColor(response.mTextColor))
                    // The main text is cleared, so after this call mTVtext shows only its colour
                    // change and no words.
                    mTVtext.text = ""
                    // The callback runs after colours and text are set but before loadUrl is
                    // called, so the icon may not be shown yet when it fires.
                    callback()
                    val mIconV2 = response.mIconV2

                    // mIVimage receives the icon URL from the parsed mIconV2 field through the
                    // loadUrl extension.
                    mIVimage.loadUrl(mIconV2)
                }
            }
        })
}

fun getLocationForcefully(mSelectedLocationId: String,
                          locationInterface: LocationInterface) {

    // The user-info request runs on the IO scheduler, and its results arrive on the Android main
    // thread.
    MyraApplication.mInstance.myraApiService.getUserInfo()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<LoginResponse> {

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(loginResponse: LoginResponse) {

                // The application-wide user is replaced only when the response carries a user.
                loginResponse.mUser?.let(MyraApplication.mInstance::setUser)

                // The selected id is compared as text against each location's mId.toString(). For
                // example, mId 42 matches "42". With duplicates the first match wins.
                val mLocation: Location? = loginResponse.mUser.mLocations.firstOrNull {
                    it.mId.toString() == mSelectedLocationId
                }
                // If no saved location matches, locationInterface is never called.
                mLocation?.let(locationInterface::getLocation)
            }

            // Failures are only recorded to Crashlytics, and locationInterface gets no callback on
            // error.
            override fun onError(e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            override fun onComplete() {

            }
        })
}

fun doDeepLinkActionWithFailureCallback(mContext: Context,
                                        s: String?,
                                        callbackOnFailure: () -> Unit) {
    // The implicit ACTION_VIEW intent lets Android pick any app or browser registered for the
    // URI's scheme and host.
    val webIntent = Intent(Intent.ACTION_VIEW)
    webIntent.data = Uri.parse(s)
    // startActivity throws ActivityNotFoundException when nothing can handle the URI. That and any
    // other exception trigger callbackOnFailure after the stack trace is printed.
    try {
        mContext.startActivity(webIntent)
    } catch (e: Exception) {
        e.printStackTrace()
        callbackOnFailure()
    }

}

/**
 * Checks if the app with the configured package name is installed.
 *
 * @param context        Application Context
 * @return True on being installed, otherwise false
 * */
fun isAppInstalled(context: Context?): Boolean {

    // A null context or NameNotFoundException maps to false; other exceptions from the package
    // manager propagate.
    return try {
        // Flag 0 asks for basic package info only. A non-null result means the package from
        // AppConstants.appPackageName is installed.
        context?.packageManager?.getPackageInfo(AppConstants.appPackageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Checks if the given is a valid email address.
 *
 * @param email        Email String to be checked
 * @return True if valid, otherwise false.
 * */
fun isValidEmail(email: CharSequence): Boolean {

    return try {
        Patterns.EMAIL_ADDRESS.matcher(email).matches()
    } catch (e: Exception) {
        false
    }
}

/**
 * The index is zero-based, matching java.util.Calendar.MONTH: 0 gives "Jan" and 11 gives "Dec".
 * Any value outside 0..11 throws IndexOutOfBoundsException.
 */
fun getDateInShortMonth(i: Int): String {
    val monthArrayList = ArrayList<String>()
    monthArrayList.add("Jan")
    monthArrayList.add("Feb")
    monthArrayList.add("Mar")
    monthArrayList.add("Apr")
    monthArrayList.add("May")
    monthArrayList.add("Jun")
    monthArrayList.add("Jul")
    monthArrayList.add("Aug")
    monthArrayList.add("Sep")
    monthArrayList.add("Oct")
    monthArrayList.add("Nov")
    monthArrayList.add("Dec")
    return monthArrayList[i]
}

/**
 * Returns only the suffix for a day of the month. For example, 22 gives "nd" for "22nd", while 11,
 * 12 and 13 give "th" for "11th", "12th" and "13th".
 */
fun getDayPostText(day: Int): String {
    val dayText: String
    // Only the values 1, 21, 31 / 2, 22 / 3, 23 map to "st" / "nd" / "rd"; every other value maps to "th".
    when (day) {
        1, 21, 31 -> {
            dayText = "st"
        }
        2, 22 -> {
            dayText = "nd"
        }
        3, 23 -> {
            dayText = "rd"
        }
        else -> {
            dayText = "th"
        }
    }
    return dayText
}

/**
 * Loads an icon:
 * <pre> {@code If out_of_stock
 *
 *            Delivery time {@link ImageView} -> Gone
 *            Out of stock {@link ImageView} -> Visible
 *         Else
 *            Out of stock {@link ImageView} -> Gone
 *            Delivery time {@link ImageView} -> Visible
 *        }
 *    </pre>
 *
 * @param deliveryTimeImageView
 * @param outOfStockImageView
 * @param values item to be shown
 */
fun loadExpressOrStandardIcon(deliveryTimeImageView: ImageView,
                              outOfStockImageView: ImageView,
                              values: MyraOrderedDeliveryBucketsValues?) {

    // Kotlin's nullable equals treats a null values or a null type as not matching. Those cases
    // therefore take the else branch, which needs notification_icon_type_v2 to be non-null because
    // of the !!.
    if (values?.notification_icon_type.equals("out_of_stock")) {
        // Exactly one of the two image views is visible after either branch.
        outOfStockImageView.visible()
        deliveryTimeImageView.gone()
        // The type passed is always "out_of_stock" here, so the helper picks ic_out_of_stock and
        // tints it with notification_icon_color.
        loadImageFromColorAndType(outOfStockImageView,
                                  values?.notification_icon_type!!,
                                  values.notification_icon_color)
    } else {
        deliveryTimeImageView.visible()
        outOfStockImageView.gone()
        // The delivery-time icon is loaded from a URL rather than a bundled drawable.
        deliveryTimeImageView.loadUrl(
                values?.notification_icon_type_v2!!)
    }
}



/**
 * Sets an icon image based on icon type and tints it
 *
 * @param imageView to set image
 * @param mIconType can be out_of_stock, clock or tick
 * @param mTintColor tint color of image
 */
fun loadImageFromColorAndType(imageView: ImageView,
                              mIconType: String,
                              mTintColor: String) {

    // Maps the three known type strings to bundled drawables. Any other string yields null.
    val iconResource: Int? = when (mIconType) {
        "out_of_stock" -> R.drawable.ic_out_of_stock
        "clock" -> R.drawable.ic_delivery_time
        "tick" -> R.drawable.ic_added_to_cart
        else -> null

    }
    if (iconResource != null) {
        imageView.setImageResource(iconResource)
        // The tint string goes through Color.parseColor, so an invalid colour such as "blue1"
        // throws IllegalArgumentException.
        imageView.setColorFilter(Color.parseColor(mTintColor))
    } else {
        // For an unknown type the drawable is cleared, but any colour filter set earlier stays on
        // the view.
        imageView.setImageDrawable(null)
    }
}


fun updateAvailabilityDialogTitle(source: String,
                                  cartItemsAfterAddressChanged: CartItemsModel_AfterAddressChanged,
                                  ccmCheckoutProperties: MyraCheckoutPropertiesValues) {

    // The source string chooses which checkout-config text becomes the dialog title. Any source
    // not listed leaves the existing title unchanged.
    when (source) {
        "address_changed" -> {

            cartItemsAfterAddressChanged.title = ccmCheckoutProperties.dialog_change_in_address_showing_new_availability
        }

        "quantity_changed" -> {
            cartItemsAfterAddressChanged.title = ccmCheckoutProperties.dialog_change_in_quantity
        }

        "stock_changed" -> cartItemsAfterAddressChanged.title = ccmCheckoutProperties.dialog_new_availability

        "reorder_or_time" -> {

            cartItemsAfterAddressChanged.title = ccmCheckoutProperties.dialog_new_availability_on_reorder
        }
    }
}


/**
 * Shows a dialog with delivery time slots selection
 *
 * @param mContext
 * @param mTimeSlotSelectionCallBack gives selected position
 * @param mTimeSlotList               List of all time slots
 */
fun showListSelectionDialog(mContext: Context,
                            mTimeSlotSelectionCallBack: (Int) -> Unit,
                            mTimeSlotList: ArrayList<String>) {

    // mContext must be an Activity, because it is cast to Activity for its layoutInflater and
    // windowManager. Any other Context throws ClassCastException.
    val alertDialog = AlertDialog.Builder(mContext)
    val subTitle = MyraTextView(mContext,).apply {
        setFont(1)
        text = "Select Schedule Time"
        gravity = Gravity.CENTER
        setPadding(0, 30, 0, 20)
        setTextColor(mContext.resources.getColor(R.color.full_black))
        textSize = 16f

    }
    alertDialog.setCustomTitle(subTitle)

    // Inflate and set the layout for the hAlertDialogDrawerlayout
    val hAlertDialogDrawerlayout = (mContext as Activity).layoutInflater
        .inflate(R.layout.dialog_schedule_time_list, null)

    // Each time-slot string is shown through ArrayAdapter's single-TextView item layout, in list
    // order.
    val adapter = ArrayAdapter(mContext,
                               R.layout.item_schedule_time_list,
                               mTimeSlotList)

    hAlertDialogDrawerlayout.findViewById<ListView>(R.id.listView).run {
        setAdapter(adapter)
    }
    alertDialog.setView(hAlertDialogDrawerlayout)
    val alert = alertDialog.create()
    alert.setCancelable(true)

    // The click listener is attached after create() so it can refer to the built dialog. The
    // callback receives the zero-based index into mTimeSlotList, and the dialog is then dismissed.
    hAlertDialogDrawerlayout.findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, which, _ ->
        mTimeSlotSelectionCallBack.invoke(which)
        alert.dismiss()
    }

    alert.show()

    // Sizing is applied after show(). Integer division gives three quarters of the display height
    // and half its width; for a 1080x2400 display that is 540 wide by 1800 high.
    val display = mContext.windowManager.defaultDisplay
    val window = alert.window
    val height = display.height - display.height / 4
    val width = display.width - display.width / 2
    window!!.setLayout(width,
                       height)
}


/**
 * Shows a dialog with item quantity selection
 *
 * @param mContext
 * @param mQuantityCallBack gives selected quantity
 */
fun showquantitySelectionDialog(mContext: Activity,
                                mQuantityCallBack: (Int) -> Unit) {

    val alertDialog = AlertDialog.Builder(mContext)
    val subTitle = MyraTextView(mContext,).apply {

        setFont(1)
        text = mContext.resources.getString(R.string.add_quantity)
        gravity = Gravity.CENTER
        setPadding(0, 30, 0, 20)
        setTextColor(mContext.resources.getColor(R.color.full_black))
        textSize = 16f
    }
    alertDialog.setCustomTitle(subTitle)

    // Holds eleven entries: quantities "1" to "10" at indexes 0 to 9, and "Other" at index 10.
    val qunatityList = arrayOf("1",
                               "2",
                               "3",
                               "4",
                               "5",
                               "6",
                               "7",
                               "8",
                               "9",
                               "10",
                               "Other")
    // Inflate and set the layout for the hAlertDialogDrawerlayout
    val hAlertDialogDrawerlayout = (mContext).layoutInflater
        .inflate(R.layout.dialog_item_quantity_list, null)
    val adapter = ArrayAdapter(mContext,
                               R.layout.item_qunatity_list_item,
                               qunatityList)
    hAlertDialogDrawerlayout.findViewById<ListView>(R.id.listView).apply {
        setAdapter(adapter)
    }
    alertDialog.setView(hAlertDialogDrawerlayout)
    val alert = alertDialog.create()
    alert.setCancelable(true)

    // The row index is shifted by one, so row 0 means quantity 1. Row 10 ("Other") gives pos 11,
    // which opens the custom-entry dialog instead.
    hAlertDialogDrawerlayout.findViewById<ListView>(R.id.listView)
        .setOnItemClickListener { _, _, which, _ ->
            val pos = which + 1
            // The last entry ("Other") asks for a custom quantity
            if (pos == 11) {
                val mAddItemBuilder = AlertDialog.Builder(mContext)
                val mAddItemCustomAlertDialog = mAddItemBuilder.create()
                val addItemAlertDialogDrawerlayout =
                    mContext.layoutInflater.inflate(R.layout.dialog_add_item, null)
                mAddItemCustomAlertDialog.setView(addItemAlertDialogDrawerlayout)
                // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when the
                // custom-quantity dialog gains focus.
                mAddItemCustomAlertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                val editTextQuantity: EditText =
                    addItemAlertDialogDrawerlayout.findViewById(R.id.qtyEditText)
                val cancelButton: TextView =
                    addItemAlertDialogDrawerlayout.findViewById(R.id.cancelTextView)
                val okButton: TextView = addItemAlertDialogDrawerlayout.findViewById(R.id.okTextView)
                cancelButton.setOnClickListener {
                    val inputMethodManager =
                        mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden using the EditText's window token before the dialog
                    // is dismissed.
                    inputMethodManager.hideSoftInputFromWindow(editTextQuantity.windowToken, 0)
                    mAddItemCustomAlertDialog.dismiss()
                }
                okButton.setOnClickListener {
                    // toIntOrNull returns null for empty, non-numeric (such as "abc") or
                    // out-of-range (such as "99999999999") input, so the callback is skipped but
                    // the dialog still closes. Values like "0" or "-3" are passed through
                    // unchanged.
                    val quantity = editTextQuantity.text.toString().toIntOrNull()
                    if (quantity != null) {
                        mQuantityCallBack(quantity)
                    }
                    val inputMethodManager =
                        mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(editTextQuantity.windowToken, 0)
                    mAddItemCustomAlertDialog.dismiss()
                }
                mAddItemCustomAlertDialog.show()
            } else {
                mQuantityCallBack(pos)
            }
            // The quantity list closes in both branches. The custom-entry dialog is a separate
            // window and stays open until OK or Cancel.
            alert.dismiss()
        }

    alert.show()

    val display = mContext.windowManager.defaultDisplay
    val window = alert.window

    // Uses the same size rule as the time-slot dialog: three quarters of the display height and
    // half its width.
    val height = display.height - display.height / 4
    val width = display.width - display.width / 2
    window!!.setLayout(width,
                       height)
}


/**
 * Builds one label per bucket and posts them in a single OrdersInfoEvent. An empty map posts
 * nothing.
 */
fun updateOrdersInfoAndPostEvent(orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>) {
    if (orderBucketsHashMap.isNotEmpty()) {
        val ordersInfo = ArrayList<String>()

        // TreeMap iterates in ascending key order, and numbering uses the loop position rather
        // than the key. Keys 3 and 7 therefore become "Order 1" and "Order 2".
        for ((index, item) in orderBucketsHashMap.entries.withIndex()) {
            var displayedTitle = item.value.bucketData.cartItemsContainerTitle

            val timeSlotAvailability = item.value.bucketData.currentTimeSlot
            var timeslotLabel: String? = timeSlotAvailability?.slot_label
            // A missing slot label becomes an empty string, so no " by ..." suffix is added. For
            // example, title "Express" with label "6 PM" becomes "Express by 6 PM".
            timeslotLabel = if (timeslotLabel != null) timeslotLabel else ""
            if (timeslotLabel.isNotEmpty()) {
                // If time slot is selected, it is appended on
                // containers title
                displayedTitle += " by $timeslotLabel"
            }

            // With several buckets the label reads, for example, "Order 2 - Express by 6 PM".
            var contentToShow = ("Order " + (index+1) + " - "+
                    displayedTitle
                    )

            // A single bucket drops the "Order N - " prefix and shows only its title.
            if (orderBucketsHashMap.size == 1)
            {
                contentToShow = "$displayedTitle"
            }
            ordersInfo.add(contentToShow)
        }

        if (ordersInfo.isNotEmpty()) {
            // The list is posted on the default EventBus, so every registered OrdersInfoEvent
            // subscriber receives it.
            EventBus.getDefault().post(OrdersInfoEvent(ordersInfo))
        }
    }
}
