/*
 * Serializable holder for a stock entry's name and status id, both plain strings exposed through
 * getters and setters with no checks.
 */
package com.zentemex.model;

import java.io.Serializable;

public class Stock implements Serializable{
    String name,stock_status_id;

    public String getStock_status_id() {
        return stock_status_id;
    }

    public void setStock_status_id(String stock_status_id) {
        this.stock_status_id = stock_status_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
