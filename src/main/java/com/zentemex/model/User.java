/*
 * Holds a user's profile behind getters and setters. The tests build one with only an id and a
 * first name, so every other field stays null in that case. The id is the only int field.
 */
package com.zentemex.model;

/**
 * The signed-in buyer or seller as the login endpoints return it in "objects".
 */
public class User {
    int user_id;
    String firstname;
    String lastname;
    String telephone;
    String email;
    String newsletter;
    String customer_group_id;
    String fax;
    String store_id;

    /**
     * The lowercase getter name is what AccountTest and HomeTest call, so renaming it means
     * changing those tests too.
     */
    public int getuser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNewsletter() {
        return newsletter;
    }

    public void setNewsletter(String newsletter) {
        this.newsletter = newsletter;
    }

    public String getCustomer_group_id() {
        return customer_group_id;
    }

    public void setCustomer_group_id(String customer_group_id) {
        this.customer_group_id = customer_group_id;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * store_id has no setter, so it keeps whatever value the object was filled with, or null for a
     * User built with new.
     */
    public String getStore_id() {
        return store_id;
    }
}
