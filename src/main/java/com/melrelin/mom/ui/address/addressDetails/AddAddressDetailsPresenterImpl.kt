/*
 * Sends the address details screen's add-location and place-lookup requests and turns their
 * results into cache updates, dialogs and callbacks. addLocation checks connectivity, runs the
 * request off the main thread and hands each result to AddLocationObserver, which calls back into
 * deliverLocationResponse. fetchPlaceInfo shows a progress dialog and lets PlaceInfoObserver pass
 * the result on and hide the dialog. Both paths report to callbacks defined by
 * AddAddressDetailsActivity. A successful, deliverable location is also added to the cached user's
 * locations.
 */
package com.melrelin.mom.ui.address.addressDetails

import android.app.ProgressDialog
import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.api.request.AddLocationRequest
import com.melrelin.mom.api.response.AddLocationResponse
import com.melrelin.mom.base.BasePresenter
import com.melrelin.mom.common.PrefsUtils
import com.melrelin.mom.models.Location
import com.melrelin.mom.old.models.CommonMethod
import com.melrelin.mom.utils.SharedUtils
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class AddAddressDetailsPresenterImpl(val view: AddAddressDetailsView,private val context: Context)
    : BasePresenter() , AddAddressDetailsPresenter{

    private var progressDialog:ProgressDialog? = null


    /**
     * AddLocationObserver calls this on the main thread with the response, or with null after a
     * failed request. A null response shows the network-error toast. A 2xx code with delivery
     * available stores the location and reports onLocationAdded, while a 2xx code without delivery
     * reports onLocationFailed. Any other code sends a 401 to login and otherwise shows the server
     * message.
     */
    fun deliverLocationResponse(locationResponse: AddLocationResponse?, callback: AddAddressDetailsActivity.AddLocationCallback)
    {
        if (locationResponse != null) {
            // Any code in the 2xx range is treated as success; for example, 200 and 201
            // pass and 401 does not.
            if (locationResponse.mStatus.mCode.toString().toIntOrNull() in 200..299) {
                val isDeliverable: Boolean? = locationResponse.locationResponse.delivery_available
                    if (isDeliverable!!) {
                        // Records that the user now has at least one location, under the same key
                        // that EmptyAddressActivity writes.
                        PrefsUtils.putBoolean2(context, "isLocationNotEmpty", true)
                        if (UserHelper.getInstance() != null) {
                            val mUser = UserHelper.getInstance().user
                            if (mUser != null) {
                                // The response's location becomes a Location by a round trip
                                // through JSON. It is then appended to the cached user, creating
                                // the list when it is missing, and persisted with
                                // SharedUtils.updateUser. Without a current user the callback
                                // still fires, but nothing is cached.
                                val locationJsonObject = locationResponse.locationResponse.toJSONString()
                                val mLocation = Gson().fromJson(
                                    locationJsonObject,
                                    Location::class.java
                                )
                                if (mUser.mLocations == null) {
                                    mUser.mLocations = ArrayList<Location>()
                                }
                                mUser.mLocations.add(mLocation)
                                SharedUtils.updateUser(view.getActivityContext(), mUser)
                            }
                        }
                        callback.onLocationAdded(locationResponse)
                    }
                    else
                        callback.onLocationFailed(locationResponse)
            } else {
                if (Integer.valueOf(locationResponse.mStatus.mCode) == 401) {
                    CommonMethod.callLoginOn401Code(context)
                } else {
                    // The dialog takes the bottom bar tag string as its title.
                    CommonMethod.showOkAlertDialog(
                        locationResponse.mStatus.mMessage,
                        "" + AddressDetailsMessages.bottomBarTag,
                        context,
                        true
                    )
                }
            }
        } else {
            CommonMethod.showToastMessage(
                context,
                AddressDetailsMessages.networkErrorMessage,
                false
            )
        }
    }

    override fun addLocation(callback: AddAddressDetailsActivity.AddLocationCallback, locationRequest: AddLocationRequest) {
        try {
            if (CommonMethod.isNetworkAvailable(context)) {
                // The request runs on the IO scheduler, and its result is delivered on the main
                // thread. When offline, no request is made and only the toast appears, so neither
                // callback method is called.
                MyraApplication.mInstance.getServiceComponent().addLocationDetailsdata(locationRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AddLocationObserver(this, callback))
            } else {
                CommonMethod.showToastMessage(
                    context,
                    AddressDetailsMessages.networkErrorMessage,
                    false
                )
            }
        }catch(e:Exception){
            // Exceptions thrown while building or subscribing to the request are recorded to
            // Crashlytics rather than rethrown.
            FirebaseCrashlytics.getInstance().recordException(e)
            CommonMethod.dismissLoadingDialog(progressDialog)
        }
    }

    override fun fetchPlaceInfo(callback: AddAddressDetailsActivity.AddressInfoCallback, placeId: String) {
            // PlaceInfoObserver hides the dialog shown here on both success and error.
            view.showProgressDialog("Please wait while we auto fill details")
            MyraApplication.mInstance.getServiceComponent().getPlaceInfo(placeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlaceInfoObserver(this, callback))
        }

}
