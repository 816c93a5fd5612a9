/*
 * Shows a user's saved addresses, or an empty state, in a list whose first row is always a header.
 * The activity builds its presenter in initViews and asks it to act on each resume. Location
 * results arrive through showLocations, which records in preferences whether any location exists.
 * It then puts serviceable locations ahead of unserviceable ones, flags a heading on the first of
 * each group and hands the list to EmptyAddressAdapter. Header rows call back through
 * BackOperation into onEmptyAddressBack, whose behavior, like system back, depends on the
 * showDontDeliverAddress intent extra.
 */
package com.melrelin.mom.ui.address.emptyAddress

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.constants.OriginConstants
import com.melrelin.mom.old.api.dataStruct.UserLocationData
import com.melrelin.mom.old.api.interfaces.IActivityUtils
import com.melrelin.mom.old.models.CommonMethod
import com.melrelin.mom.old.models.TypeFaceHandler
import com.melrelin.mom.common.AppConstants
import com.melrelin.mom.common.PrefsUtils
import com.melrelin.mom.ui.address.manageAddress.ManageAddressActivity
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible

import java.util.Collections

class EmptyAddressActivity: BaseActivity(), EmptyAddressView,IActivityUtils {
    private var presenter:EmptyAddressPresenter? = null
    private var adapter: EmptyAddressAdapter?= null
    /**
     * Read from the intent in loadValuesFromIntent. When true it hides the back arrow and, once
     * passed to a new adapter, selects the login header row.
     */
    private var fromLogin:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_address)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is null until initViews runs, so the ?. call skips the resume work before
        // then.
        presenter?.onResume2()
    }
    override fun handleActionBar() {
        showToolbar(false)
    }

    override fun initViews() {
        CommonMethod.getAppAndDeviceInfo(this)
        AppConstants.isActive = true
        // The presenter is built with this activity as its view.
        presenter = EmptyAddressPresenter2(this)
        findViewById<ImageView>(R.id.image_left).setOnClickListener{onBackPressed()}
        val locationListView:RecyclerView = findViewById(R.id.locationListView)
        locationListView.layoutManager = LinearLayoutManager(this)
    }

    override fun loadValuesFromIntent() {
        fromLogin = intent.getBooleanExtra("fromLogin",false)
        if (fromLogin) {
            val image_left: ImageView = findViewById(R.id.image_left)
            image_left.gone()
        } else {
            val image_left: ImageView = findViewById(R.id.image_left)
            image_left.visible()
        }
        val origin:String? = intent.getStringExtra(OriginConstants.origin)
        val delay: Long
        // Arrivals from login delay the analytics event by 500 ms. Every other origin, including
        // none, posts it with no delay.
        delay = if(origin=="Login")
            500
        else
            0
        Handler().postDelayed({ CleverTapUtil.getInstance().emptyAddressScreen(origin) }, delay)
    }


    override fun mSetTypeFace(font: String?): Typeface {
    return TypeFaceHandler.setTypeFace(assets,font)
    }
    override fun showLocations(mLocationsResponse: UserLocationData) {
        try {
            // Success requires the status code to start with a 2.
            if (mLocationsResponse.status.code.startsWith("2")) {
                // An empty list clears the adapter field and installs a fresh adapter with no
                // locations. That adapter still shows one row, the header, because its count is
                // size + 1.
                if (mLocationsResponse.locationsList.size == 0) {
                    PrefsUtils.putBoolean2(this, "isLocationNotEmpty", false)
                    adapter = null
                    val locationListView: RecyclerView = findViewById(R.id.locationListView)
                        locationListView.adapter = EmptyAddressAdapter(ArrayList(),
                            object:BackOperation{
                                override fun perform() {
                                    onEmptyAddressBack(this@EmptyAddressActivity)
                                }
                            },fromLogin)

                } else {
                    PrefsUtils.putBoolean2(this, "isLocationNotEmpty", true)
                    // Failures while sorting or flagging are swallowed, so the list is still
                    // shown, possibly unsorted or only partly flagged.
                    try {
                        // serviceable locations first
                        if (mLocationsResponse.locationsList.size > 1) {
                            Collections.sort(
                                mLocationsResponse.locationsList,
                                DeliveryAvailableComparator
                            )
                        }
                        // flag the first unserviceable and the first serviceable location to show a heading
                        if (mLocationsResponse.locationsList.size > 0) {
                            // For sorted delivery flags [true, true, false], index 0 gets the
                            // serviceable heading and index 2 the unserviceable one, and the loop
                            // breaks at index 2. A list holding only one kind flags just its first
                            // entry and scans to the end.
                            var needThaukUnserviceAreaTitle = false
                            var needThaukServiceAreaTitle = false
                            for (i in 0 until mLocationsResponse.locationsList.size) {
                                if (!java.lang.Boolean.parseBoolean(mLocationsResponse.locationsList[i].delivery_available) && !needThaukUnserviceAreaTitle) {
                                    needThaukUnserviceAreaTitle = true
                                    mLocationsResponse.locationsList[i].isNeedHeading = true
                                }
                                if (java.lang.Boolean.parseBoolean(mLocationsResponse.locationsList[i].delivery_available) && !needThaukServiceAreaTitle) {
                                    needThaukServiceAreaTitle = true
                                    mLocationsResponse.locationsList[i].isNeedHeading = true
                                }
                                if (needThaukUnserviceAreaTitle && needThaukServiceAreaTitle) {
                                    break
                                }
                            }

                        }
                    } catch (e:Exception){}

                    // The first non-empty result creates and attaches an adapter, and later
                    // results reuse it. After an empty result the field is null again, so a new
                    // adapter replaces the empty one.
                    if (adapter == null) {
                        adapter = EmptyAddressAdapter(
                            mLocationsResponse.locationsList,
                            object: BackOperation {
                                override fun perform() {
                                    onEmptyAddressBack(this@EmptyAddressActivity)
                                }
                            }
                            ,fromLogin
                        )
                        val locationListView: RecyclerView = findViewById(R.id.locationListView)
                            locationListView.adapter = adapter

                    } else {
                        adapter?.updateLocations(mLocationsResponse.locationsList)
                        adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // This branch covers codes that don't start with 2. "401" sends the user to login,
                // and any other code shows the server's message in a dialog titled with the app
                // name.
                if (mLocationsResponse.status.code.equals("401", ignoreCase = true)) {
                    CommonMethod.callLoginOn401Code(this)
                } else {
                    CommonMethod.showOkAlertDialog(
                        mLocationsResponse.status.message,
                        "${resources.getText(R.string.app_name)}",
                        this,
                        true
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from anywhere in this method are only printed to standard output.
            System.out.print(e)
        }

    }

    /**
     * Orders locations whose delivery_available parses as true before the rest. parseBoolean
     * yields true only for "true" in any letter case, so null or any other text counts as
     * unserviceable. Equal flags return 0, and since Collections.sort is stable, locations keep
     * their server order within each group.
     */
    companion object DeliveryAvailableComparator:Comparator<UserLocationData.Locations>
    {
        override fun compare(o1: UserLocationData.Locations, o2: UserLocationData.Locations): Int {
            val fristBoolean = java.lang.Boolean.parseBoolean(o1.delivery_available)
            val secondBoolean = java.lang.Boolean.parseBoolean(o2.delivery_available)
            return if (fristBoolean!= secondBoolean) {
                if (fristBoolean) -1 else 1
            }else
                0

        }

    }

    override fun onBackPressed() {
        // While showDontDeliverAddress is set, back is ignored. The toolbar arrow also calls this
        // method, so it is blocked too.
        if(!intent.getBooleanExtra("showDontDeliverAddress",false))
            super.onBackPressed()
    }
    private fun onEmptyAddressBack(activity: EmptyAddressActivity)
    {
        // With showDontDeliverAddress set, leaving opens ManageAddressActivity with extras marking
        // the empty-address origin, and this activity is not finished. Otherwise it returns
        // RESULT_OK with an empty intent and finishes.
        if (intent.getBooleanExtra("showDontDeliverAddress", false)) {
            val addrsIntent = Intent(activity, ManageAddressActivity::class.java)
            addrsIntent.putExtra("EmptyAddress", true)
            addrsIntent.putExtra("fromHome", true)
            addrsIntent.putExtra(OriginConstants.origin, "EmptyAddress")
            activity.startActivity(addrsIntent)
        } else {
            val publishIntent = Intent()
            activity.setResult(Activity.RESULT_OK, publishIntent)
            activity.finish()
        }
    }

    /**
     * Lets header rows trigger onEmptyAddressBack without the adapter referencing the activity.
     * Each instance created in showLocations wraps that call.
     */
    interface BackOperation {
        fun perform()
    }
}
