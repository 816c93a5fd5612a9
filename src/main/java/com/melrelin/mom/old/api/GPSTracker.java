/*
 * Looks up one device position for callers that read it as latitude, longitude and accuracy. The
 * constructor runs getLocation at once. getLocation checks which of the network and GPS providers
 * are enabled, registers this object for updates through the Activity's UI thread, and copies a
 * provider's last known fix into the shared location field. The update callbacks are empty, so
 * that field changes only when getLocation runs again. Callers should check canGetLocation, and
 * call stopUsingGPS to unregister when done.
 */
package com.melrelin.mom.old.api;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.models.TypeFaceHandler;

public class GPSTracker extends Service implements LocationListener, IActivityUtils {

    /**
     * Must be an Activity, because getLocation casts it to post update requests. A non-Activity
     * context throws a ClassCastException that the catch-all swallows, which leaves location null.
     */
    private Context mContext;

    boolean isGPSEnabled = false;

    boolean isNetworkEnabled = false;

    /**
     * True when at least one of the two providers is enabled, even if no fix was found, so
     * getLatitude can still return 0.
     */
    boolean canGetLocation = false;

    /**
     * Last fix read in getLocation. It is null when neither provider had one, when the permission
     * was missing and getLastKnownLocation threw, or when any other exception was caught.
     */
    Location location;

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    protected LocationManager locationManager;

    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute


    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();

    }

    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    /**
     * Returns 0f when no fix is held.
     */
    public float getAccuracyOfLocation(){
        float accuracy=0f;
        try{
            if(location!=null){
                accuracy=location.getAccuracy();
            }
        }catch(Exception e){

        }
        return accuracy;
    }

    /**
     * Returns 0 when no fix is held, and 0 is also a valid latitude, so check canGetLocation or
     * the fix before trusting it.
     */
    public double getLatitude() {
        if (location != null) {
            return location.getLatitude();
        }
        return 0;
    }

    public void getLocation() {
        try {
            // Cleared first so the null checks below take the network fix when one exists and fall
            // back to GPS only when the network gave none.
            location = null;
            locationManager = (LocationManager)mContext.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
                this.canGetLocation = false;
            } else {
                this.canGetLocation = true;

                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // Always true here, since location was cleared at the top of the method.
                    if (location == null) {

                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The listener form of requestLocationUpdates needs a thread with
                                // a Looper, which the UI thread has. runOnUiThread runs this at
                                // once when already on that thread and posts it otherwise, so
                                // registration may happen after getLocation returns.
                                if (ContextCompat.checkSelfPermission(mContext,
                                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    locationManager.requestLocationUpdates(
                                            LocationManager.NETWORK_PROVIDER,
                                            MIN_TIME_BW_UPDATES,
                                            MIN_DISTANCE_CHANGE_FOR_UPDATES, GPSTracker.this);
                                }
                            }
                        });


                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        }
                    }
                }

                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    // Location is still null here only when the network provider was disabled or
                    // had no last known fix; then GPS both registers and supplies the fix.
                    if (location == null) {

                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ContextCompat.checkSelfPermission(mContext,
                                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    locationManager.requestLocationUpdates(
                                            LocationManager.GPS_PROVIDER,
                                            MIN_TIME_BW_UPDATES,
                                            MIN_DISTANCE_CHANGE_FOR_UPDATES, GPSTracker.this);
                                }
                            }
                        });

                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        }
                    }
                }

            }
        } catch (Exception e) { }
    }

    public double getLongitude() {
        if (location != null) {
            return location.getLongitude();
        }
        return 0;
    }

    /**
     * Loads a Typeface from the context's assets at the given path through TypeFaceHandler.
     */
    @Override
    public Typeface mSetTypeFace(String pAssetFontLocation) {
        return TypeFaceHandler.setTypeFace(mContext.getAssets(), pAssetFontLocation);
    }

    /**
     * One removeUpdates call unregisters both providers, because the same listener was registered
     * for each. It is skipped when the fine location permission is not granted.
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(GPSTracker.this);
            }
        }
    }

    /**
     * Returns null, so the service cannot be bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
