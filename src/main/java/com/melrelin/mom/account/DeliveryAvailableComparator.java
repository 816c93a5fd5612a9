/*
 * Compares locations by parsing delivery_available as a boolean, where null or anything other than
 * "true" counts as false; the constructor ignores its owner.
 */
package com.melrelin.mom.account;

import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;

import java.util.Comparator;

// Orders deliverable locations before non-deliverable ones.
class DeliveryAvailableComparator implements
        Comparator<MyAccountLocationData.User.Locations> {

    DeliveryAvailableComparator(AddressesParseCallback owner) {
    }

    @Override
    public int compare(MyAccountLocationData.User.Locations lhs, MyAccountLocationData.User.Locations rhs) {

        boolean deliveryA = Boolean.parseBoolean(lhs.getDelivery_available());

        boolean deliveryB = Boolean.parseBoolean(rhs.getDelivery_available());


        // lhs "true" with rhs "false" gives -1, the reverse gives 1, and equal values give 0,
        // which keeps a stable sort from reordering within a group.
        if (deliveryA != deliveryB) {

            if (deliveryA)
                return -1;

            else if (!deliveryA)
                return 1;

        }

        return 0;
    }
}
