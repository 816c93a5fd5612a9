/*
 * Gson model of a saved address: id, name, label and full text, coordinates kept as strings, a
 * short display address, the nearest fc id, delivery type and several flags. A full constructor
 * builds one directly, and toString renders the fields for logging.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class Location {
    /**
     * Gson uses this no-argument constructor when parsing.
     */
    public Location() {
    }
    @Override
    public String toString() {
        // pincode is not included in this text.
        return "Location{" +
                "mId=" + mId +
                ", mIsDefault=" + mIsDefault +
                ", mName='" + mName + '\'' +
                ", mLabal='" + mLabal + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mLatitude='" + mLatitude + '\'' +
                ", mLongitude='" + mLongitude + '\'' +
                ", mDeliveryAvailable=" + mDeliveryAvailable +
                ", mIsActiveLocation=" + mIsActiveLocation +
                ", mShortAddress=" + mShortAddress +
                ", mNearestFcId=" + mNearestFcId +
                ", mAccuracy=" + mAccuracy +
                ", mDeliveryType=" + mDeliveryType +
                ", mIsNewAddress=" + mIsNewAddress +
                '}';
    }

    /**
     * Sets every field except pincode, which stays 0, and takes mAccuracy last. The Boolean
     * mDeliveryAvailable argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public Location(long mId, Boolean mIsDefault, String mName, String mLabal, String mAddress, String mLatitude, String mLongitude, Boolean mDeliveryAvailable, Boolean mIsActiveLocation, ShortAddress mShortAddress, int mNearestFcId, String mDeliveryType, Boolean mIsNewAddress, float mAccuracy) {
        this.mId = mId;
        this.mIsDefault = mIsDefault;
        this.mName = mName;
        this.mLabal = mLabal;
        this.mAddress = mAddress;
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
        this.mDeliveryAvailable = mDeliveryAvailable;
        this.mIsActiveLocation = mIsActiveLocation;
        this.mShortAddress = mShortAddress;
        this.mNearestFcId = mNearestFcId;
        this.mDeliveryType = mDeliveryType;
        this.mIsNewAddress = mIsNewAddress;
        this.mAccuracy = mAccuracy;
    }

    @SerializedName("id")
    public long mId;
    /**
     * Boolean wrapper fields stay null when their key is missing, while primitive fields default
     * to false or 0.
     */
    @SerializedName("is_default")
    public Boolean mIsDefault;

    @SerializedName("name")
    public String mName;

    @SerializedName("label")
    public String mLabal;
    @SerializedName("address")
    public String mAddress;
    /**
     * Coordinates are kept as strings; callers must parse them to get numbers.
     */
    @SerializedName("latitude")
    public String mLatitude;
    @SerializedName("longitude")
    public String mLongitude;
    @SerializedName("delivery_available")
    public boolean mDeliveryAvailable;
    @SerializedName("is_active_location")
    public Boolean mIsActiveLocation;
    @SerializedName("pincode")
    public long pincode;
    @SerializedName("display_address")
    public ShortAddress mShortAddress;
    @SerializedName("nearest_fc_id")
    public int mNearestFcId;


    /**
     * With no SerializedName, Gson matches this field only by its own name.
     */
    public float mAccuracy;

    @SerializedName("delivery_type")
    public String mDeliveryType;
    @SerializedName("is_new_address")
    public Boolean mIsNewAddress;

}
