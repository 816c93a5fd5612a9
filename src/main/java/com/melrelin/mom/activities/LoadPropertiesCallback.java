/*
 * Response callback that shows the location popup on the home address layout using the response
 * text. It then asks the activity to dismiss the popup after the non-deterministic-location
 * timeout taken from the loaded properties.
 */
package com.melrelin.mom.activities;

import com.melrelin.mom.api.response.LoadPropertiesValues;

class LoadPropertiesCallback implements HomeActivity.ResponseCallback {
    final HomeActivity.HomeLocationTask outer;
    final LoadPropertiesValues values;

     LoadPropertiesCallback (HomeActivity.HomeLocationTask task, LoadPropertiesValues propertiesValues) {
        this.outer = task;
        this.values = propertiesValues;
    }

    @Override
    public void onResponse(String response) {
        HomeActivity activity = this.outer.activity;
        activity.showLocationPopup(activity.llAddress, response, false);
        outer.activity.dismissPopupDelayed(this.values.getTimeoutPopupNonDeterministicLocation());
    }
}
