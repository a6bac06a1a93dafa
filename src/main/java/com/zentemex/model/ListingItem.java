package com.zentemex.model;

/**
 * A product of the product lists, the featured list and the cart.
 */
public class ListingItem {
    String name;
    String price;
    String promodel;
    String image;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPromodel() {
        return promodel;
    }

    public String getImage() {
        return image;
    }
}
