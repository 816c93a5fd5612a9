/*
 * Holds a login response mapped by Gson: an access token, a Status with code and message, and a
 * User with name, email, phone number, id, uuid and a list of saved locations. Object and list
 * getters pass the field with a freshly built fallback to StringUtils.firstNonNull, and string
 * getters go through StringUtils.emptyIfNullOrNullString. Setters store values without checks or
 * copies.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;

import java.util.ArrayList;

@SuppressWarnings({"FieldCanBeLocal"})
public class LoginData {
    @SerializedName(value = "access_token")
    private String access_token;
    @SerializedName(value = "status")
    private Status status;
    @SerializedName(value = "user")
    private User user;

    public String getAccess_token() {
        return StringUtils.emptyIfNullOrNullString(access_token);
    }

    // Status and User getters build their fallback on every call, bound to this LoginData as an
    // inner-class instance, and never write it back, so edits to a fallback are lost.
    public Status getStatus() {
        return StringUtils.firstNonNull(status,new Status());
    }

    public User getUser() {
        return StringUtils.firstNonNull(user,new User());
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setUser(User user) {
        this.user = user;
    }


    // code is a String, so callers compare it as text or parse it first.
    public class Status {
        @SerializedName(value = "code")
        private String code;
        @SerializedName(value = "message")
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

    public class User {
        @SerializedName(value = "email")
        private String email;
        @SerializedName(value = "id")
        private String id;
        /**
         * locationsList starts empty when User is built through its constructor. Its JSON key is
         * locations, so the field can be renamed only while the annotation keeps that key.
         */
        @SerializedName(value = "locations")
        private ArrayList<LocationsLisRecords> locationsList = new ArrayList<>();
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "phone_number")
        private String phone_number;
        @SerializedName(value = "uuid")
        private String uuid;

        public String getEmail() {
            return StringUtils.emptyIfNullOrNullString(email);
        }

        public String getId() {
            return StringUtils.emptyIfNullOrNullString(id);
        }

        public ArrayList<LocationsLisRecords> getLocationsList() {
            return StringUtils.firstNonNull(locationsList,new ArrayList<>());
        }

        public String getName() {
            return StringUtils.emptyIfNullOrNullString(name);
        }

        public String getPhone_number() {
            return StringUtils.emptyIfNullOrNullString(phone_number);
        }

        public String getUuid() {
            return StringUtils.emptyIfNullOrNullString(uuid);
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Stores the caller's list by reference, so the caller and this User share it.
         */
        public void setLocationsList(ArrayList<LocationsLisRecords> locationsList) {
            this.locationsList = locationsList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * One saved location with address, id and label. It has the same fields as CartInfoData's
         * Delivery_location but is a separate type, so values of one cannot be passed where the
         * other is expected.
         */
        public class LocationsLisRecords {

            @SerializedName(value = "address")
            private String address;
            @SerializedName(value = "id")
            private String id;
            @SerializedName(value = "label")
            private String label;

            public String getAddress() {
                return StringUtils.emptyIfNullOrNullString(address);
            }

            public String getId() {
                return StringUtils.emptyIfNullOrNullString(id);
            }

            public String getLabel() {
                return StringUtils.emptyIfNullOrNullString(label);
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
