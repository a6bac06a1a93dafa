package com.zentemex.model;

/**
 * A zone (state) of a country.
 */
public class Zones {
    String zone_id;
    String name;

    public String getZone_id() {
        return zone_id;
    }

    public String getName() {
        return name;
    }
}
