package com.zentemex.adapter;

import android.content.Context;

import com.zentemex.model.ListingItem;

import java.util.List;

/**
 * The home screen's featured products, shown like any product list.
 */
public class FeaturedProductListAdapter extends ProductListAdapter {

    public FeaturedProductListAdapter(Context context, List<ListingItem> items) {
        super(context, items);
    }
}
