/*
 * Shows the current merchant's orders in a list. onCreate binds the views, sets up an up-enabled
 * toolbar and a vertical RecyclerView, then calls getMyOrders, which posts the store id from
 * UserSingleton to merchant_orders behind a shared progress dialog. A non-empty JSON array reply
 * is mapped by Gson into SellerOrders and shown through a new SellerOrdersAdapter; an empty array
 * gives a toast, and a network failure opens a retry dialog that calls getMyOrders again.
 */
package com.zentemex.seller;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentemex.R;
import com.zentemex.adapter.SellerOrdersAdapter;
import com.zentemex.zentemex.CloathfarmApplication;
import com.zentemex.model.SellerOrders;
import com.zentemex.model.UserSingleton;
import com.zentemex.utils.MyVolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SellerOrdersActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Replaced with a new adapter on every non-empty reply rather than updated in place.
     */
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Starts empty and is reassigned to the list Gson returns; the adapter receives that new list.
     */
    List<SellerOrders> items = new ArrayList<SellerOrders>();
    /**
     * Created lazily by set() and reused for every fetch, including retries.
     */
    Dialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_orders);
        ButterKnife.inject(this);
        initToolbar();
        initRecyclerView();

        getMyOrders();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in initToolbar arrives as android.R.id.home; it closes this screen
        // and the event still goes to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.orders));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initRecyclerView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change; its
        // size comes from the layout, not its items.
        recyclerview.setHasFixedSize(true);
    }
    void getMyOrders() {
        set();
        String url_login = CloathfarmApplication.baseurl + "merchant_orders";
                final StringRequest stringRequest = new StringRequest(Request.Method.POST, url_login,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                progress.dismiss();
                                try {
                                    // The reply must be a top-level JSON array; an object or other
                                    // text throws and its message is shown as a toast.
                                    JSONArray jsonArray = new JSONArray(response);
                                    if (jsonArray.length() != 0) {
                                        Gson gson = new Gson();
                                        // The anonymous TypeToken subclass keeps the element type
                                        // List<SellerOrders>, which erasure would otherwise drop,
                                        // so Gson builds SellerOrders objects.
                                        Type listType = new TypeToken<List<SellerOrders>>() {
                                        }.getType();
                                        // The array is turned back into text for Gson.
                                        items = gson.fromJson("" + jsonArray, listType);
                                        mAdapter = new SellerOrdersAdapter(SellerOrdersActivity.this, items);
                                        recyclerview.setAdapter(mAdapter);
                                    } else {
                                        // With an empty array the earlier adapter, if any, stays
                                        // in place.
                                        Toast.makeText(getApplicationContext(), "No Orders", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    progress.dismiss();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progress.dismiss();
                                networkerror();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        HashMap<String, String> params = new HashMap<String, String>();
                        // The merchant_id value is the store id of the user saved at login,
                        // converted to a string by concatenation.
                        params.put("merchant_id", UserSingleton.getInstance().getUser().getStore_id()+"");
                        return params;
                    }
                };
                // Disables the response cache so each fetch, including a retry, hits the server.
                stringRequest.setShouldCache(false);
                MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "merchant_orders");
    }

    // Shows a retry dialog that reloads the orders.
    void networkerror() {
        // Skips the prompt while the activity is finishing, when its window may already be gone.
        if (isFinishing() == false)
        {
            final Dialog dialog;
            dialog = new Dialog(SellerOrdersActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);

            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Retries the whole fetch, so the progress dialog is shown again.
                    getMyOrders();
                }
            });
            dialog.show();
        }
    }
    // Shows the progress dialog, creating it on first use.
    void set() {
        if (progress == null) {
            progress = new Dialog(SellerOrdersActivity.this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            TextView prograssviewtext = (TextView) progress.findViewById(R.id.prograssviewtext);
            prograssviewtext.setText("Please wait, it will take some time");
            prograssviewtext.setVisibility(View.VISIBLE);
        }
        progress.show();
    }
}
