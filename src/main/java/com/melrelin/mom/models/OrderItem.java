/*
 * Models one ordered line: raw and normalized quantities, the medicine, and display info that
 * picks which quantity and which allowed quantity type to show. The quantity, label and price
 * helpers read mPacketTypeDisplayInfo and mMedicine. The V2 methods skip the display info and use
 * mQuantity together with the medicine's own MRP, discounted price or salable packing. Every price
 * result passes through formatDoubleToTwoDecimels, which rounds to two decimals and has a fallback
 * formatter.
 */
package com.melrelin.mom.models;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.utils.CommonMethods;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class OrderItem {

    @SerializedName("id")
    public long mId;

    @SerializedName("quantity")
    public int mQuantity;

    @SerializedName("drug_variation_id")
    public String mDrugVariationId;

    @SerializedName("medicine")
    public Medicine mMedicine;

    @SerializedName("medicines")
    public ArrayList<Medicine> mMedicines;

    @SerializedName("normalized_discounted_pricenormalized_discounted_price")
    public double mNormalizedDiscountedPrice;

    @SerializedName("normalized_quantity")
    public int mNormalizedQuantity;

    @SerializedName("packet_type_display_info")
    public PacketTypeDisplayInfo mPacketTypeDisplayInfo;

    @SerializedName("order_id")
    public String mOrderId;

    @SerializedName("invoice_id")
    public String mInvoiceId;

    /**
     * Not annotated, so Gson matches these by field name.
     */
    public boolean isSelected;
    public int returnQuntity;

    public CustomerCancelReasons mReturnReason;

    @SerializedName("quantity_type_selected")
    public String mQuantityTypeSelected;

    /**
     * Values compared against PacketTypeDisplayInfo.mShowQuantityType to choose between mQuantity
     * and mNormalizedQuantity.
     */
    public static final String VARIABLE_NAME_QUANTITY = "quantity";
    public static final String VARIABLE_NAME_NORMALIZED_QUANTITY = "normalized_quantity";

    /**
     * Returns mQuantity only when the show type is "quantity". Any other type, including the empty
     * string used when display info is absent, gives mNormalizedQuantity.
     */
    public int getProcessedQuantity() {
        String processedQuantityType = mPacketTypeDisplayInfo != null ? mPacketTypeDisplayInfo.mShowQuantityType : "";

        if (processedQuantityType.equals(VARIABLE_NAME_QUANTITY)) {
            return mQuantity;
        }

        return mNormalizedQuantity;
    }

    /**
     * Integer division by the loose quantity truncates, so 25 / 10 gives 2. The loose quantity
     * must be nonzero and mMedicine non-null.
     */
    public int getProcessedQuantityV2() {
        return mQuantity / mMedicine.getSalablePacking().getLooseQuantity();
    }

    /**
     * Same ratio without truncation, so 25 / 10 gives 2.5. A zero divisor yields Infinity or NaN
     * instead of an exception.
     */
    public double getProcessedQuantityV2_InDoubleFormat() {
        return (double) mQuantity / (double) mMedicine.getSalablePacking().getLooseQuantity();
    }

    /**
     * Uses the display info's type index, or 0 when there is none, and picks the pluralized label
     * when the processed quantity is above 1. It returns an empty string when mMedicine is null.
     */
    public String getPacketTypeLabel() {
        int showQuantityTypeIndex = 0;
        if (mPacketTypeDisplayInfo != null) {
            showQuantityTypeIndex = mPacketTypeDisplayInfo.mShowQuantityTypeIndex;
        }
        return mMedicine != null
                ? getProcessedQuantity() > 1 ? mMedicine.mAllowedQuantityTypes.get(showQuantityTypeIndex).mLabelPluralized :
                mMedicine.mAllowedQuantityTypes.get(showQuantityTypeIndex).mLabel
                : "";
    }

    /**
     * Requires mPacketTypeDisplayInfo to be set. A show type matching neither constant leaves
     * quantity at 0, so the result is 0.0. Otherwise, for example, 2 × 45.5 gives 91.0.
     */
    public double getPriceWithoutDiscountOfOrderItem() {
        int quantity = 0;
        if (mPacketTypeDisplayInfo.mShowQuantityType.equals(VARIABLE_NAME_NORMALIZED_QUANTITY)) {
            quantity = mNormalizedQuantity;
        } else if (mPacketTypeDisplayInfo.mShowQuantityType.equals(VARIABLE_NAME_QUANTITY)) {
            quantity = mQuantity;
        }

        double mrpPriceAllowed = CommonMethods.parseDouble(mMedicine.mAllowedQuantityTypes.get(mPacketTypeDisplayInfo.mShowQuantityTypeIndex).mPrice);

        return formatDoubleToTwoDecimels(quantity * mrpPriceAllowed);
    }

    public double getPriceWithoutDiscountOfOrderItemV2() {
        int quantity = mQuantity;
        return formatDoubleToTwoDecimels(quantity * mMedicine.getmMrp());
    }

    /**
     * Same quantity choice as the method above, but it multiplies by the discounted price of the
     * selected quantity type, for example 3 × 12.25 = 36.75.
     */
    public double getPriceOfOrderItem() {
        int quantity = 0;
        if (mPacketTypeDisplayInfo.mShowQuantityType.equals(VARIABLE_NAME_NORMALIZED_QUANTITY)) {
            quantity = mNormalizedQuantity;
        } else if (mPacketTypeDisplayInfo.mShowQuantityType.equals(VARIABLE_NAME_QUANTITY)) {
            quantity = mQuantity;
        }

        double price = CommonMethods.parseDouble(mMedicine.mAllowedQuantityTypes.get(mPacketTypeDisplayInfo.mShowQuantityTypeIndex).mPriceDiscounted);
        return formatDoubleToTwoDecimels(price * quantity);
    }

    public double getDiscountPrice(){
        return getDiscountPriceV2();
    }

    /**
     * Multiplies mQuantity by the unit discounted price, or the MRP when there is none, and rounds:
     * 3 × 10.333 = 30.999 becomes 31.0.
     */
    public double getDiscountPriceV2(){
        int quantity = mQuantity;
        double discount_price = mMedicine.mDiscountedPrice != null ? mMedicine.mDiscountedPrice : mMedicine.getmMrp();
        return formatDoubleToTwoDecimels(quantity * discount_price);
    }

    public int getDiscountPercent(){
        return getDiscountPercentV2();
    }

    /**
     * Rounds to two decimals and then truncates to int, so 12.999 becomes 13 while 12.75 becomes
     * 12.
     */
    public int getDiscountPercentV2(){
        return (int) formatDoubleToTwoDecimels(mMedicine.mDiscount);
    }

    /**
     * Forces '.' as the decimal separator so the formatted text always parses. If even that fails,
     * it returns the input unrounded after logging.
     */
    private double formatDoubleToTwoDecimels_V2(double valueToConvert) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(symbols);
            return Double.parseDouble(decimalFormat.format(valueToConvert));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return valueToConvert;
        }
    }

    /**
     * Formats with the default locale's symbols, for example 2.3456 becomes "2.35" and then 2.35.
     * In a locale that writes commas the output fails Double.parseDouble, and control passes to
     * the '.'-fixed variant.
     */
    public double formatDoubleToTwoDecimels(double valueToConvert) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");

            return Double.parseDouble(decimalFormat.format(valueToConvert));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            return formatDoubleToTwoDecimels_V2(valueToConvert);
        }
    }


}
