/*
 * Shows ListingItem products as item_product rows: name and price text, and an image loaded by
 * Glide from CloathfarmApplication.ItemImageurl plus the item's image name. The list is held by
 * reference, so a caller that changes it must notify the adapter; ShoppingCartActivity instead
 * builds a new adapter for each load.
 */
package com.zentemex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentemex.R;
import com.zentemex.model.ListingItem;
import com.zentemex.zentemex.CloathfarmApplication;

import java.util.List;

/**
 * Products with their image, name and price.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    private final Context context;
    private final List<ListingItem> items;

    public ProductListAdapter(Context context, List<ListingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still lets the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListingItem item = items.get(position);
        holder.textName.setText(item.getName());
        // The price is passed as a String, so it is shown as given; an int here would instead be
        // read as a resource id.
        holder.textPrice.setText(item.getPrice());
        Glide.with(context).load(CloathfarmApplication.ItemImageurl + item.getImage()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView textName;
        final TextView textPrice;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textName = (TextView) itemView.findViewById(R.id.textName);
            textPrice = (TextView) itemView.findViewById(R.id.textPrice);
        }
    }
}
