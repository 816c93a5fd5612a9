/*
 * Holds the account and saved-location payload that Gson reads: a top-level object with a status
 * block and a user block, where the user carries a list of locations. Each @SerializedName ties a
 * field to a JSON key, so renaming a Java field keeps the mapping but changing an annotation value
 * breaks it. Most String getters pass their field through StringUtils.emptyIfNullOrNullString, and
 * the object getters pass it to StringUtils.firstNonNull with a freshly built default. Several
 * location getters instead return the raw field, so callers must null-check those.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;
import com.melrelin.mom.models.ShortAddress;

import java.util.ArrayList;

/**
 * Status and User are non-static inner classes, so each instance is tied to an enclosing
 * MyAccountLocationData; the getters below can build defaults with plain new only because they run
 * inside an instance.
 */
public class MyAccountLocationData {
    @SerializedName("status")
    private Status status;
    @SerializedName("user")
    private User user;

    /**
     * The fresh Status passed as fallback is built on every call and never assigned to the field,
     * so setCode or setMessage on it is lost and two calls can return different objects; call
     * setStatus to keep one.
     */
    public Status getStatus() {
        return StringUtils.firstNonNull(status, new Status());
    }

    /**
     * Same pattern as getStatus: a fallback User starts with an empty locations list from its
     * constructor but is thrown away after the call.
     */
    public User getUser() {
        return StringUtils.firstNonNull(user, new User());
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public class Status {
        @SerializedName("code")
        private String code;
        @SerializedName("message")
        private String message;

        /**
         * The code is kept as a String, so callers compare it as text, for example "200" rather
         * than 200.
         */
        public String getCode() {
            return StringUtils.emptyIfNullOrNullString(code);
        }

        public String getMessage() {
            return StringUtils.emptyIfNullOrNullString(message);
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public class User {
        @SerializedName("id")
        private String id;
        @SerializedName("wallet_credits")
        private String wallet_credits;
        @SerializedName("name")
        private String name;
        @SerializedName("email")
        private String email;
        @SerializedName("phone_number")
        private String phone_number;
        @SerializedName("locations")
        private ArrayList<Locations> locationsList;
        @SerializedName("channel_uuid")
        public String mChanelUuid;
        @SerializedName("uuid")
        public String uuid;

        /**
         * Starting with an empty list means a User built with new, such as the fallback in
         * getUser, already has a list before any setter runs; setLocationsList(null) is still
         * covered by the getter's fallback.
         */
        public User() {
            this.locationsList = new ArrayList<>();
        }

        public String getEmail() {
            return StringUtils.emptyIfNullOrNullString(email);
        }

        public String getId() {
            return StringUtils.emptyIfNullOrNullString(id);
        }

        /**
         * When a list is stored, the getter returns that same list, so adding to it changes this
         * User; only the fallback list is a throwaway.
         */
        public ArrayList<Locations> getLocationsList() {
            return StringUtils.firstNonNull(locationsList, new ArrayList<>());
        }

        public String getName() {
            return StringUtils.emptyIfNullOrNullString(name);
        }

        public String getPhone_number() {
            return StringUtils.emptyIfNullOrNullString(phone_number);
        }

        public String getWallet_credits() {
            return StringUtils.emptyIfNullOrNullString(wallet_credits);
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocationsList(ArrayList<Locations> locationsList) {
            this.locationsList = locationsList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setWallet_credits(String wallet_credits) {
            this.wallet_credits = wallet_credits;
        }

        /**
         * Locations is an inner class of User, so code outside needs an existing User to create
         * one, as in user.new Locations().
         */
        public class Locations {
            @SerializedName("id")
            private String id;
            @SerializedName("label")
            private String label;
            @SerializedName("name")
            private String name;
            @SerializedName("address")
            private String address;
            /**
             * delivery_available and is_default are Strings rather than booleans, so callers test
             * them by their text.
             */
            @SerializedName("delivery_available")
            private String delivery_available;
            @SerializedName("is_default")
            private String is_default;
            @SerializedName("delivery_type")
            private String mDeliveryType;
            @SerializedName("latitude")
            private String mLatitude;
            @SerializedName("longitude")
            private String mLongitude;
            /**
             * mIsNewAddress and mIsActiveLocation are boxed Booleans with no fallback in their
             * getters; unboxing one into a boolean after the key was absent throws
             * NullPointerException.
             */
            @SerializedName("is_new_address")
            private Boolean mIsNewAddress;
            public float mAccuracy;
            /**
             * A primitive int, so a missing key leaves it at 0, which reads the same as an id of
             * 0.
             */
            @SerializedName("nearest_fc_id")
            public int mNearestFcId;
            @SerializedName("display_address")
            public ShortAddress mShortAddress;
            @SerializedName("is_active_location")
            public Boolean mIsActiveLocation;

            private boolean needHeading;
            public Locations() {
                needHeading = false;
            }

            public String getAddress() {
                return StringUtils.emptyIfNullOrNullString(address);
            }

            /**
             * getDeliveryType and getmDeliveryType read the same field, as do setDeliveryType and
             * setmDeliveryType; unlike getName, this getter returns null when the field is unset.
             */
            public String getDeliveryType() {
                return mDeliveryType;
            }

            public String getDelivery_available() {
                return StringUtils.emptyIfNullOrNullString(delivery_available);
            }

            public String getId() {
                return StringUtils.emptyIfNullOrNullString(id);
            }

            /**
             * getIsNewAddress and getmIsNewAddress return the same field, and either setter
             * overwrites it.
             */
            public Boolean getIsNewAddress() {
                return mIsNewAddress;
            }

            public String getIs_default() {
                return StringUtils.emptyIfNullOrNullString(is_default);
            }

            public String getLabel() {
                return StringUtils.emptyIfNullOrNullString(label);
            }

            public String getName() {
                return StringUtils.emptyIfNullOrNullString(name);
            }

            public boolean isNeedHeading() {
                return needHeading;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setDeliveryType(String mDeliveryType) {
                this.mDeliveryType = mDeliveryType;
            }

            public void setDelivery_available(String delivery_available) {
                this.delivery_available = delivery_available;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsNewAddress(Boolean mIsNewAddress) {
                this.mIsNewAddress = mIsNewAddress;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNeedHeading(boolean needHeading) {
                this.needHeading = needHeading;
            }

            /**
             * The getm and setm accessors from here on return and store fields as they are, with
             * no empty-string or default substitution, so latitude, longitude and mShortAddress
             * can come back null.
             */
            public float getmAccuracy() {
                return mAccuracy;
            }

            public String getmDeliveryType() {
                return mDeliveryType;
            }

            public String getmLatitude() {
                return mLatitude;
            }

            public String getmLongitude() {
                return mLongitude;
            }

            public Boolean getmIsNewAddress() {
                return mIsNewAddress;
            }

            public void setmAccuracy(float mAccuracy) {
                this.mAccuracy = mAccuracy;
            }

            public void setmDeliveryType(String mDeliveryType) {
                this.mDeliveryType = mDeliveryType;
            }

            public void setmLatitude(String mLatitude) {
                this.mLatitude = mLatitude;
            }

            public void setmLongitude(String mLongitude) {
                this.mLongitude = mLongitude;
            }

            public void setmIsNewAddress(Boolean mIsNewAddress) {
                this.mIsNewAddress = mIsNewAddress;
            }

            public int getmNearestFcId() {
                return mNearestFcId;
            }

            public void setmNearestFcId(int mNearestFcId) {
                this.mNearestFcId = mNearestFcId;
            }

            public ShortAddress getmShortAddress() {
                return mShortAddress;
            }

            public void setmShortAddress(ShortAddress mShortAddress) {
                this.mShortAddress = mShortAddress;
            }

            public Boolean getmIsActiveLocation() {
                return mIsActiveLocation;
            }

            public void setmIsActiveLocation(Boolean mIsActiveLocation) {
                this.mIsActiveLocation = mIsActiveLocation;
            }
        }
    }
}
