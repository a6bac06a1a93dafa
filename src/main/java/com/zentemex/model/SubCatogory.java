package com.zentemex.model;

/**
 * A child category of the add-product spinners.
 */
public class SubCatogory {
    String category_id;
    String name;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }
}
