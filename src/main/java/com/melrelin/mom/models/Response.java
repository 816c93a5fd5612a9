/*
 * Gathers payment-related fields from one JSON response: upper-case keys for merchant, order and
 * customer ids, industry type, channel, amount, website, callback URL, checksum, request type,
 * email and mobile number. It also holds lower-case keys for a key, transaction id, amount,
 * contact, email, name and trust level, plus nested prefill and notes objects.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("MID")
    public String MID;
    @SerializedName("ORDER_ID")
    public String ORDER_ID;
    @SerializedName("CUST_ID")
    public String CUST_ID;
    @SerializedName("INDUSTRY_TYPE_ID")
    public String INDUSTRY_TYPE_ID;
    @SerializedName("CHANNEL_ID")
    public String CHANNEL_ID;
    @SerializedName("TXN_AMOUNT")
    public String TXN_AMOUNT;
    @SerializedName("WEBSITE")
    public String WEBSITE;
    @SerializedName("CALLBACK_URL")
    public String CALLBACK_URL;
    @SerializedName("CHECKSUMHASH")
    public String CHECKSUMHASH;

    /**
     * Lower-case keys map to fields separate from the upper-case ones, so TXN_AMOUNT and mAmount,
     * or EMAIL and mEmail, are filled independently.
     */
    @SerializedName("key")
    public String mKey;

    @SerializedName("transaction_id")
    public String mTransactionId;

    @SerializedName("amount")
    public String mAmount;

    @SerializedName("contact")
    public String mContact;

    @SerializedName("email")
    public String mEmail;

    @SerializedName("name")
    public String mName;


    @SerializedName("REQUEST_TYPE")
    public String REQUEST_TYPE;

    @SerializedName("EMAIL")
    public String EMAIL;

    @SerializedName("MOBILE_NO")
    public String MOBILE_NO;

    @SerializedName("trust_level_id")
    public String mTrustLevelId;

    @SerializedName("prefill")
    public Prefill mPrefill;

    @SerializedName("notes")
    public Note mNote;

}
