/*
 * Presenter for the address screen that runs two network flows and reports each result to its
 * view. fetchGoogleLocation sends a coordinate pair to the maps API, and handleGeocodeResult opens
 * address details for the first result's place_id. fetchSavedLocations loads the account's
 * locations. handleAccountLocations then sorts them, flags group headings, stores the user and
 * passes the response to the view. Both requests subscribe on the io scheduler and observe on the
 * main thread, so every view call runs there. The static locating flag on ManageAddressActivity
 * decides whether the list is requested again after a load.
 */
package com.melrelin.mom.ui.address.manageAddress

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Build
import android.text.Html
import com.google.gson.Gson
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.api.MyraApi
import com.melrelin.mom.base.BasePresenter
import com.melrelin.mom.models.User
import com.melrelin.mom.old.api.dataStruct.GoogleLocationLatLongData
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData
import com.melrelin.mom.old.models.CommonMethod
import com.melrelin.mom.utils.SharedUtils
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class ManageAddressPresenterImpl(mView: ManageAddressView) : BasePresenter(), ManageAddressPresenter {

    private var view: ManageAddressView = mView

    /**
     * Only the first result is used. Every path hides the progress dialog first. The two "not
     * found" branches inside an "OK" status also call dismissProgressDialog, and the status check
     * ignores case.
     */
    internal fun handleGeocodeResult(data: GoogleLocationLatLongData, resultCode: Float?) {
        view.hideProgressDialog()
        if (data.status.equals("OK", true)) {
            if (data.resultsList.size != 0) {
                // An empty formatted_address counts as no location, even when a place_id is
                // present.
                if (data.resultsList.get(0).formatted_address != "") {
                    view.openAddressDetails(
                        data.resultsList.get(0).place_id,
                        resultCode
                    )
                } else {
                    view.dismissProgressDialog()
                    view.showToast("Please try again, No Location found!")
                }

            } else {
                view.dismissProgressDialog()
                view.showToast("Please try again, No Location found!")
            }
        } else {
            view.showToast("Please try again, No Location found!")
        }
    }

    /**
     * Returns null if building the dialog throws, so callers must handle a null dialog.
     */
    override fun createProgressDialog(): ProgressDialog? {
        var progressDialog: ProgressDialog? = null
        try {
            // On HONEYCOMB and later the holo light theme is used. Older versions get the default
            // dialog style.
            progressDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ProgressDialog(
                    view.getActivityContext(),
                    ProgressDialog.THEME_HOLO_LIGHT
                )
            } else ProgressDialog(view.getActivityContext())

            progressDialog.setMessage(Html.fromHtml("<b>Please wait...</b>"))
            progressDialog.isIndeterminate = true
            // Back and outside touches do not close the dialog, so the Cancel button below is the
            // only way to dismiss it.
            progressDialog.setCancelable(false)
            progressDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                "Cancel",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()

                }
            )
            progressDialog.setOnCancelListener(DialogInterface.OnCancelListener {

            })

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return progressDialog
    }

    override fun fetchGoogleLocation(
        mLatitude: Double?,
        mLongitude: Double?,
        resultCode: Float?,
        googleApiKey: String
    ) {

        // Kotlin templates print null as "null". With a null longitude, for example, the query is
        // "12.5,null".
        ApiClient.getMapsApi().getGoogleLocationData(googleApiKey, "$mLatitude,$mLongitude")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleGeocodeResult(it, resultCode) }, { e ->
                e.printStackTrace()
                // Network or parse errors show the same toast as an empty geocode result.
                view.hideProgressDialog()
                view.showToast("Please try again, No Location found!")
            })
    }

    override fun handleAccountLocations(myAccountLocationData: MyAccountLocationData) {
        // The dialog is dismissed before the status is checked, so it closes on success, on error
        // statuses and on exceptions.
        view.dismissProgressDialog()
        try {
            // Any code starting with the character "2" counts as success, e.g. "200"; "401" goes to
            // the login flow.
            if (!myAccountLocationData.status.code.startsWith("2")) {
                if (myAccountLocationData.status.code.equals("401", ignoreCase = true)) {
                    CommonMethod.callLoginOn401Code(view.getActivityContext())
                } else {
                    CommonMethod.showOkAlertDialog(
                        myAccountLocationData.status.message,
                        "",
                        view.getActivityContext(),
                        true
                    )
                }
            } else {
                // The header is refreshed before the inner try. It still runs if sorting or
                // parsing the user fails later.
                view.refreshHeader()
                try {
                    // Sort user saved locations
                    if (myAccountLocationData.user?.locationsList!!.size > 1) {
                        // Sorts in place, so the heading pass and the view both see the sorted
                        // order.
                        Collections.sort(
                            myAccountLocationData.user?.locationsList,
                            DeliveryAvailableComparator
                        )
                    }

                    // Set heading for diffrerence in delivery available/ Unavailable address list
                    if (myAccountLocationData.user?.locationsList!!.size > 0) {
                        // The first item of each delivery group is flagged. For example, values
                        // true, true, false give headings at indexes 0 and 2. The loop stops once
                        // both flags are set.
                        var isHeadingForDeliveryAvailableLocation = false
                        var isHeadingForDeliveryUnavailableLocation = false

                        for (i in 0 until myAccountLocationData.user!!.locationsList.size) {
                            if (!myAccountLocationData.user!!.locationsList[i].delivery_available.toBoolean()) {
                                if (!isHeadingForDeliveryUnavailableLocation) {
                                    myAccountLocationData.user!!.locationsList[i].isNeedHeading = true
                                    isHeadingForDeliveryUnavailableLocation = true
                                }
                            }

                            if (myAccountLocationData.user!!.locationsList[i].delivery_available.toBoolean()) {
                                if (!isHeadingForDeliveryAvailableLocation) {
                                    myAccountLocationData.user!!.locationsList[i].isNeedHeading = true
                                    isHeadingForDeliveryAvailableLocation = true
                                }
                            }

                            if (isHeadingForDeliveryUnavailableLocation && isHeadingForDeliveryAvailableLocation) {
                                break
                            }
                        }
                    }

                    // The user is round-tripped through JSON so Gson can map it onto the User
                    // model by field name.
                    var userDetailStr = myAccountLocationData.user!!.toJSONString()

                    val user: User = Gson().fromJson(userDetailStr, User::class.java)
                    var userHelper = UserHelper.getInstance()
                    // The in-memory user is set before SharedUtils stores the same object.
                    userHelper.setUser(user)
                    SharedUtils.updateUser(
                        view.getActivityContext(),
                        user
                    )

                    view.showSavedLocations(myAccountLocationData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // This runs after both the success branch and the error-status branch.
            view.hideRefreshing()
            // While locating, the list is fetched again when the network is up. Otherwise the flag
            // is cleared, which ends the repeat.
            if (ManageAddressActivity.isLocating()) {
                if (CommonMethod.isNetworkAvailable(view.getActivityContext())) {
                    view.refreshAddressList()
                } else {
                    ManageAddressActivity.setLocating(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            view.hideRefreshing()
            // Unlike the path above, this refresh does not check the network first.
            if (ManageAddressActivity.isLocating()) {
                view.refreshAddressList()
            }
        }
    }

    /**
     * The outer try only catches errors thrown while the request is built or subscribed. Failures
     * from the request itself reach the onError lambda.
     */
    override fun fetchSavedLocations() {

        try {
            val myraApiService: MyraApi =
                MyraApplication.mInstance.myraApiService
            myraApiService.getLocationData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleAccountLocations(it) }, { e ->
                    e.printStackTrace()
                    view.dismissProgressDialog()
                    view.hideRefreshing()
                    if (ManageAddressActivity.isLocating()) {
                        view.refreshAddressList()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            view.hideRefreshing()
            if (ManageAddressActivity.isLocating()) {
                view.refreshAddressList()
            }
        }
    }

}
