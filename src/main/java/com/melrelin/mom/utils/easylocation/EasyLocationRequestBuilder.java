/*
 * Collects a LocationRequest and a fallback time through chained setters, then build packs them
 * into an EasyLocationRequest; the setters may be called in any order or skipped.
 */
package com.melrelin.mom.utils.easylocation;

import com.google.android.gms.location.LocationRequest;

/**
 * Builds an EasyLocationRequest; without a location request, a default one is used.
 */
public class EasyLocationRequestBuilder {
    private LocationRequest locationRequest;
    private long fallBackToLastLocationTime;

    public EasyLocationRequestBuilder setLocationRequest(LocationRequest locationRequest) {
        this.locationRequest = locationRequest;
        return this;
    }

    public EasyLocationRequestBuilder setFallBackToLastLocationTime(long fallBackToLastLocationTime) {
        this.fallBackToLastLocationTime = fallBackToLastLocationTime;
        return this;
    }

    public EasyLocationRequest build() {
        // A request that was never set, or was set to null, becomes a default LocationRequest; an
        // unset fallback time stays 0.
        return new EasyLocationRequest(locationRequest == null ? new LocationRequest() : locationRequest,
                fallBackToLastLocationTime);
    }
}
