package com.zentemex;

import android.support.v7.widget.RecyclerView;

import com.zentemex.buy_user.HomeBuyUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.StoreServer;

/**
 * The README's start command: launches the launcher screen against the store stand-in (the one
 * given as -Dstore.url, or one started here) and prints what the home screen shows. It is left
 * out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("store.url");
        if (url == null) {
            TestSupport.startServer();
        } else {
            TestSupport.pointAt(url.endsWith("/") ? url : url + "/");
        }
        HomeBuyUserActivity home = Robolectric.setupActivity(HomeBuyUserActivity.class);
        RecyclerView categories = home.findViewById(R.id.recyclerview);
        RecyclerView featured = home.findViewById(R.id.productlist);
        TestSupport.waitFor(() -> categories.getChildCount() > 0 && featured.getChildCount() > 0);
        System.out.println("Categories: " + TestSupport.texts(categories));
        System.out.println("Featured:");
        for (int i = 0; i < featured.getAdapter().getItemCount(); i++) {
            featured.scrollToPosition(i);
            final int position = i;
            TestSupport.waitFor(() -> featured.findViewHolderForAdapterPosition(position) != null);
            System.out.println("  " + TestSupport.texts(featured.findViewHolderForAdapterPosition(i).itemView));
        }
        StoreServer.stop();
    }
}
