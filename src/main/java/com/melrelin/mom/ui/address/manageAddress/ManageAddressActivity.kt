/*
 * Shows the user's saved delivery addresses in a list and lets them add one, either from the
 * device's current position or through a place search, then hands the chosen place to an
 * address-details screen. On open it loads cached account JSON from MyAccountDbHelper or, when
 * none is cached, asks the presenter to fetch it over the network, and the presenter answers
 * through the ManageAddressView callbacks. The GPS path runs a permission check, a location
 * settings check, a single location fix and a presenter lookup, guarded by a timeout runnable that
 * onPause cancels. Request codes tie each launched screen to a branch of onActivityResult, and
 * fromHomeFlag decides whether tapping an address edits it or returns its id to the caller.
 */
package com.melrelin.mom.ui.address.manageAddress

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.melrelin.mom.R
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.activities.HomeActivity
import com.melrelin.mom.callbacks.LocationSelectListener
import com.melrelin.mom.common.PrefsUtils
import com.melrelin.mom.constants.OriginConstants
import com.melrelin.mom.old.activities.EditLocationActivity
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData
import com.melrelin.mom.old.models.CommonMethod
import com.melrelin.mom.permission.PermissionHelper
import com.melrelin.mom.storage.MyAccountDbHelper
import com.melrelin.mom.ui.address.addressDetails.AddAddressDetailsActivity
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.MyraLoadPropertiesManager
import com.melrelin.mom.utils.MyraLocationManager
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import kotlinx.android.synthetic.main.address_activity.*

class ManageAddressActivity : BaseActivity(), LocationSelectListener,
    ManageAddressView {

    // Created in setupScreen. It loads addresses and looks up places, and it reports back through
    // the ManageAddressView methods below.
    private var presenter: ManageAddressPresenter? = null
    // Set to this activity in setupScreen and passed to each AddressAdapter, so item taps arrive
    // at onLocationSelected.
    private var listener: LocationSelectListener? = null
    // Inflated in setupScreen but added to the list only by refreshHeader or by the offline branch
    // of loadLocationData.
    private var headerView: ViewGroup? = null
    private var progressDialog: ProgressDialog? = null
    // Time in milliseconds of the last search tap. A new tap opens autocomplete only if it comes
    // more than 1000 ms after this.
    private var lastSearchTime: Long = 0
    private var locationStore: MyAccountDbHelper? = null
    private var adapter: AddressAdapter? = null
    // Holds the cached account JSON after loadLocationData reads a non-empty value.
    private var savedLocation: String? = null
    // Request code passed to startResolutionForResult. onActivityResult compares against it before
    // any other code, so its branch wins if another code shares its value.
    private var locationRequestCode: Int = 0
    private var locationTimeoutSeconds: Long = 0
    // Created on demand by getTimeoutHandler and set back to null in onPause, so each resume
    // starts with a fresh handler.
    private var timeoutHandler: Handler? = null
    // One Runnable that calls onLocationFailed. It is reused for every post until onPause removes
    // it and clears the field.
    private var timeoutRunnable: Runnable? = null
    private var mLocationManager: MyraLocationManager? = null
    private var mLocationCallback: LocationCallback? = null
    // False while a swipe-triggered fetch is running. This blocks a second swipe fetch and stops
    // refreshAddressList from showing the dialog on top of the swipe spinner. hideRefreshing sets
    // it back to true.
    private var refreshEnabled = true
    // True unless the starting intent sets "fromHome" to false. When true, tapping an address
    // returns its id to the caller. When false, the tap opens the edit screen.
    private var fromHomeFlag: Boolean? = false
    // Either "Gps" or "Search", set by the tapped header row. It goes to analytics and to
    // AddAddressDetailsActivity as the origin extra.
    private var addAddressOrigin = ""
    // Set to true before each single-location request. The location callback stops updates only
    // while it is true.
    private var locationRequested: Boolean = true


    private val locationErrorMessage: String
        get() = "Couldn't get location, please search manually"


    // Public read access to the presenter-created dialog. dismissProgressDialog and
    // loadLocationData go through this getter.
    val progressDialog1: ProgressDialog?
        get() = progressDialog


    private val locatingMessage: String
        get() = "Please wait while we locate you"

    val isLocationRequested: Boolean
        get() = locationRequested

    // Sends each returning screen to its own branch by request code. Any exception, including the
    // ones thrown on purpose below, is recorded to Crashlytics and leaves the activity open.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // The result of the location settings resolution started in checkLocationSettings2. If
            // the user accepts, the whole settings check runs again before a fix is requested.
            if (requestCode == locationRequestCode) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Log.i("Location onActivityRes", "User agreed to make required location settings changes.")
                        CleverTapUtil.getInstance().locationSettingsResult(true)
                        checkLocationSettings2(this)
                    }

                    Activity.RESULT_CANCELED -> {
                        Log.i("Location onActivityRes", "User chose not to make required location settings changes.")
                        Toast.makeText(this, locationErrorMessage, Toast.LENGTH_SHORT).show()
                        CleverTapUtil.getInstance().locationSettingsResult(false)
                    }
                }
            } else if (requestCode == 4) {
                dismissProgressDialog()
                if (resultCode == Activity.RESULT_OK) {
                    handlePlaceResult(data)
                }

            } else if (requestCode == 2) {
                checkLocationSettings2(this)
            } else if (requestCode == 1) {
                if (Activity.RESULT_OK == resultCode) {
                    val searchPage = data?.getStringExtra("searchPage")
                    if (searchPage != null && searchPage.contains("success")) {
                        handleSearchClick()
                        return
                    }
                    // The 500 ms delay posts the reload after this callback returns, rather than
                    // running it inside onActivityResult.
                    Handler().postDelayed({ refreshAddressList() }, 500)
                    return
                } else {
                    Handler().postDelayed({ refreshAddressList() }, 500)
                    return
                }
            } else if (requestCode == 7) {
                if (resultCode == Activity.RESULT_OK) {
                    val searchPage = data?.getStringExtra("searchPage")
                    if (searchPage != null && searchPage.isNotEmpty()) {
                        if (searchPage.contains("success")) {
                            handleSearchClick()
                            return
                        }
                    }
                    val intent = android.content.Intent()
                    val b = data?.extras
                    if (b != null) {
                        intent.putExtra("locationId", b.getString("locationId"))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                        return
                    }else{
                        // Missing extras end up in the catch below, so the screen stays open and
                        // the exception is recorded.
                        throw NullPointerException()
                    }
                } else {
                    Handler().postDelayed({ refreshAddressList() }, 500)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }

    }

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.address_activity)
        setupScreen()
        // Read after setupScreen, but nothing in setupScreen uses it. It is only used in
        // checkLocationSettings2, in seconds: 15 gives a 15000 ms timeout. A missing Remote Config
        // key reads as 0, which posts the failure runnable with no delay.
        locationTimeoutSeconds = FirebaseRemoteConfig.getInstance().getLong("fetch_location_timeout_in_seconds")
    }

    // Stops GPS updates and removes any pending timeout, so onLocationFailed cannot fire while the
    // activity is in the background. Clearing both fields makes the next checkLocationSettings2
    // post a new runnable on a new handler.
    override fun onPause() {
        super.onPause()
        hideProgressDialog()
        stopLocationUpdates()
        timeoutRunnable?.let { timeoutHandler?.removeCallbacks(it) }
        timeoutRunnable = null
        timeoutHandler = null
    }

    // Handles request code 1. If the first permission is granted, the location settings check
    // continues. Otherwise each denied permission is checked one by one.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                try {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        checkLocationSettings2(this)
                    } else {
                        // grantResults lines up index by index with permissions, so
                        // grantResults[i] is the result for permissions[i].
                        var i = 0
                        val n = permissions.size
                        while (i < n) {
                            val permission = permissions[i]
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                // No rationale for a denied permission means the system will not
                                // ask again. A preference records that, so other code can choose
                                // how to prompt next time.
                                if (!shouldShowRequestPermissionRationale(permission)) {
                                    PrefsUtils.putBoolean2(this, "isLocationPermissionFirstTime", true)
                                } else {
                                    if (Manifest.permission.ACCESS_FINE_LOCATION == permission)
                                        CommonMethod.showToastMessage(
                                            this,
                                            "Location " + "permission" + " " + "denied !",
                                            false
                                        )
                                }
                            }

                            i++
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                return
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // Re-enables the current-location row and hides its spinner, for example after coming back
    // from the settings resolution dialog.
    override fun onResume() {
        super.onResume()
        hideLocationLoading()
    }

    // Called by AddressAdapter through listener with the tapped index. Not from home: the address
    // fields go to the edit screen, whose result returns under code 1. From home: only the id is
    // returned, and only when delivery_available parses as true.
    override fun onLocationSelected(addressList: ArrayList<MyAccountLocationData.User.Locations>?, position: Int) {

        try {
            if (fromHomeFlag == false) {
                val intent = Intent(this, EditLocationActivity::class.java)
                intent.putExtra("id", addressList?.get(position)?.id)
                intent.putExtra("label", addressList?.get(position)?.label)
                intent.putExtra("name", addressList?.get(position)?.name)
                intent.putExtra("address", addressList?.get(position)?.address)
                intent.putExtra("isDefault", addressList?.get(position)?.is_default)
                intent.putExtra("deliveryAvailable", addressList?.get(position)?.delivery_available)
                startActivityForResult(intent, 1)
            } else {
                val delivery_available = addressList?.get(position)?.delivery_available
                // parseBoolean ignores case and gives false for null, so a missing flag counts as
                // "no delivery".
                if (java.lang.Boolean.parseBoolean(delivery_available)) {
                    val intent = Intent()
                    intent.putExtra("locationId", addressList?.get(position)?.id.toString())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    showToast("We don't deliver to this address")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Setup the Screen
     */
    private fun setupScreen() {
        try {
            // Created first, because the progress dialog below comes from the presenter.
            presenter = ManageAddressPresenterImpl(this@ManageAddressActivity)
            progressDialog = presenter!!.createProgressDialog()
            progressDialog?.show()
            listener = this
            locationStore = MyAccountDbHelper(this)
            // A blank 100-pixel footer so the last address can scroll clear of the bottom edge.
            val view = TextView(this)
            view.height = 100
            listView?.addFooterView(view)
            headerView =
                layoutInflater.inflate(R.layout.address_activity_header, listView, false) as ViewGroup
            relativeLayout4?.visibility = View.GONE
            // The default of true means a missing extra counts as "from home". The flag becomes
            // false only when the caller passes false.
            if (intent.getBooleanExtra("fromHome", true)) {
                fromHomeFlag = true
            }

            // Only in the manage mode are the title bar, the top header row and the search icon
            // shown, and the back row cannot be clicked.
            if (fromHomeFlag == false) {
                relativeLayout4?.visibility = View.VISIBLE
                tv_title.text = "Manage Addresses"
                headerView?.findViewById<RelativeLayout>(R.id.ll_top)?.visibility = RelativeLayout.VISIBLE
                headerView?.findViewById<ImageView>(R.id.back_button)?.setImageResource(R.drawable.ic_location_search)

                headerView?.findViewById<RelativeLayout>(R.id.rl_back_button)?.isClickable = false
            }
            setupSwipeRefresh(listViewSwipe)

            // Starts loading addresses while the rest of the header is still being wired.
            startLocationLoad()

            headerView?.findViewById<ContentLoadingProgressBar>(R.id.progressBar_location)?.gone()
            headerView?.findViewById<RelativeLayout>(R.id.rl_current_location_root_view)?.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View) {
                    // Disabled so repeated taps don't start more settings checks.
                    // hideLocationLoading enables it again.
                    headerView?.findViewById<RelativeLayout>(R.id.rl_current_location_root_view)?.isEnabled = false
                    addAddressOrigin = "Gps"
                    CleverTapUtil.getInstance().addAddressBy(addAddressOrigin)
                    checkLocationSettings2(this@ManageAddressActivity)
                }
            })

            // Replaces the search placeholder only when the loaded text is non-empty. Otherwise
            // the layout's default text stays.
            MyraLoadPropertiesManager.getInstance().loadPropertiesFromCCManager { loadPropertiesValues ->
                if (loadPropertiesValues.addAddressPlaceHolder.length > 0) {
                    if (headerView != null) {
                        headerView!!.findViewById<MyraTextView>(R.id.tVsearchLocation)?.text = loadPropertiesValues.addAddressPlaceHolder
                    }
                }
            }
            headerView?.findViewById<MyraTextView>(R.id.tVsearchLocation)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    try {
                        addAddressOrigin = "Search"
                        CleverTapUtil.getInstance().addAddressBy(addAddressOrigin)
                        // The time is saved before the gap is checked. So a tap 800 ms after the
                        // previous one is ignored and also pushes the window forward. The very
                        // first tap sees a gap from 0 and always opens search.
                        val prev: Long = getLastSearchTime()
                        val now = System.currentTimeMillis()
                        setLastSearchTime(now)
                        if (now - prev > 1000) {
                            launchPlaceAutocomplete()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            })
            headerView?.findViewById<RelativeLayout>(R.id.rl_back_button)?.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View) {
                    onBackPressed()
                }
            })
            // Created here. requestSingleLocation and stopLocationUpdates do nothing while it is
            // null.
            mLocationManager = MyraLocationManager.newInstance(this)
            findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View) {
                    finish()
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Called by the timeout runnable. It stops updates, restores the header row and dialog, shows
    // a toast, and then logs the timeout to analytics.
    private fun onLocationFailed() {
        stopLocationUpdates()
        hideLocationLoading()
        hideProgressDialog()
        showToast(locationErrorMessage)
        CleverTapUtil.getInstance().fetchLocationTimeOut()
    }

    override fun initViews() {

    }

    // Reports the screen's origin extra to analytics. The value may be null if the caller did not
    // set it.
    override fun loadValuesFromIntent() {
        val origin = intent.getStringExtra(OriginConstants.origin)
        CleverTapUtil.getInstance().addAddressScreen(origin)
    }

    // The first call creates the adapter and attaches it. Later calls only swap the data and
    // notify, so the list keeps its adapter and scroll state.
    override fun showSavedLocations(accountLocationData: MyAccountLocationData) {
        if (adapter == null) {
            adapter = AddressAdapter(this, accountLocationData.user.locationsList, listener)
            listView.adapter = adapter
        } else {
            adapter?.updateLocations(accountLocationData.user.locationsList)
            adapter?.notifyDataSetChanged()
        }
        try {
            locationStore = MyAccountDbHelper(this)
            // Writes the shown data so the next open can load it from this store.
            locationStore!!.insertAccount(Gson().toJson(accountLocationData))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Hides the base activity's toolbar. The layout's own title bar and header rows are used
    // instead.
    override fun handleActionBar() {

        showToolbar(false)
    }


    // Autocomplete results always carry an ID because Place.Field.ID is requested. A null ID still
    // throws into onActivityResult's catch. The 0.0 accuracy marks a searched place, unlike a GPS
    // fix.
    private fun handlePlaceResult(data: Intent?) {
        val place = Autocomplete.getPlaceFromIntent(data!!)
        val placeId = place.id ?: throw NullPointerException()
        openAddressDetails(placeId, 0.0F)
    }

    // The EmptyAddress extra is read from this activity's intent before the local val named intent
    // hides it. The chosen request code decides which onActivityResult branch handles the reply: 7
    // when from home, 1 otherwise.
    override fun openAddressDetails(placeId: String, accuracy: Float?) {
        val isEmpty = intent.getBooleanExtra("EmptyAddress", false)
        val intent = Intent(this, AddAddressDetailsActivity::class.java).putExtra("accuracy", accuracy).putExtra("placeId", placeId).putExtra("EmptyAddress", isEmpty).putExtra(OriginConstants.origin, addAddressOrigin)
        var requestCode = 7
        if (fromHomeFlag == false) {
            requestCode = 1
        }
        startActivityForResult(intent, requestCode)
    }

    private fun setupSwipeRefresh(swipeRefresh: SwipeRefreshLayout) {

        try {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.orange),
                    ContextCompat.getColor(this, android.R.color.white),
                    ContextCompat.getColor(this, R.color.light_gray),
                    ContextCompat.getColor(this, android.R.color.white))

            // Each swipe first sets refreshEnabled to false, so further swipes do nothing until
            // hideRefreshing runs after the fetch or after the offline toast.
            swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    if (refreshEnabled) {
                        PrefsUtils.putBoolean2(this@ManageAddressActivity, "isMyraClose", false)
                        refreshEnabled = false
                        refreshAddressList()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Undoes the current-location tap: re-enables the row and hides its progress bar.
    private fun hideLocationLoading() {
        headerView?.findViewById<RelativeLayout>(R.id.rl_current_location_root_view)?.isEnabled = true
        headerView?.findViewById<ContentLoadingProgressBar>(R.id.progressBar_location)?.gone()
    }

    // Clears the shared locating flag, then fetches from the network. The dialog appears only if
    // it is not already showing and no swipe is running. A null dialog throws into the inner
    // catch, so the fetch still goes ahead.
    override fun refreshAddressList() {

        try {
            setLocating(false)
            if (CommonMethod.isNetworkAvailable(this)) {
                try {
                    if (!(progressDialog?.isShowing ?: throw NullPointerException()) && refreshEnabled) {
                        progressDialog?.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                presenter?.fetchSavedLocations()
            } else {
                hideRefreshing()
                showToast(resources.getString(R.string.network_error))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismissProgressDialog()
            hideRefreshing()
        }

    }

    // Acts only after a swipe set refreshEnabled to false. It ends the spinner and allows the next
    // swipe. A refresh that was not started by a swipe is left as it is.
    override fun hideRefreshing() {
        try {
            if (!refreshEnabled) {
                refreshEnabled = true
                listViewSwipe.isRefreshing = false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Marks the shared flag as locating before loading. If loading throws, it falls back to a
    // network fetch.
    private fun startLocationLoad() {
        try {
            setLocating(true)
            loadLocationData()
        } catch (e: Exception) {
            e.printStackTrace()
            refreshAddressList()
        }

    }

    // Runs nothing unless PermissionHelper reports the location permission. If permitted, it asks
    // the settings API whether balanced-power location is usable. Success shows the locating
    // dialog and requests one fix. RESOLUTION_REQUIRED shows the system dialog, whose answer
    // returns to onActivityResult. SETTINGS_CHANGE_UNAVAILABLE only shows a toast.
    private fun checkLocationSettings2(context: Context) {
        if (PermissionHelper.getInstance(this@ManageAddressActivity)
                .checkPermission(false, "Location", resources.getString(R.string.permisson_location_message))
        ) {
            // The timeout is posted before the settings check, which may never answer (no Play
            // services), so onLocationFailed runs if no fix arrives within locationTimeoutSeconds.
            getTimeoutHandler().postDelayed(getTimeoutRunnable(), locationTimeoutSeconds * 1000)
            // The client is connected only for the duration of the settings check and is
            // disconnected first thing in the completion listener.
            val googleApiClient = GoogleApiClient.Builder(context).addApi(LocationServices.API).build()
            googleApiClient.connect()
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val result = LocationServices.getSettingsClient(this@ManageAddressActivity)
                    .checkLocationSettings(builder.build())
            result.addOnCompleteListener(object : OnCompleteListener<LocationSettingsResponse> {
                override fun onComplete(task: Task<LocationSettingsResponse>) {
                    try {
                        googleApiClient.disconnect()
                        // getResult throws ApiException when the settings are not met. The status
                        // code then picks the branch below.
                        task.getResult(ApiException::class.java)
                        this@ManageAddressActivity.showProgressDialog(locatingMessage)
                        requestSingleLocation()
                    } catch (e: ApiException) {
                        when (e.statusCode) {
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {

                                hideProgressDialog()
                                if (headerView != null) {
                                    // The header spinner shows while the system dialog is open.
                                    // hideLocationLoading or onResume hides it later.
                                    val currentLocationProgressBar = headerView!!.findViewById<ContentLoadingProgressBar>(R.id.progressBar_location)
                                    if (currentLocationProgressBar != null)
                                        currentLocationProgressBar.visible()
                                }
                                val rae = e as ResolvableApiException
                                rae.startResolutionForResult(this@ManageAddressActivity, locationRequestCode)
                            } catch (sie: IntentSender.SendIntentException) {
                                sie.printStackTrace()
                            } catch (cce: ClassCastException) {
                                cce.printStackTrace()
                            }

                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                                showToast("Location Settings unavailable, Please search manually")
                                CleverTapUtil.getInstance().locationSettingsUnavailable()
                            }
                        }
                    }

                }
            })
        }
    }

    // Rechecks the permission because this can also be reached after a settings resolution. The
    // callback is created once and reused for every request. On a non-null fix it stops updates
    // and hands latitude, longitude and accuracy to the presenter to turn into a place.
    private fun requestSingleLocation() {

        try {
            if (!PermissionHelper.getInstance(this@ManageAddressActivity)
                    .checkPermission(false, "Location", resources.getString(R.string.permisson_location_message))
            ) {
                return
            }

            showProgressDialog(locatingMessage)
            if (mLocationCallback == null) {
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult?) {
                        super.onLocationResult(locationResult)
                        val lastLocation = locationResult?.lastLocation
                        if (lastLocation != null) {
                            if (isLocationRequested) {
                                stopLocationUpdates()
                            }
                            presenter?.fetchGoogleLocation(
                                lastLocation.latitude,
                                lastLocation.longitude,
                                lastLocation.accuracy, resources.getString(R.string.google_api_server_key)
                            )
                        }
                    }
                }
            }

            locationRequested = true
            mLocationManager?.getSingleLocation(mLocationCallback!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Handler() binds to the calling thread's Looper. Here that is the main thread, so the timeout
    // runs onLocationFailed on the UI thread.
    private fun getTimeoutHandler(): Handler {
        if (timeoutHandler == null) {
            timeoutHandler = Handler()
        }
        return timeoutHandler!!
    }

    // Returns the same instance until onPause clears it, which lets removeCallbacks find the
    // runnable that was posted.
    private fun getTimeoutRunnable(): Runnable {
        if (timeoutRunnable == null) {
            timeoutRunnable = Runnable { onLocationFailed() }
        }
        return timeoutRunnable!!
    }

    override fun dismissProgressDialog() {
        CommonMethod.dismissLoadingDialog(progressDialog1)
    }

    // Uses the cached account JSON if there is any. Otherwise, if online, it shows the dialog
    // through HomeActivity's instance and refreshes. If offline, it attaches the header with an
    // empty adapter. Any failure, such as JSON that Gson can't parse, falls back to
    // refreshAddressList.
    open fun loadLocationData() {
        try {
            locationStore = MyAccountDbHelper(this)
            val content = locationStore!!.readAccount()
            if (content == null || content.equals("", ignoreCase = true)) {
                if (CommonMethod.isNetworkAvailable(this)) {
                    HomeActivity.instance.runOnUiThread {
                        progressDialog1?.let {
                            try {
                                it.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    refreshAddressList()
                } else {
                    showToast(resources.getString(R.string.network_error))
                    // The header is removed before it is added again, so repeated offline loads
                    // don't attach it twice.
                    if (headerView != null)
                        listView?.removeHeaderView(headerView)
                    listView.addHeaderView(headerView)
                    adapter = AddressAdapter(this, ArrayList(), listener)
                    listView?.adapter = adapter

                }

            } else {
                dismissProgressDialog()
                savedLocation = content
                // Passes the parsed cache to the presenter instead of filling the adapter
                // directly, so cached and fetched data take the same route.
                presenter?.handleAccountLocations(Gson().fromJson(content, MyAccountLocationData::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            refreshAddressList()
        }

    }

    // Same 1000 ms debounce as the search row, used when a child screen returns "success".
    // Example: the last search at 5000 ms and now 5600 ms gives 600, so search does not open.
    open fun handleSearchClick() {
        try {
            val prev: Long = lastSearchTime
            lastSearchTime = System.currentTimeMillis()
            if (lastSearchTime - prev > 1000) {
                launchPlaceAutocomplete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // The progress dialog stays up while the full-screen autocomplete is open and is dismissed in
    // the code-4 branch. A null dialog throws NullPointerException, which only the callers' catch
    // blocks handle. Predictions are limited to the country code IN.
    open fun launchPlaceAutocomplete() {
        try {
            if (!(progressDialog?.isShowing ?: throw NullPointerException())) progressDialog!!.show()
            val fields =
                listOf(
                    Place.Field.ID,
                    Place.Field.ADDRESS,
                    Place.Field.LAT_LNG,
                    Place.Field.NAME,
                    Place.Field.OPENING_HOURS,
                    Place.Field.PHONE_NUMBER,
                    Place.Field.PHOTO_METADATAS,
                    Place.Field.PLUS_CODE,
                    Place.Field.PRICE_LEVEL,
                    Place.Field.RATING,
                    Place.Field.TYPES,
                    Place.Field.USER_RATINGS_TOTAL,
                    Place.Field.VIEWPORT,
                    Place.Field.WEBSITE_URI
                )

            val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields
            ).setCountry("IN").build(this)
            startActivityForResult(
                intent,
                4
            )
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
            // Repairable Play services errors show Google's fix-it dialog with request code 5. The
            // dialog is then dismissed because no autocomplete screen will return.
            GoogleApiAvailability.getInstance().getErrorDialog(this, e.connectionStatusCode, 5).show()
            dismissProgressDialog()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            val message = "Google Play Services is not available: " + GoogleApiAvailability.getInstance().getErrorString(e.errorCode)
            CommonMethod.showToastMessage(this, message, true)
            dismissProgressDialog()
        }

    }

    // Removing before adding keeps the list to one copy of the header. ListView ignores removing a
    // header that is not attached.
    override fun refreshHeader() {

        if (headerView != null)
            listView.removeHeaderView(headerView)
        listView.addHeaderView(headerView)
    }

    // Safe to call at any time. It does nothing until mLocationManager is created in setupScreen.
    fun stopLocationUpdates() {
        mLocationManager?.stopLocationUpdates()
    }

    fun setLastSearchTime(lastSearchTime: Long) {
        this.lastSearchTime = lastSearchTime
    }

    fun getLastSearchTime(): Long {
        return lastSearchTime
    }

    fun getLocationRequestCode(): Int {
        return locationRequestCode
    }

    // A process-wide flag shared by all instances of this screen. startLocationLoad sets it to
    // true and refreshAddressList sets it to false. Code outside this class can read it through
    // isLocating.
    companion object {

        fun isLocating(): Boolean {
            return Companion.locating
        }

        fun setLocating(locating: Boolean) {
            Companion.locating = locating
        }

        private var locating: Boolean = false
    }


}
