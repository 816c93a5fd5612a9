/*
 * Gson model shared by medicine items: JSON fields for prices, packings, images and discount, plus
 * client-side state flags with no JSON key. The price helpers multiply a quantity by the
 * discounted price or the MRP, and a zero quantity is replaced by the saleable packing's loose
 * quantity. getProductImages builds image URLs once from mId and imageCount and caches the list. A
 * missing packing list or a missing MRP throws RuntimeException; for packings, the object's JSON
 * is first written to the Crashlytics log.
 */
package com.melrelin.mom.models;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.api.response.AvailabilityResponse;
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues;

import java.util.ArrayList;

public class MedicineBase {
    @SerializedName("mrp")
    public Double mMrp;
    @SerializedName("added_via_search")
    public boolean mAddedViaSearch;
    /**
     * These state flags carry no SerializedName, so Gson fills them only if JSON uses the exact
     * field names.
     */
    public boolean isUpdatingQuantity, isItemAddedToCart, isRemoving;
    @SerializedName("drug_id")
    public String mDrugId;
    @SerializedName("substitute_reason")
    public String mSubstituteText;
    @SerializedName("manufacturer_name")
    public String mManufacturerName;
    public boolean isPacketChanging;
    @SerializedName("normalized_quantity")
    public int mNormalizedQuantity;
    @SerializedName("formatted_name")
    public String mFormattedName;
    @SerializedName("normalized_discounted_price")
    public String mNormalizedDiscountedPrice;
    @SerializedName("discounted_price")
    public Double mDiscountedPrice;
    @SerializedName(value = "id")
    public long mId;
    @SerializedName(value = "packings")
    public ArrayList<Packing> mPackings;
    /**
     * The class has only the implicit no-argument constructor, so Gson keeps these empty-string
     * defaults when the keys are absent.
     */
    public String show_quantity_type = "";
    public String packet_display_type = "";
    @SerializedName("is_discontinued")
    public boolean mIsDiscontinued;
    @SerializedName("packing_quantity")
    public String mPackingQuantity;
    @SerializedName("image_urls")
    public ArrayList<String> mImageURLs;
    @Deprecated
    @SerializedName("packet_type")
    public String mPacketType;

    @Deprecated
    @SerializedName(value = "allowed_quantity_types")
    public ArrayList<AllowedQuantityType> mAllowedQuantityTypes;
    public int quantity;
    public long itemID;
    public MyraOrderedDeliveryBucketsValues deliveryBucket;
    @SerializedName("quantity_type_selected")
    public String mQuantityTypeSelected;
    public AvailabilityResponse mAvailabilityResponse;
    public String mPackingLabel;
    @SerializedName("discount")
    public int mDiscount;
    @SerializedName("reorder_item")
    public boolean mReorderItem;
    public boolean isExtendedItem;
    public boolean isSubstituteVisible;
    public String orderID = "";

    /**
     * mDiscount is already an int; Math.round widens it to float and back, giving the same value
     * for ordinary discounts.
     */
    public int getDiscount() {
        return Math.round(mDiscount);
    }

    public boolean mCanSell;
    public boolean isNotified = false, isAdding;
    public ArrayList<String> productImagesList;
    @SerializedName("images_count")
    int imageCount;

    /**
     * Built only on the first call, then cached; with imageCount 3 it yields three URLs with
     * indices 1, 2 and 3, and with 0 it yields an empty list.
     */
    public ArrayList<String> getProductImages() {
        if (productImagesList == null) {
            productImagesList = new ArrayList<>();

            for (int i = 1; i < imageCount + 1; i++) {
                productImagesList.add("https://cdn.medstore.example/" + mId + "-" + i + "-600x600.jpg");
            }
        }
        return productImagesList;
    }

    // Falls back to the loose quantity of the salable packing when quantity is zero
    public int getQuantityForMrp() {
        // Example: quantity 0 and a saleable packing whose loose quantity is 10 give 10.
        return quantity == 0 ? getSalablePacking().getLooseQuantity() : quantity;
    }

    /**
     * Throws when there are no packings; otherwise returns the first saleable packing, or the
     * first packing if none is saleable.
     */
    public Packing getSalablePacking() {
        if (mPackings == null || mPackings.isEmpty()) {
            // The whole object is logged before throwing, so the crash report carries the data
            // that lacked packings.
            String packingsJson = new Gson().toJson(this);
            FirebaseCrashlytics.getInstance().log(packingsJson);
            throw new RuntimeException("packing data missing for dv_id - " + mId + " " + mFormattedName);
        }
        for (Packing packing : mPackings) {
            if (packing.isSaleable()) {
                return packing;
            }
        }

        if (mPackings.size() > 0) {
            return mPackings.get(0);
        }

        return null;
    }

    /**
     * Example: quantity 2 and discounted price 45.5 give 91.0; without a discounted price, the MRP
     * is used, and that throws when the MRP is null.
     */
    public Double getTotalDiscountedPrice() {
        if (mDiscountedPrice != null) {
            return getQuantityForMrp() * mDiscountedPrice;
        } else {
            return getQuantityForMrp() * getmMrp();
        }
    }

    public Double getTotalPrice() {
        return getQuantityForMrp() * getmMrp();
    }

    /**
     * Throws instead of returning null, so both total methods fail the same way on missing MRP
     * data.
     */
    public Double getmMrp() {
        if (mMrp == null) {
            throw new RuntimeException("Mrp is null, dv_id - " + mId + " " + mFormattedName);
        }
        return mMrp;
    }
}
