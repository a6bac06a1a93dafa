/*
 * Binds the toolbar and recyclerview fields of SellerOrdersActivity by id, casting each to its
 * support-library type and failing with the quoted field name if either is missing; reset nulls
 * both.
 */
package com.zentemex.seller;

import android.view.View;

import butterknife.ButterKnife;

import com.zentemex.R;

public class SellerOrdersActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zentemex.seller.SellerOrdersActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.zentemex.seller.SellerOrdersActivity target) {
    target.toolbar = null;
    target.recyclerview = null;
  }
}
