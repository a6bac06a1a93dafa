/*
 * Robolectric tests for the seller side of the app: the home screen's three buttons, the orders
 * list filled from the in-process StoreServer, and the result that the filter screen hands back.
 * Each test starts the server through TestSupport, then puts the seeded seller of store 51 into
 * UserSingleton before any activity is built, so every screen finds a signed-in seller. The server
 * is stopped after each test so the next test starts again from the seed.
 */
package com.zentemex.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.zentemex.R;
import com.zentemex.TestSupport;
import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import store.StoreServer;

/**
 * The seller home's buttons, the orders screen and the filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerHomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Writes the seller straight into UserSingleton instead of going through the sign-in
        // screen, so no request is needed before the tests build their activities.
        SellerLoginTest.signInMeera();
    }

    @After
    public void tearDown() {
        // StoreServer.stop does nothing when no server runs, so this is harmless after tests that
        // stopped the server themselves.
        StoreServer.stop();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        HomeSellerActivity home = Robolectric.setupActivity(HomeSellerActivity.class);
        // The two arrays are matched by index: the i-th button must start the i-th screen.
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // intent from its own click.
        int[] buttons = {R.id.btnAddProduct, R.id.btnOrders, R.id.btnAccountInformation};
        Class<?>[] screens = {AddProduct1Activity.class, SellerOrdersActivity.class, SellerAccountInformationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void ordersListsTheStoresOrders() {
        View list = Robolectric.setupActivity(SellerOrdersActivity.class).findViewById(R.id.recyclerview);
        // The orders arrive asynchronously from merchant_orders, which StoreServer filters by
        // store id, so the test polls until six texts show: three per order (number, product,
        // quantity) for the two orders expected for store 51.
        TestSupport.waitFor(() -> TestSupport.texts(list).size() == 6);
        assertEquals(Arrays.asList("Order #9001", "Silk Saree", "Quantity: 1", "Order #9002", "Linen Shirt", "Quantity: 2"),
                TestSupport.texts(list));
    }

    @Test
    public void aStoreWithoutOrdersSaysNoOrders() {
        // Overrides the seller set in setUp with one of store 52 before the activity is built, so
        // the orders request asks for that store; the test expects no orders and a "No Orders"
        // toast.
        UserSingleton.getInstance().setUser(new Gson().fromJson("{\"user_id\":502,\"store_id\":\"52\"}", User.class), true, 502);
        Robolectric.setupActivity(SellerOrdersActivity.class);
        TestSupport.waitFor(() -> "No Orders".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedOrdersRetry() throws Exception {
        // With the server down the first orders request fails; the list fills only if the screen
        // retries on its own once retryOnNewServer has brought a server back.
        StoreServer.stop();
        View list = Robolectric.setupActivity(SellerOrdersActivity.class).findViewById(R.id.recyclerview);
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(() -> TestSupport.texts(list).size() == 6);
    }

    @Test
    public void filterHandsItsValuesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        // The spaces around the name are expected to be trimmed from the "product_name" extra.
        filter.etxtproductname.setText(" Silk Saree ");
        filter.etxtprice.setText("2499");
        filter.editTextModel.setText("B200");
        filter.editTextQuantity.setText("3");
        // Position 1 is the second spinner item, "Disabled", which the result must report as
        // status "0"; the default first item, "Enabled", gives "1", as the second filter below
        // checks.
        filter.spinnerstatus.setSelection(1);
        filter.btnCreate.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("Silk Saree", result.getStringExtra("product_name"));
        assertEquals("2499", result.getStringExtra("price"));
        assertEquals("0", result.getStringExtra("status"));
        assertEquals("B200", result.getStringExtra("model"));
        assertEquals("3", result.getStringExtra("quantity"));
        assertEquals(Arrays.asList("Enabled", "Disabled"), TestSupport.items(filter.spinnerstatus));
        // A second filter built from the same intent and clicked with no input checks the default
        // status.
        filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        filter.btnCreate.performClick();
        assertEquals("1", shadowOf(filter).getResultIntent().getStringExtra("status"));
    }
}
