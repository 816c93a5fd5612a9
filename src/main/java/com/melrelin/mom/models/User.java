/*
 * Represents a user parsed from JSON with ids, contact details, wallet credits and saved
 * locations. It answers whether any saved location offers delivery and gives a readable string of
 * the main fields.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class User {

    @SerializedName("id")
    public String mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("email")
    public String mEmail;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("channel_uuid")
    public String mChanelUuid;

    @SerializedName("phone_number")
    public String mPhonenumber;

    @SerializedName("wallet_credits")
    public String mWalletCredit;

    @SerializedName("locations")
    public ArrayList<Location> mLocations;

    /**
     * Returns true at the first location whose delivery flag is set. A null list, an empty list or
     * a list with no such location gives false.
     */
    public boolean hasServicableArea(){
        boolean isServicable = false;

        if(mLocations == null){
            return false;
        }

        for(Location e:mLocations){
            if(e.mDeliveryAvailable){
               return true;
            }
        }

        return isServicable;
    }

    /**
     * Omits mId and uuid; the locations print through each Location's own toString.
     */
    @Override
    public String toString() {
        return "User{" +
                "mName='" + mName + '\'' +
                ", mChanelUuid='" + mChanelUuid + '\'' +
                ", mPhonenumber='" + mPhonenumber + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mWalletCredit='" + mWalletCredit + '\'' +
                ", mLocations=" + mLocations +
                '}';
    }

    public class TrustLevel {

        @SerializedName("id")
        public int mId;

        @SerializedName("name")
        public String mName;
    }
}
