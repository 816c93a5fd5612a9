package com.melrelin.mom.utils.easylocation;

import com.google.android.gms.location.LocationRequest;

/**
 * What EasyLocationActivity asks the fused provider for, and how long it waits for a fix before
 * it falls back to the last known location.
 */
public class EasyLocationRequest {
    final LocationRequest locationRequest;
    final long fallBackToLastLocationTime;

    EasyLocationRequest(LocationRequest locationRequest, long fallBackToLastLocationTime) {
        this.locationRequest = locationRequest;
        this.fallBackToLastLocationTime = fallBackToLastLocationTime;
    }
}
