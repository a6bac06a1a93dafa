/*
 * Exercises the buyer home screen under Robolectric against a freshly seeded store server. The
 * tests cover the category and featured lists, the banner pager with its indicator, and the retry
 * dialogs after failed requests. They also cover the subcategory dialog, the cart menu item, and
 * the navigation drawer for a guest and for a signed-in buyer. anna() builds the minimal signed-in
 * User that AccountTest also uses.
 */
package com.zentemex.buy_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zentemex.R;
import com.zentemex.TestSupport;
import com.zentemex.fragments.FragmentDrawer;
import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;
import com.zentemex.seller.SellerLoginActivity;
import com.zentemex.zentemex.CloathfarmApplication;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * These fields are set by openHome, so tests that read them must call it first.
     */
    HomeBuyUserActivity home;
    RecyclerView categories;
    RecyclerView featured;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /**
     * setupActivity runs create, start and resume, but the lists fill only once the replies are
     * processed on the looper.
     */
    void openHome() {
        home = Robolectric.setupActivity(HomeBuyUserActivity.class);
        categories = home.findViewById(R.id.recyclerview);
        featured = home.findViewById(R.id.productlist);
    }

    @Test
    public void showsCategoriesBannersAndFeaturedProducts() {
        openHome();
        // The seed has three categories. Featured rows are checked with > 0 because the
        // RecyclerView lays out only the rows that fit, while the adapter count below counts all
        // four.
        TestSupport.waitFor(() -> categories.getChildCount() == 3 && featured.getChildCount() > 0);
        assertEquals(Arrays.asList("Women", "Kids", "Men"), TestSupport.texts(categories));
        assertEquals(Arrays.asList("Silk Saree", "2499.00"), TestSupport.texts(featured.getChildAt(0)));
        assertEquals(4, featured.getAdapter().getItemCount());
        ImageView image = featured.getChildAt(0).findViewById(R.id.imageView);
        // The product image arrives separately from the text, so the test waits for it on its own.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        ((CirclePageIndicator) home.findViewById(R.id.indicator)).setCurrentItem(2);
        // Setting the indicator's item must move the pager to the same page.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void failedRequestsShowTheRetryDialogWhichReloads() throws Exception {
        StoreServer.stop();
        openHome();
        // Two retry dialogs are expected here, and after both are retried, both the categories and
        // the featured list must fill.
        TestSupport.retryOnNewServer(2);
        TestSupport.waitFor(() -> categories.getChildCount() == 3 && featured.getChildCount() > 0);
    }

    @Test
    public void categoryDialogListsSubCategoriesAndOpensTheProductList() {
        openHome();
        TestSupport.waitFor(() -> categories.getChildCount() == 3);
        // The third row is Men, in the order the first test asserts, so its dialog lists that
        // category's children.
        categories.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Men", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        ListView list = dialog.findViewById(R.id.listView_sub);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Shirts", "Trousers"), TestSupport.texts(list));
        // Clicking the second entry, Trousers, must start the product list with CATID 32.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("32", next.getStringExtra("CATID"));
    }

    @Test
    public void cartButtonAsksAGuestToSignInAndShowsASignedInBuyerTheCart() {
        openHome();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.shopping_cart));
        // With no signed-in user, the cart item leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        UserSingleton.getInstance().setUser(anna(), true, 1);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.shopping_cart));
        // Once setUser marks a registered buyer, the same item opens the cart instead.
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensItsEntriesAndLogsOut() throws Exception {
        // buildActivity keeps the controller so the test can later pause and resume this same
        // screen.
        ActivityController<HomeBuyUserActivity> controller = Robolectric.buildActivity(HomeBuyUserActivity.class).setup();
        home = controller.get();
        FragmentDrawer drawer = (FragmentDrawer) home.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        TextView name = drawer.getView().findViewById(R.id.textUserName);
        ListView entries = drawer.getView().findViewById(R.id.drawerList);
        assertEquals("Guest", name.getText().toString());
        // A guest sees three entries; the first, Login, is where a signed-in buyer sees Logout.
        assertEquals(Arrays.asList("Login", "Return Product", "Seller"), TestSupport.texts(entries));
        // A null view is passed, so only the position picks the entry.
        entries.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        entries.performItemClick(null, 1, 1);
        assertEquals(ReturnProductActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        entries.performItemClick(null, 2, 2);
        assertEquals(SellerLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        CloathfarmApplication app = (CloathfarmApplication) RuntimeEnvironment.getApplication();
        // The buyer is both saved in the application and set in UserSingleton, so logging out can
        // be checked against both.
        app.saveUser(anna());
        UserSingleton.getInstance().setUser(anna(), true, 1);
        // Pause and resume make the drawer show the signed-in name without rebuilding the screen.
        controller.pause().resume();
        assertEquals("Anna", name.getText().toString());
        TestSupport.waitFor(() -> TestSupport.texts(entries).contains("Logout"));
        // Position 0 is now Logout. Clicking it must reset UserSingleton, the saved user and the
        // drawer to Guest.
        entries.performItemClick(null, 0, 0);
        assertEquals("Guest", UserSingleton.getInstance().getUser().getFirstname());
        assertFalse(UserSingleton.getInstance().isRegistred());
        assertEquals("Guest", app.restoreLastLoginedUser().getFirstname());
        assertEquals("Guest", name.getText().toString());
        TestSupport.waitFor(() -> TestSupport.texts(entries).contains("Login"));
    }

    /**
     * Only the id and first name are set; every other field stays null.
     */
    static User anna() {
        User user = new User();
        user.setUser_id(1);
        user.setFirstname("Anna");
        return user;
    }
}
