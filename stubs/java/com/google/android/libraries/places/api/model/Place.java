// Replacement for the Places SDK's Place: the id, name and address of the place picked in AutocompleteActivity.
package com.google.android.libraries.places.api.model;

public final class Place {
    public enum Field {
        ID, ADDRESS, LAT_LNG, NAME, OPENING_HOURS, PHONE_NUMBER, PHOTO_METADATAS, PLUS_CODE,
        PRICE_LEVEL, RATING, TYPES, USER_RATINGS_TOTAL, VIEWPORT, WEBSITE_URI
    }

    private final String id;
    private final String name;
    private final String address;

    public Place(String id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
