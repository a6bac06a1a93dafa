/*
 * Binds the views of a HomeBuyUserActivity. inject fetches each of the seven views by id from
 * source with the ButterKnife Finder, casts it to the field's type and assigns it, and reset sets
 * those same fields back to null. Two RecyclerViews are bound: id recyclerview goes to
 * mRecyclerView and id productlist goes to recyclerView, so field names and ids do not line up. A
 * view missing from the layout makes findRequiredView fail with the quoted description.
 */
package com.zentemex.buy_user;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zentemex.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeBuyUserActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final HomeBuyUserActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) view;
		view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
		target.imageView = (ImageView) view;
		view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
		target.mRecyclerView = (RecyclerView) view;
		view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
		target.pager = (ViewPager) view;
		view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
		target.indicator = (CirclePageIndicator) view;
		view = finder.findRequiredView(source, R.id.productlist, "field 'recyclerView'");
		target.recyclerView = (RecyclerView) view;
		view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
		target.drawerLayout = (DrawerLayout) view;
	}

	public static void reset(HomeBuyUserActivity target) {
		target.toolbar = null;
		target.imageView = null;
		target.mRecyclerView = null;
		target.pager = null;
		target.indicator = null;
		target.recyclerView = null;
		target.drawerLayout = null;
	}
}
