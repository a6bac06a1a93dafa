/*
 * Lists SellerOrders as item_seller_order rows of text only: the order number, the product name
 * and the quantity. Rows are inflated from the parent view's context.
 */
package com.zentemex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentemex.R;
import com.zentemex.model.SellerOrders;

import java.util.List;

/**
 * The orders of the seller's store.
 */
public class SellerOrdersAdapter extends RecyclerView.Adapter<SellerOrdersAdapter.ViewHolder> {
    private final List<SellerOrders> items;

    public SellerOrdersAdapter(Context context, List<SellerOrders> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seller_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SellerOrders order = items.get(position);
        // Values are joined into labels here; for example, order id 57 and quantity 2 show as
        // "Order #57" and "Quantity: 2".
        holder.textOrderId.setText("Order #" + order.getOrder_id());
        holder.textName.setText(order.getProduct_name());
        holder.textQuantity.setText("Quantity: " + order.getQuantity());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three text views once per inflated row, so each bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textOrderId;
        final TextView textName;
        final TextView textQuantity;

        ViewHolder(View itemView) {
            super(itemView);
            textOrderId = (TextView) itemView.findViewById(R.id.textOrderId);
            textName = (TextView) itemView.findViewById(R.id.textName);
            textQuantity = (TextView) itemView.findViewById(R.id.textQuantity);
        }
    }
}
