/*
 * Runs the buyer's navigation drawer. The host activity must call setUp to bind the DrawerLayout,
 * the drawer's container view and a toolbar toggle. datachange must run after onCreateView to fill
 * the header and the list from UserSingleton. Row clicks close the drawer and act by position, so
 * the order of entries in datachange must match the click handler: row 0 logs in or out, row 1
 * opens returns and row 2 opens seller sign-in.
 */
package com.zentemex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentemex.R;
import com.zentemex.buy_user.LoginActivity;
import com.zentemex.buy_user.ReturnProductActivity;
import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;
import com.zentemex.seller.SellerLoginActivity;
import com.zentemex.zentemex.CloathfarmApplication;

/**
 * The buyer's navigation drawer: the user's first name, then Login or Logout, Return Product and
 * Seller.
 */
public class FragmentDrawer extends Fragment {
    TextView textUserName;
    ListView drawerList;
    DrawerLayout drawerLayout;
    View containerView;
    /**
     * Set only by datachange; it decides whether row 0 logs out or opens the login screen.
     */
    boolean signedIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        textUserName = (TextView) layout.findViewById(R.id.textUserName);
        drawerList = (ListView) layout.findViewById(R.id.drawerList);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on setUp having stored the layout and container view; before that, these
                // fields are null.
                drawerLayout.closeDrawer(containerView);
                if (position == 0) {
                    if (signedIn) {
                        ((CloathfarmApplication) getActivity().getApplication()).removeuser(getActivity());
                        // After the saved user is removed, a "Guest" user is put in the singleton
                        // with false and 0, and datachange, which keys on that first name, redraws
                        // row 0 as Login.
                        User guest = new User();
                        guest.setFirstname("Guest");
                        UserSingleton.getInstance().setUser(guest, false, 0);
                        datachange();
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else if (position == 1) {
                    startActivity(new Intent(getActivity(), ReturnProductActivity.class));
                } else if (position == 2) {
                    startActivity(new Intent(getActivity(), SellerLoginActivity.class));
                }
            }
        });
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState is posted so it runs after the layout has settled, letting the toggle icon
        // match whether the drawer is open.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    /**
     * Shows the current user of UserSingleton: their first name and Login or Logout.
     */
    public void datachange() {
        String firstname = UserSingleton.getInstance().getUser().getFirstname();
        // Like the cart button, a first name of "Guest" means nobody is signed in.
        signedIn = !firstname.equals("Guest");
        textUserName.setText(firstname);
        // A new adapter is built on each call, so row 0's label follows the current sign-in state.
        String[] entries = {signedIn ? "Logout" : "Login", "Return Product", "Seller"};
        drawerList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, entries));
    }
}
