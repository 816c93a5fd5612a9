/*
 * Holds a Gson-mapped list of saved user locations plus a status with code and message. Each
 * location maps id, name, label, address and delivery_available from JSON keys through
 * @SerializedName. Each location also carries two booleans with no annotation that default to
 * false. Getters wrap their fields: the list and status go through StringUtils.firstNonNull with a
 * fresh default, and strings go through StringUtils.emptyIfNullOrNullString.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;

import java.util.ArrayList;

public class UserLocationData {

    @SerializedName("status")
    private Status status;

    /**
     * Starts as an empty list; setLocationsList may replace it with null, and the getter then
     * passes a new empty list to firstNonNull instead of storing one.
     */
    @SerializedName("locations")
    private ArrayList<Locations> locationsList = new ArrayList<>();

    public ArrayList<Locations> getLocationsList() {
        return StringUtils.firstNonNull(locationsList, new ArrayList<>());
    }

    public Status getStatus() {
        return StringUtils.firstNonNull(status, new Status());
    }

    public void setLocationsList(ArrayList<Locations> locationsList) {
        this.locationsList = locationsList;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public class Locations {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("label")
        private String label;

        @SerializedName("address")
        private String address;

        /**
         * Kept as a String rather than a boolean, so checks against it compare text.
         */
        @SerializedName("delivery_available")
        private String delivery_available;

        private boolean needHeading = false;

        /**
         * Like needHeading, a per-item flag that is false until setItemChecked sets it and is not
         * tied to an annotated key.
         */
        private boolean itemChecked = false;

        public String getAddress() {
            return StringUtils.emptyIfNullOrNullString(address);
        }

        public String getDelivery_available() {
            return StringUtils.emptyIfNullOrNullString(delivery_available);
        }

        public String getId() {
            return StringUtils.emptyIfNullOrNullString(id);
        }

        public String getLabel() {
            return StringUtils.emptyIfNullOrNullString(label);
        }

        public String getName() {
            return StringUtils.emptyIfNullOrNullString(name);
        }

        public boolean isItemChecked() {
            return itemChecked;
        }

        public boolean isNeedHeading() {
            return needHeading;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDelivery_available(String delivery_available) {
            this.delivery_available = delivery_available;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemChecked(boolean itemChecked) {
            this.itemChecked = itemChecked;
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
    }

    public class Status {
        @SerializedName("code")
        private String code;

        @SerializedName("message")
        private String message;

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
}
