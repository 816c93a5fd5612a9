/*
 * Carries one order as parsed by Gson: ids, item lists split into all, available, out-of-stock and
 * partial items, prescriptions, amounts held as strings, locations, invoices, timestamps, payment
 * and scheduling flags, and nested ETA, extra-info and payment-mode objects. Primitive fields read
 * as 0 or false when the JSON omits them, while object and list fields stay null, with
 * mExtendedNotes as the one exception. The two count methods read the item and prescription lists
 * and treat a null list as empty.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Order {

    /**
     * Known values of mPriceStatus; the field is a plain string, so any other value sent in the
     * JSON is kept as it is.
     */
    public static final String PRICE_STATUS_PRICE_NOT_CONFIRMED = "price_not_confirmed";
    public static final String PRICE_STATUS_PRICE_PAYMENT_ENABLED = "payment_enabled";
    public static final String PRICE_STATUS_PRICE_PAID = "paid";

    @SerializedName("id")
    public String mId;

    @SerializedName("disclaimer")
    public String mDisclaimer;

    @SerializedName("timeline")
    public OrderTimeLine mTimeline;

    /**
     * Boxed, so it is null rather than false when the key is absent, and unboxing it directly
     * would throw on null.
     */
    @SerializedName("juspay_payment_enabled")
    public Boolean mJuspayEnabled;

    @SerializedName("buckets")
    public ArrayList<OrderBuckets> mBuckets;

    @SerializedName("tax_percentage")
    public String TaxPercentage;

    @SerializedName("wallet_credits")
    public String mWalletCredits;

    @SerializedName("discount_percentage")
    public String mDiscountPercentage;

    @SerializedName("price_status")
    public String mPriceStatus;

    @SerializedName("items")
    public ArrayList<OrderItem> mOrderItems;

    @SerializedName("available_items")
    public ArrayList<OrderItem> mAvailablerderItems;

    /**
     * Starts as an empty list, which is kept when the JSON omits the key; an explicit null in the
     * JSON replaces it.
     */
    @SerializedName("extended_notes")
    public ArrayList<ExtendedNote> mExtendedNotes = new ArrayList<>();

    @SerializedName("out_of_stock_items")
    public ArrayList<OrderItem> mOutofstockOrderItems;

    @SerializedName("partial_items")
    public ArrayList<OrderItem> mPartialOrderItems;

    @SerializedName("prescriptions")
    public ArrayList<Prescription> mPrescriptions;

    @SerializedName("status_id")
    public int mStatusId;

    @SerializedName("online_payment_url")
    public OnlinePaymentUrl mOnlinePaymentUrl;

    @SerializedName("amount_details")
    public AmountDetails mAmountDetails;

    @SerializedName("note")
    public String mNote;

    @SerializedName("notice")
    public String mNotice;

    @SerializedName("total_amount")
    public String mTotalAmount;

    @SerializedName("total_mrp")
    public String mTotalMrp;

    @SerializedName("total_discount")
    public String mTotalDiscount;

    @SerializedName("display_id")
    public String mDisplayId;

    @SerializedName("receipt_url")
    public ArrayList<String> mReceiptUrl;

    @SerializedName("total_payable_amount")
    public String mTotalPayableAmount;

    @SerializedName("delivery_location")
    public Location mDeliveryLocation;

    @SerializedName("billing_location")
    public Location mBillingLocation;

    @SerializedName("invoices")
    public ArrayList<Invoice> mInvoices;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("checkout_timestamp")
    public String mCheckoutTimestamp;

    @SerializedName("entry_timestamp")
    public long mEntryTimestamp;

    @SerializedName("payment_status")
    public String mPaymentStatus;

    @SerializedName("preferred_payment_mode")
    public PreferredPaymentMode mPreferredPaymentMode;

    @SerializedName("pipeline_position")
    public int mPipelinePosition;

    @SerializedName("is_order_scheduled")
    public boolean mIsOrderSceduled;

    @SerializedName("is_price_confirmed")
    public boolean mIsPriceConfirmed;

    @SerializedName("expected_delivery_timestamp")
    public long mExpectedDeliveryTimestamp;
    @SerializedName("completed_timestamp")
    public long mCompletedTimestamp;

    @SerializedName("eta_info")
    public EtaInfo mEtaInfo;

    @SerializedName("extra_info")
    public ExtraInfo mExtraInfo;

    public static final int STATUS_CANCELLED = 7;

    /**
     * Not annotated, so Gson fills these by field name if the JSON has position or size keys;
     * otherwise both stay 0.
     */
    public int position = 0;
    public int size = 0;


    /**
     * Adds the sizes of mOrderItems and mPrescriptions and counts a null list as zero, so 3 items
     * and 2 prescriptions give 5.
     */
    public int getTotalItemsCount() {

        int count = 0;
        if (mOrderItems != null) {
            count += mOrderItems.size();
        }

        if (mPrescriptions != null) {
            count += mPrescriptions.size();
        }
        return count;
    }

    /**
     * Counts only mOrderItems and returns 0 when it is null; the available, out-of-stock and
     * partial lists are not included.
     */
    public int getOrderItemsCount() {

        int count = 0;
        if (mOrderItems != null) {
            count += mOrderItems.size();
        }

        return count;
    }


    public class EtaInfo {

        @SerializedName("eta_description")
        public String mDescription;

        @SerializedName("formatted_eta")
        public String mFormatedEta;

    }

    /**
     * Uses the same eta_description and formatted_eta keys as EtaInfo and adds a separate
     * description.
     */
    public class ExtraInfo {

        @SerializedName("eta_description")
        public String mEtaDescription;

        @SerializedName("formatted_eta")
        public String mFormatedEta;

        @SerializedName("description")
        public String mDescription;

    }

    public class PreferredPaymentMode {

        @SerializedName("id")
        public int mId;

        @SerializedName("label")
        public String mLabel;
    }
}
