package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

/**
 * Medicine entry that may carry a substitute.
 */
public class Medicine extends MedicineBase {
    @SerializedName("substitute")
    public MedicineBase mSubstitute;

    public String mDeliveryType, mFulfilmentText;

    /**
     * Returns item order id in the item object. This id may differ from the item if substitute is receieved.
     *
     * @return item order id
     */
    public long getOrderItemId() {
        // An itemID of 0 counts as unset. The substitute's id is used when a substitute exists;
        // otherwise 0 is returned.
        if (itemID == 0 && mSubstitute != null) {
            return mSubstitute.itemID;
        }

        return itemID;
    }
}
