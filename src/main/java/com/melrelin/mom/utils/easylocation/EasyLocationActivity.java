package com.melrelin.mom.utils.easylocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.melrelin.mom.activities.BaseActivity;

/**
 * Base for screens that need location fixes from the fused provider. The outcome arrives through
 * the callbacks: no permission, provider off, a fix, or none (when neither a fix nor a last known
 * location turns up within the request's fall-back time).
 */
public abstract class EasyLocationActivity extends BaseActivity {

    private final Handler fallBackHandler = new Handler(Looper.getMainLooper());
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private Runnable fallBack;

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationPermissionDenied();

    public abstract void onLocationReceived(Location location);

    public abstract void onLocationProviderEnabled();

    public abstract void onLocationProviderDisabled();

    public abstract void noLocationReceived();

    protected void requestSingleLocationFix(EasyLocationRequest request) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionDenied();
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            onLocationProviderDisabled();
            return;
        }
        stopLocationUpdates();
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                if (result != null && result.getLastLocation() != null) {
                    stopLocationUpdates();
                    onLocationReceived(result.getLastLocation());
                }
            }
        };
        locationClient.requestLocationUpdates(request.locationRequest, locationCallback, Looper.getMainLooper());
        fallBack = this::fallBackToLastLocation;
        fallBackHandler.postDelayed(fallBack, request.fallBackToLastLocationTime);
    }

    protected void stopLocationUpdates() {
        cancelFallBack();
        if (locationClient != null && locationCallback != null)
            locationClient.removeLocationUpdates(locationCallback);
        locationCallback = null;
    }

    private void fallBackToLastLocation() {
        fallBack = null;
        locationClient.getLastLocation().addOnCompleteListener(this, task -> {
            Location last = task.isSuccessful() ? task.getResult() : null;
            stopLocationUpdates();
            if (last != null)
                onLocationReceived(last);
            else
                noLocationReceived();
        });
    }

    private void cancelFallBack() {
        if (fallBack != null)
            fallBackHandler.removeCallbacks(fallBack);
        fallBack = null;
    }

    @Override
    protected void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }
}
