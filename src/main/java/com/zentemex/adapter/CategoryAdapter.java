/*
 * Adapts a list of Homelist categories to single-line rows of the platform's simple_list_item_1
 * layout, showing each category's name.
 */
package com.zentemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentemex.model.Homelist;

import java.util.List;

/**
 * The names of the sub categories in the category dialog's list.
 */
public class CategoryAdapter extends ArrayAdapter<Homelist> {

    public CategoryAdapter(Context context, List<Homelist> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The stock layout's root view is a TextView, so the cast holds; setText then replaces the
        // toString text that ArrayAdapter put there.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
