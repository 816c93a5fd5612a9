/*
 * Holds a location lookup response mapped by Gson: a status string, one result under the key
 * result and a list of them under results. Each result carries a formatted address, a place id,
 * address components, and a geometry holding a location type and a latitude and longitude. Object
 * and list getters pass the field with a newly built fallback to StringUtils.firstNonNull, and
 * string getters go through StringUtils.emptyIfNullOrNullString. Results.getAddress_components and
 * every AddressComponent getter skip those helpers and return the raw field, so they can return
 * null.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;

import java.util.ArrayList;

@SuppressWarnings("FieldCanBeLocal")
public class GoogleLocationLatLongData {

    @SerializedName(value = "result")
    private Results result;
    @SerializedName(value = "status")
    private String status;
    /**
     * result and results are separate keys; nothing here copies one into the other, so a caller
     * must read the one the response fills.
     */
    @SerializedName(value = "results")
    private ArrayList<Results> resultsList =new ArrayList<>();

    public Results getResult() {
        return StringUtils.firstNonNull(result,new Results());
    }

    /**
     * The field itself, not a copy, goes to the helper; resultsList starts empty when this class
     * is built through its constructor.
     */
    public ArrayList<Results> getResultsList() {
        return StringUtils.firstNonNull(resultsList,new ArrayList<>());
    }

    public String getStatus() {
        return StringUtils.emptyIfNullOrNullString(status);
    }

    public void setResult(Results result) {
        this.result = result;
    }

    public void setResultsList(ArrayList<Results> resultsList) {
        this.resultsList = resultsList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public class Results {
        /**
         * address_components has no initializer, unlike resultsList, so it stays null unless the
         * response or setAddress_components fills it.
         */
        @SerializedName(value = "address_components")
        private ArrayList<AddressComponent> address_components;
        @SerializedName(value = "formatted_address")
        private String formatted_address;
        @SerializedName(value = "geometry")
        private Geometry geometry;
        @SerializedName(value = "place_id")
        private String place_id;

        /**
         * Returns the field directly with no fallback, so callers must check for null before
         * iterating.
         */
        public ArrayList<AddressComponent> getAddress_components() {
            return address_components;
        }

        public String getFormatted_address() {
            return StringUtils.emptyIfNullOrNullString(formatted_address);
        }

        /**
         * Builds a fresh Geometry on every call, bound to this Results, before the helper picks
         * what to return.
         */
        public Geometry getGeometry() {
            return StringUtils.firstNonNull(geometry,new Geometry());
        }

        public String getPlace_id() {
            return StringUtils.emptyIfNullOrNullString(place_id);
        }

        public void setAddress_components(ArrayList<AddressComponent> address_components) {
            this.address_components = address_components;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public void setGeometry(Geometry geometry) {
            this.geometry = geometry;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        /**
         * Getters here return the raw fields with no helper, so any of them can be null.
         */
        public class AddressComponent {

            @SerializedName(value = "long_name")
            private String longName;
            @SerializedName(value = "short_name")
            private String shortName;
            /**
             * types is an array that is stored and returned by reference, so changes to the
             * returned array change this component.
             */
            @SerializedName(value = "types")
            private String[] types;

            public String getLongName() {
                return longName;
            }

            public String getShortName() {
                return shortName;
            }

            public String[] getTypes() {
                return types;
            }

            public void setLongName(String longName) {
                this.longName = longName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public void setTypes(String[] types) {
                this.types = types;
            }
        }

        public class Geometry {

            @SerializedName(value = "location")
            private Location location;
            @SerializedName(value = "location_type")
            private String location_type;

            public Location getLocation() {
                return StringUtils.firstNonNull(location,new Location());
            }

            public String getLocation_type() {
                return StringUtils.emptyIfNullOrNullString(location_type);
            }

            public void setLocation(Location location) {
                this.location = location;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            public class Location {
                /**
                 * lat and lng are kept as strings; using them as coordinates means parsing them
                 * and handling a missing value from the getters.
                 */
                @SerializedName(value = "lat")
                private String lat;
                @SerializedName(value = "lng")
                private String lng;

                public String getLat() {
                    return StringUtils.emptyIfNullOrNullString(lat);
                }

                public String getLng() {
                    return StringUtils.emptyIfNullOrNullString(lng);
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }
            }
        }
    }
}
