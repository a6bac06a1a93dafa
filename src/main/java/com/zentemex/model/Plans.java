/*
 * Holds a plan's id and name as strings, read through two getters.
 */
package com.zentemex.model;

/**
 * A seller subscription plan.
 */
public class Plans {
    String plan_id;
    String plan_name;

    public String getPlan_id() {
        return plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }
}
