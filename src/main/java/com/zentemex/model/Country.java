package com.zentemex.model;

/**
 * A country of the country spinners.
 */
public class Country {
    String country_id;
    String name;

    public String getCountry_id() {
        return country_id;
    }

    public String getName() {
        return name;
    }
}
