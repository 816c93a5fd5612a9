/*
 * Wraps the fused location provider for one activity. newInstance stores the activity, builds the
 * client and a balanced-power request of 2000 ms with a 1000 ms fastest interval, and records the
 * instance in a static field. Callers then start updates once or continuously, optionally with
 * their own LocationCallback; without one, an internal callback keeps the latest fix in
 * mCurrentLocation. destroy stops updates and clears the references, so a new instance from
 * newInstance is needed afterwards.
 */
package com.melrelin.mom.utils

import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient

class MyraLocationManager {
    val TAG : String = "MyraLocationManager"
    var activity : AppCompatActivity? = null
    private var mFusedLocationClient : FusedLocationProviderClient? = null
    private var mSettingsClient : SettingsClient? = null
    private var mLocationSettingsRequest : LocationSettingsRequest? = null
    private var mLocationRequest: LocationRequest? = null
    private var mCurrentLocation: Location? = null
    val REQUEST_CHECK_SETTINGS = 1
    private var mLocationCallback: LocationCallback? = null
    /**
     * Read only by the internal callback; each get method sets it before starting updates.
     */
    var isSingleLocationRequest = true

    private fun initLocationManager(){
        Log.i(TAG,"initLocationManager")
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
        mSettingsClient = LocationServices.getSettingsClient(activity!!)
        createLocationRequest()
        buildLocationSettingsRequest()
    }

    private fun buildLocationSettingsRequest() {
        Log.i(TAG,"buildLocationSettingsRequest")
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest!!)
        mLocationSettingsRequest = builder.build()
    }
    private fun createLocationCallback() {
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                if(isSingleLocationRequest)
                    stopLocationUpdates()
                // Updates are stopped before the fix is stored; a null locationResult throws on
                // this assertion.
                mCurrentLocation = locationResult!!.lastLocation
            }
        }
    }
    private fun createLocationRequest() {
        Log.i(TAG,"createLocationRequest")
        mLocationRequest = LocationRequest()
        mLocationRequest?.interval = UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest?.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest?.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    fun getLocationUpdates(){
        isSingleLocationRequest = false
        startLocationUpdates()
    }

    fun getSingleLocation(){
        isSingleLocationRequest = true
        startLocationUpdates()
    }

    /**
     * A supplied callback replaces any stored one and stays stored, so later no-argument calls
     * reuse it instead of the internal callback. It is never stopped automatically in single mode.
     */
    fun getLocationUpdates(mLocationCallback: LocationCallback){
        this.mLocationCallback = mLocationCallback
        isSingleLocationRequest = false
        startLocationUpdates()
    }

    fun getSingleLocation(mLocationCallback: LocationCallback){
        Log.i(TAG,"getSingleLocation")
        this.mLocationCallback = mLocationCallback
        isSingleLocationRequest = true
        startLocationUpdates()
    }

    fun startLocationUpdates(){
        Log.i(TAG,"startLocationUpdates")
        // The internal callback is built only if none is stored yet.
        if (mLocationCallback == null) createLocationCallback()
        try {
            // Results arrive on the calling thread's looper; a SecurityException from missing
            // permission is printed and otherwise ignored.
            mFusedLocationClient!!.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        } catch (unlikely: SecurityException) {
            unlikely.printStackTrace()
        }
    }

     fun stopLocationUpdates() {
         Log.i(TAG,"stopLocationUpdates")
        // Does nothing before a callback exists or after destroy; activity must still be non-null
        // for the completion listener.
        if(mLocationCallback != null && mFusedLocationClient != null){
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
                ?.addOnCompleteListener(activity!!) { Log.i(TAG,"location updates stopped") }

        }
    }

    fun destroy(){
        Log.i(TAG,"destroy")
        stopLocationUpdates()
        activity = null
        mFusedLocationClient = null
        mLocationSettingsRequest = null
        mSettingsClient = null
        mLocationRequest = null
        mLocationCallback = null
        // Clears the static reference even if it now points to a newer instance.
        myraLocationManager = null
    }

    companion object{
        private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 2000
        private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2

        var  myraLocationManager : MyraLocationManager? = null
        /**
         * Each call overwrites the static reference without destroying the previous manager.
         */
        fun newInstance(activity : AppCompatActivity): MyraLocationManager {
            val manager = MyraLocationManager()
            manager.activity = activity
            manager.initLocationManager()
            myraLocationManager = manager
            return myraLocationManager!!
        }

        /**
         * Only drops the stored instance's activity; its client and any running updates are left
         * untouched.
         */
        fun destroy(){
            myraLocationManager?.activity = null
        }
    }

}
