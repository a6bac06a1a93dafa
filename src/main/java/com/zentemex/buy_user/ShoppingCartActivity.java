/*
 * Loads the signed-in buyer's cart when the screen is created. getCart posts the customer id from
 * UserSingleton to get_cart and expects a JSON array of products. Gson maps the array to
 * ListingItem objects, which are shown through a new ProductListAdapter in the productlist
 * RecyclerView of the shared product list layout. A non-cancelable progress dialog covers the
 * request, and a network error offers a retry that calls getCart again.
 */
package com.zentemex.buy_user;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentemex.R;
import com.zentemex.adapter.ProductListAdapter;
import com.zentemex.model.ListingItem;
import com.zentemex.model.UserSingleton;
import com.zentemex.utils.MyVolleySingleton;
import com.zentemex.zentemex.CloathfarmApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The signed-in buyer's cart, shown like a product list.
 */
public class ShoppingCartActivity extends AppCompatActivity {
    /**
     * Each successful load gives it a new adapter rather than updating the old one.
     */
    RecyclerView recyclerView;
    Dialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.productlist);
        // The cart is fetched only here and on retry, so it is not reloaded when the user comes
        // back to this screen.
        getCart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void getCart() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "get_cart",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            // The body must be a JSON array; a JSON object or other text throws,
                            // its message is shown as a toast, and the list stays as it was.
                            JSONArray jarr = new JSONArray(response);
                            // An empty cart still gets an adapter below, so the toast appears over
                            // an empty list rather than ending the load.
                            if (jarr.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Cart is empty", Toast.LENGTH_LONG).show();
                            }
                            // The array is turned back into text so Gson can map it with a
                            // TypeToken, which keeps the List element type that erasure would
                            // lose.
                            List<ListingItem> items = new Gson().fromJson("" + jarr, new TypeToken<List<ListingItem>>() {
                            }.getType());
                            recyclerView.setAdapter(new ProductListAdapter(ShoppingCartActivity.this, items));
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                networkerror();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The id is read from UserSingleton at send time, so a retry uses whoever is
                // signed in then.
                params.put("customer_id", UserSingleton.getInstance().getIdUser() + "");
                return params;
            }
        };
        // No reply is cached, so each load and retry asks the server for the current cart.
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "get_cart");
    }

    // Shows a retry dialog that reloads the cart.
    void networkerror() {
        // Skipped once the activity is finishing, as it can no longer show a window.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    getCart();
                }
            });
            dialog.show();
        }
    }

    void set() {
        // Built once and reused, so repeated loads do not stack dialogs.
        if (progress == null) {
            progress = new Dialog(this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            progress.setCancelable(false);
        }
        progress.show();
    }
}
