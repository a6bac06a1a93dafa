/*
 * Carries ten string fields of a merchant profile, each exposed by a read-only getter. The class
 * has no setters and no constructor logic, so every value comes in from outside this code. All
 * values stay strings, including the country, state and plan names, which arrive as names rather
 * than ids.
 */
package com.zentemex.model;

/**
 * The merchant profile that merchant_info returns.
 */
public class Seller {
    String firstname;
    String lastname;
    String email;
    String phone;
    String storename;
    String storeowner;
    String address;
    String country_name;
    String state_name;
    String plan_name;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getStorename() {
        return storename;
    }

    public String getStoreowner() {
        return storeowner;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getState_name() {
        return state_name;
    }

    public String getPlan_name() {
        return plan_name;
    }
}
