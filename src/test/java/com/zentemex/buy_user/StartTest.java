/*
 * Checks that CloathfarmApplication restores a saved user. Before saving, UserSingleton holds an
 * unregistered "Guest" with id 0; after saveUser and a second onCreate it must hold the saved user
 * as registered. The test then opens HomeBuyUserActivity and checks its toolbar, drawer layout and
 * view pager.
 */
package com.zentemex.buy_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;


import com.zentemex.R;
import com.zentemex.TestSupport;
import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;
import com.zentemex.zentemex.CloathfarmApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    @Test
    public void restoresTheSavedUserAndOpensHome() throws Exception {
        CloathfarmApplication app = (CloathfarmApplication) RuntimeEnvironment.getApplication();
        assertEquals("Guest", UserSingleton.getInstance().getUser().getFirstname());
        assertFalse(UserSingleton.getInstance().isRegistred());
        assertEquals(0, UserSingleton.getInstance().getIdUser());

        User user = new User();
        user.setUser_id(7);
        user.setFirstname("Anna");
        app.saveUser(user);
        // The application was already created when the test started, so onCreate is called again
        // by hand to make it read the user that saveUser just stored.
        app.onCreate();
        assertTrue(UserSingleton.getInstance().isRegistred());
        assertEquals(7, UserSingleton.getInstance().getIdUser());
        assertEquals("Anna", UserSingleton.getInstance().getUser().getFirstname());

        HomeBuyUserActivity home = Robolectric.setupActivity(HomeBuyUserActivity.class);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // The home pager's adapter must have exactly three pages.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
