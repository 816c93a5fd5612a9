/*
 * Row click handler for AddressListAdapter. It reads the location at the position captured when
 * the row was bound and passes that location's fields to the edit screen through the
 * AddressesFragment instance's openEditLocation.
 */
package com.melrelin.mom.locations;

import android.view.View;

import com.melrelin.mom.account.AddressesFragment;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;

class LocationItemClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final int position;

    LocationItemClickListener(AddressListAdapter addressListAdapter, int i) {
        this.adapter = addressListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The list is read at click time, so the index refers to whatever list the adapter holds
        // then; arguments go in the order id, label, name, address, is_default,
        // delivery_available.
        AddressesFragment.getInstance().openEditLocation(((MyAccountLocationData.User.Locations) this.adapter.locations.get(this.position)).getId(), ((MyAccountLocationData.User.Locations) this.adapter.locations.get(this.position)).getLabel(), ((MyAccountLocationData.User.Locations) this.adapter.locations.get(this.position)).getName(), ((MyAccountLocationData.User.Locations) this.adapter.locations.get(this.position)).getAddress(), ((MyAccountLocationData.User.Locations) this.adapter.locations.get(position)).getIs_default(), ((MyAccountLocationData.User.Locations) this.adapter.locations.get(position)).getDelivery_available());
    }
}
