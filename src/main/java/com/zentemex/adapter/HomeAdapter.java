/*
 * Binds each Homelist category to an item_home row with its name and an image loaded by Glide from
 * the base image URL plus the item's image name. A tap on a row passes the row's current position
 * to the owning HomeBuyUserActivity's dilogueCategory, so that activity and this adapter must keep
 * the same list order.
 */
package com.zentemex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentemex.R;
import com.zentemex.buy_user.HomeBuyUserActivity;
import com.zentemex.model.Homelist;
import com.zentemex.zentemex.CloathfarmApplication;

import java.util.List;

/**
 * The home screen's category grid; tapping a category opens its sub category dialog.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private final HomeBuyUserActivity activity;
    private final List<Homelist> items;

    public HomeAdapter(HomeBuyUserActivity activity, List<Homelist> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Homelist item = items.get(position);
        holder.textName.setText(item.getName());
        // Glide is tied to the activity's lifecycle, so loads stop with it; the image field is a
        // name appended to CloathfarmApplication.ItemImageurl.
        Glide.with(activity).load(CloathfarmApplication.ItemImageurl + item.getImage()).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, because a
                // recycled holder may since have been rebound to another row.
                activity.dilogueCategory(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView textName;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textName = (TextView) itemView.findViewById(R.id.textName);
        }
    }
}
