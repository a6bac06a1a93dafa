/*
 * Shows the seller's home screen with a logo in place of the toolbar title. One shared helper
 * wires three buttons, and each button opens its own screen.
 */
package com.zentemex.seller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zentemex.R;

/**
 * The seller's home after sign-in: add a product, see the orders, edit the account.
 */
public class HomeSellerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_seller);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() is non-null only after setSupportActionBar, so these two calls
        // must stay below it.
        getSupportActionBar().setLogo(R.drawable.logoinner);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        open(R.id.btnAddProduct, AddProduct1Activity.class);
        open(R.id.btnOrders, SellerOrdersActivity.class);
        open(R.id.btnAccountInformation, SellerAccountInformationActivity.class);
    }

    /**
     * Each id must exist in activity_home_seller; otherwise findViewById returns null and
     * setOnClickListener throws a NullPointerException.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeSellerActivity.this is needed because a plain this here is the anonymous
                // listener, not a Context.
                startActivity(new Intent(HomeSellerActivity.this, screen));
            }
        });
    }
}
