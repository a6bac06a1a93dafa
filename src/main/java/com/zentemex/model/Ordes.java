/*
 * Holds one order line as text: the customer's name, email and telephone, the order and product
 * ids, the product name, the quantity and the date added. It has only getters, so its
 * package-private fields are filled through package access or reflection.
 */
package com.zentemex.model;

/**
 * An order line that the return form can be filled from.
 */
public class Ordes {
    String firstname;
    String lastname;
    String email;
    String telephone;
    String order_id;
    String product_id;
    String product_name;
    String quantity;
    String date_added;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getDate_added() {
        return date_added;
    }
}
