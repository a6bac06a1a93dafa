/*
 * Holds one order's id, product name and quantity, all as read-only strings; quantity is text, not
 * a number.
 */
package com.zentemex.model;

/**
 * An order of the seller's store.
 */
public class SellerOrders {
    String order_id;
    String product_name;
    String quantity;

    public String getOrder_id() {
        return order_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getQuantity() {
        return quantity;
    }
}
