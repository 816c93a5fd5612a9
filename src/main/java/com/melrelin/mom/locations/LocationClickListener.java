/*
 * Row click handler for LocationListAdapter. It takes the location at its fixed position and
 * requests orders by that location's id, but only when its delivery flag allows it.
 */
package com.melrelin.mom.locations;

import android.view.View;

import com.melrelin.mom.old.api.dataStruct.UserLocationData;

class LocationClickListener implements View.OnClickListener {
    final LocationListAdapter owner;
    final int position;

    LocationClickListener(LocationListAdapter listAdapter, int i) {
        this.owner = listAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        try {
            // parseBoolean accepts only "true" in any letter case, so "1", "yes" or null make the
            // click do nothing.
            if (Boolean.parseBoolean(((UserLocationData.Locations) this.owner.locations.get(this.position)).getDelivery_available())) {
                this.owner.requestOrdersForLocation(((UserLocationData.Locations) this.owner.locations.get(this.position)).getId());
            }
        } catch (Exception e) {
        }
    }
}
