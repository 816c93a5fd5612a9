/*
 * Orders locations so those with delivery available come first; two locations with the same
 * availability compare as equal.
 */
package com.melrelin.mom.old.activities;

import com.melrelin.mom.old.api.dataStruct.UserLocationData;

import java.util.Comparator;

class DeliveryAvailableComparator implements Comparator<UserLocationData.Locations> {
	DeliveryAvailableComparator(AddAnotherLocationActivity.LocationsListHandler owner) {
	}

	@Override
	public int compare(UserLocationData.Locations x, UserLocationData.Locations y) {
		// parseBoolean is true only for "true" in any letter case, and null or any other text
		// counts as unavailable, e.g. "TRUE" against "yes" gives -1 and "yes" against null gives
		// 0.
		boolean xAvailable = Boolean.parseBoolean(x.getDelivery_available());
		boolean yAvailable = Boolean.parseBoolean(y.getDelivery_available());
		if (xAvailable != yAvailable) {
			if (xAvailable) {
				return -1;
			} else if (!xAvailable) {
				return 1;
			}
		}
		return 0;
	}
}
