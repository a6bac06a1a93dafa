/*
 * Robolectric tests for ProductListActivity against a local StoreServer that is started before
 * each test and stopped after it. open builds the activity with a CATID extra and keeps its
 * RecyclerView, and names reduces the row texts to product names. The list fills asynchronously,
 * so each test waits through TestSupport.waitFor instead of asserting straight after opening.
 * Sorting is driven by calling onOptionsItemSelected with RoboMenuItem ids.
 */
package com.zentemex.buy_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zentemex.R;
import com.zentemex.TestSupport;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    ProductListActivity screen;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /**
     * Each call replaces both screen and list, so helpers that read list always see the latest
     * activity.
     */
    void open(String catid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("CATID", catid);
        screen = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.productlist);
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (String text : TestSupport.texts(list)) {
            // Texts made only of digits and dots are prices such as "2499.00" and are dropped. A
            // name made only of those characters would be dropped too.
            if (!text.matches("[0-9.]+")) names.add(text);
        }
        return names;
    }

    @Test
    public void listsTheCategorysProducts() {
        open("11");
        // Three children means all three products of category 11 are bound. texts then returns
        // each row's name and price in display order.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("Silk Saree", "2499.00", "Cotton Kurti", "799.50", "Anarkali Suit", "1899.00"), TestSupport.texts(list));
    }

    @Test
    public void anEmptyCategorySaysNoProducts() {
        open("22");
        // Category 22 yields no rows, so the "No Products" toast is the only sign that the reply
        // arrived.
        TestSupport.waitFor(() -> "No Products".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void eachSortReordersTheShownList() {
        open("11");
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        String silk = "Silk Saree", cotton = "Cotton Kurti", anarkali = "Anarkali Suit";
        // Each row pairs a menu id with the three names expected after that sort. default_list
        // comes last and must restore the order checked in listsTheCategorysProducts.
        Object[][] sorts = {
                {R.id.name_A_Z, anarkali, cotton, silk}, {R.id.name_Z_A, silk, cotton, anarkali},
                {R.id.price_low_high, cotton, anarkali, silk}, {R.id.price_high_low, silk, anarkali, cotton},
                {R.id.rating_low, cotton, anarkali, silk}, {R.id.rating_high, silk, anarkali, cotton},
                {R.id.model_A_Z, anarkali, silk, cotton}, {R.id.model_Z_A, cotton, silk, anarkali},
                {R.id.default_list, silk, cotton, anarkali}};
        for (Object[] sort : sorts) {
            screen.onOptionsItemSelected(new RoboMenuItem((Integer) sort[0]));
            // subList(1, 4) drops the menu id and keeps the three expected names.
            List<Object> expected = Arrays.asList(sort).subList(1, 4);
            TestSupport.waitFor(() -> names().equals(expected));
        }
    }

    @Test
    public void sortingBeforeAnyListArrivesShowsAnEmptyList() {
        // Built without an intent, so no CATID is sent and no list arrives before the sort is
        // chosen.
        screen = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.name_A_Z));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.productlist)).getAdapter().getItemCount());
    }

    @Test
    public void closingWhileLoadingDropsTheRequest() throws Exception {
        // The socket accepts connections but never answers, so the request is still pending when
        // the activity is torn down.
        try (ServerSocket silent = new ServerSocket(0)) {
            TestSupport.pointAt("http://127.0.0.1:" + silent.getLocalPort() + "/");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("CATID", "11");
            ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class, intent).setup();
            controller.pause().stop().destroy();
            // prograss is the activity's progress dialog, and destroy must leave it closed.
            assertFalse(controller.get().prograss.isShowing());
        }
        // The pause gives any late failure time to be posted, and idling the main looper then runs
        // it. No retry dialog may result.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.retryDialogs().isEmpty());
    }

    @Test
    public void aFailedRequestRetries() throws Exception {
        StoreServer.stop();
        open("11");
        // The request first fails because the server is stopped; after retryOnNewServer(1) the
        // list must still fill with all three rows.
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(() -> list.getChildCount() == 3);
    }
}
