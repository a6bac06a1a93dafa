package com.zentemex.model;

/**
 * A pickup location of the seller's store.
 */
public class Location {
    String location_id;
    String name;

    public String getLocation_id() {
        return location_id;
    }

    public String getName() {
        return name;
    }
}
