package com.zentemex.model;

/**
 * A top-level category of the add-product spinners.
 */
public class Catogory {
    String category_id;
    String name;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }
}
