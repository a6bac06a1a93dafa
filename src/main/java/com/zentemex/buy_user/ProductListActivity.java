/*
 * Shows the products of one category in a grid, using the id passed in the launching intent's
 * extras under "CATID". onCreate sets up the toolbar and list, then getproduct shows a progress
 * dialog and queues a POST to the server's productListbyCat endpoint. A successful reply is parsed
 * from a JSON array into ListingItem objects, which replace the items field and get a fresh
 * adapter. A failed request or an unparseable reply opens a retry dialog that calls getproduct
 * again. Sort menu choices reorder items in place and reattach the list, and onDestroy cancels any
 * request still carrying the same tag.
 */
package com.zentemex.buy_user;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentemex.R;
import com.zentemex.adapter.ProductListAdapter;
import com.zentemex.zentemex.CloathfarmApplication;
import com.zentemex.model.ListingItem;
import com.zentemex.utils.AutofitRecyclerView;
import com.zentemex.utils.MyVolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductListActivity extends AppCompatActivity {
    String url;
    AutofitRecyclerView recyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    String catid;
    /**
     * Created lazily by set() and reused for every fetch; the response, error and onDestroy paths
     * each dismiss it.
     */
    Dialog prograss;
    /**
     * Each successful reply replaces this list outright, while the sort menu reorders it in place.
     * It starts empty, so sorting before the first reply only reattaches an empty list.
     */
    List<ListingItem> items = new ArrayList<ListingItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initToolbar();
        Bundle b = getIntent().getExtras();
        // With no extras, no category id is read and no request is sent, so the list stays without
        // an adapter.
        if (b != null) {
            catid = b.getString("CATID");
            getproduct();
        }
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logoinner);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Running this here sets recyclerView before onCreate calls getproduct, and the response
        // listener depends on that field.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (AutofitRecyclerView) findViewById(R.id.productlist);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);
    }

    void getproduct() {
        set();
        String url = CloathfarmApplication.baseurl + "productListbyCat";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                prograss.dismiss();
                try {
                    JSONArray jarr = new JSONArray(response);
                    // Resetting before the length check means an empty array still installs an
                    // empty adapter, which clears any earlier results from the screen.
                    items = new ArrayList<ListingItem>();
                    if (jarr.length() != 0) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<ListingItem>>() {
                        }.getType();
                        // Concatenating with an empty string gives the array's JSON text, which
                        // Gson then maps onto the ListingItem list type.
                        items = gson.fromJson(jarr + "", listType);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Products", Toast.LENGTH_LONG).show();
                    }
                    mAdapter = new ProductListAdapter(ProductListActivity.this, items);
                    recyclerView.setAdapter(mAdapter);
                } catch (JSONException e) {
                    // A body that is not a JSON array, such as a JSON object, lands here and gets
                    // the same retry dialog as a network failure. The progress dialog was already
                    // dismissed above.
                    networkerror();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                prograss.dismiss();
                networkerror();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("cat_id", catid);
                return params;
            }
        };
        // Turning off caching makes each retry and each default-list reload go to the server
        // instead of reusing an earlier reply.
        stringRequest.setShouldCache(false);
        // This tag must match the one cancelled in onDestroy, or a late reply would not be
        // stopped.
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "productListbyCat");
    }

    @Override
    protected void onDestroy() {
        // A reply to a request still pending would reach this closed screen and its dialog.
        MyVolleySingleton.getInstance(getApplicationContext()).cancelPendingRequests("productListbyCat");
        if (prograss != null) {
            prograss.dismiss();
        }
        super.onDestroy();
    }

    void networkerror() {
        // Skipping the dialog while the activity is finishing keeps a window from being attached
        // to a screen that is closing.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(ProductListActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing the dim flag leaves the list behind the message at full brightness.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A touch outside does not close the message. Only the click area does, and it always
            // retries; the back key can still cancel it.
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Each retry goes back through set() and shows progress again, and each new
                    // failure builds a fresh error dialog.
                    getproduct();
                }
            });
            dialog.show();
        }
    }

    void set() {
        // Only the first call builds the dialog; later calls just show the same instance again.
        if (prograss == null) {
            prograss = new Dialog(this, R.style.CustomDialogTheme);
            prograss.setContentView(R.layout.view_prograssbar);
            TextView prograssviewtext = (TextView) prograss.findViewById(R.id.prograssviewtext);
            prograssviewtext.setText("Please wait, it will take some time");
            prograssviewtext.setVisibility(View.VISIBLE);
        }
        prograss.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sort, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.default_list) {
            // This queues a new fetch in server order. The adapter rebuild at the end of this
            // method runs first with the current items, and the reply replaces them later.
            getproduct();
        } else if (id == R.id.name_A_Z) {
            Collections.sort(items, new Comparator<ListingItem>() {
                @Override
                public int compare(ListingItem lhs, ListingItem rhs) {
                    // String.compareTo is case-sensitive and compares code points, so "Zebra"
                    // sorts before "apple" because uppercase letters come first.
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
        } else if (id == R.id.name_Z_A) {
            Collections.sort(items, new Comparator<ListingItem>() {
                @Override
                public int compare(ListingItem lhs, ListingItem rhs) {
                    return rhs.getName().compareTo(lhs.getName());
                }
            });
        } else if (id == R.id.price_low_high) {
            Collections.sort(items, new Comparator<ListingItem>() {
                @Override
                public int compare(ListingItem lhs, ListingItem rhs) {
                    // Prices are strings that are parsed on every comparison. For "9.5" against
                    // "10", 9.5 < 10 returns -1, so 9.5 comes first, whereas a plain string
                    // comparison would put "10" first. A price that does not parse throws
                    // NumberFormatException out of the sort.
                    return (Float.parseFloat(lhs.getPrice()) == Float.parseFloat(rhs.getPrice()) ? 0 : Float.parseFloat(lhs.getPrice()) < Float.parseFloat(rhs.getPrice()) ? -1 : 1);
                }
            });
        } else if (id == R.id.price_high_low) {
            Collections.sort(items, new Comparator<ListingItem>() {
                @Override
                public int compare(ListingItem lhs, ListingItem rhs) {
                    // The signs are swapped from the low-to-high case: the larger price returns -1
                    // and so comes first.
                    return (Float.parseFloat(lhs.getPrice()) == Float.parseFloat(rhs.getPrice()) ? 0 : Float.parseFloat(lhs.getPrice()) > Float.parseFloat(rhs.getPrice()) ? -1 : 1);
                }
            });
        } else if (id == R.id.rating_high) {
            Collections.sort(items, new Comparator<ListingItem>() {
                @Override
                public int compare(ListingItem lhs, ListingItem rhs) {
                    return (Float.parseFloat(lhs.getPrice()) == Float.parseFloat(rhs.getPrice()) ? 0 : Float.parseFloat(lhs.getPrice()) > Float.parseFloat(rhs.getPrice()) ? -1 : 1);
                }
            });
        } else if (id == R.id.rating_low) {
            Collections.sort(items, new Comparator<ListingItem>() {
                @Override
                public int compare(ListingItem lhs, ListingItem rhs) {
                    return (Float.parseFloat(lhs.getPrice()) == Float.parseFloat(rhs.getPrice()) ? 0 : Float.parseFloat(lhs.getPrice()) < Float.parseFloat(rhs.getPrice()) ? -1 : 1);
                }
            });
        } else if (id == R.id.model_A_Z) {
            Collections.sort(items, new Comparator<ListingItem>() {
                @Override
                public int compare(ListingItem lhs, ListingItem rhs) {
                    // Models are compared as strings, with the same case-sensitive ordering as the
                    // name sorts.
                    return lhs.getPromodel().compareTo(rhs.getPromodel());
                }
            });
        } else if (id == R.id.model_Z_A) {
            Collections.sort(items, new Comparator<ListingItem>() {
                @Override
                public int compare(ListingItem lhs, ListingItem rhs) {
                    return rhs.getPromodel().compareTo(lhs.getPromodel());
                }
            });
        }
        // Rebuild the list for every choice except the home button
        if (id != android.R.id.home) {
            // The new adapter wraps the same reordered list, so sorting needs no second copy of
            // the data.
            mAdapter = new ProductListAdapter(ProductListActivity.this, items);
            mAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(mAdapter);
        }
        // Home has already been handled by finish above, and the superclass result is returned for
        // every choice.
        return super.onOptionsItemSelected(item);
    }
}
