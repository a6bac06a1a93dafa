/*
 * Builds the buyer home screen: a toolbar with a navigation drawer, a banner image, a three-page
 * pager with a circle indicator, a three-column category grid and a horizontal featured-product
 * strip. onCreate binds the views, wires the drawer, pager and grid, then queues two Volley POSTs,
 * get_catHierarchy and get_featured. Their replies fill the grid through dataparse and the strip
 * through Gson. The category list kept in arr is later used by dilogueCategory to ask
 * get_categoriesByParent for subcategories and to open ProductListActivity on a tap. One lazily
 * built progress dialog is shown per request, and networkerror offers a retry keyed by which
 * request failed.
 */
package com.zentemex.buy_user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zentemex.R;
import com.zentemex.adapter.CategoryAdapter;
import com.zentemex.adapter.FeaturedProductListAdapter;
import com.zentemex.adapter.HomeAdapter;
import com.zentemex.zentemex.CloathfarmApplication;
import com.zentemex.fragments.FragmentDrawer;
import com.zentemex.fragments.Page1;
import com.zentemex.fragments.Page2;
import com.zentemex.fragments.Page3;
import com.zentemex.model.Homelist;
import com.zentemex.model.ListingItem;
import com.zentemex.model.UserSingleton;
import com.zentemex.utils.MyVolleySingleton;
import com.zentemex.utils.ViewPagerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeBuyUserActivity extends AppCompatActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @InjectView(R.id.viewpager)
    ViewPager pager;

    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;

    @InjectView(R.id.productlist)
    RecyclerView recyclerView;

    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    FragmentDrawer drawerFragment;

    /**
     * Top-level categories from the last get_catHierarchy reply. It is null until dataparse runs,
     * and dilogueCategory indexes into it.
     */
    HomeAdapter mAdapter;
    /**
     * Shared progress dialog from set(); each request shows it and each reply or error dismisses
     * it.
     */
    Dialog prograss;
    ArrayList<Homelist> arr;
    RecyclerView.Adapter mFeaturedAdapter;
    /**
     * Featured products, replaced by the list Gson builds from each get_featured reply.
     */
    List<ListingItem> items = new ArrayList<>();
    PagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_buy_user);
        ButterKnife.inject(this);
        // initview goes first because it sets up the drawer, grid and pager that the rest of the
        // screen relies on.
        initview();
        // Both requests are queued before initRecyclerView runs. This still works because Volley
        // delivers replies on the main thread after onCreate returns, so the horizontal layout
        // manager is set before the featured adapter. The two requests share one progress dialog,
        // so the first reply hides it while the other may still be pending.
        getCatHierarchy();
        getfeaturedproduct();
        initRecyclerView();


    }

    private void initRecyclerView() {
        // Horizontal list for featured products; setHasFixedSize tells RecyclerView that item
        // changes do not alter its own size.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
    }


    void initview() {
        setSupportActionBar(toolbar);
        //Actionber back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logoinner);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Navigationdrawer
        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer fragment is taken from the layout and attached to the drawer layout and
        // toolbar; onResume relies on this field being set.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        // Category grid with three columns, filled by dataparse.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);

        Glide.with(this).load(R.drawable.display).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        // The pager gets three fixed pages, Page1 to Page3, each created by class name, and the
        // indicator follows the pager's current page.
        List<Fragment> fragments = new Vector<Fragment>();
        fragments.add(Fragment.instantiate(this, Page1.class.getName()));
        fragments.add(Fragment.instantiate(this, Page2.class.getName()));
        fragments.add(Fragment.instantiate(this, Page3.class.getName()));
        mPagerAdapter = new ViewPagerAdapter(super.getSupportFragmentManager(), fragments);
        pager.setAdapter(mPagerAdapter);
        indicator.setViewPager(pager);
    }


    /**
     * Posts to get_featured with no parameters. The reply must be a JSON array, which is mapped by
     * Gson to ListingItem objects for a new FeaturedProductListAdapter.
     */
    void getfeaturedproduct() {
        set();
        final String url = CloathfarmApplication.baseurl + "get_featured";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                prograss.dismiss();
                try {
                    JSONArray jarr = new JSONArray(response);
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<ListingItem>>() {
                    }.getType();
                    // The JSONArray step only checks that the reply is an array; "" + jarr gives
                    // back its JSON text for Gson, and TypeToken keeps the List<ListingItem>
                    // element type.
                    items = gson.fromJson("" + jarr, listType);
                    mFeaturedAdapter = new FeaturedProductListAdapter(HomeBuyUserActivity.this, items);
                    recyclerView.setAdapter(mFeaturedAdapter);

                } catch (JSONException e) {
                    // Retry code 1 makes networkerror call this method again.
                    networkerror(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prograss.dismiss();
                networkerror(1);
            }
        });

        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).
                addToRequestQueue(stringRequest, "featuredproducts");
    }


    /**
     * Opens a full-screen subcategory dialog for the arr entry at position. Positions 0, 1 and 2
     * set the title and image to Women, Kids and Men; any other position keeps the layout's own
     * title and image. The dialog is shown at once with an empty list, which fills in when
     * get_categoriesByParent replies.
     */
    public void dilogueCategory(final int position) {

        final Dialog dialog = new Dialog(this, R.style.MyMaterialTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_subcatogory);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation;

        // Shared by the adapter and the reply listener. Items are appended in the reply, and
        // notifyDataSetChanged redraws the list.
        final ArrayList<Homelist> arrayList = new ArrayList<>();
        TextView textTitle = (TextView) dialog.findViewById(R.id.textTitle);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);

        if (position == 0) {
            textTitle.setText("Women");
            Glide.with(this).load(R.drawable.women).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else if (position == 1) {
            textTitle.setText("Kids");
            Glide.with(this).load(R.drawable.kids).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else if (position == 2) {
            textTitle.setText("Men");
            Glide.with(this).load(R.drawable.men).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }

        ListView listView = (ListView) dialog.findViewById(R.id.listView_sub);
        final CategoryAdapter adapter = new CategoryAdapter(this, arrayList);
        listView.setAdapter(adapter);

        set();
        final String url = CloathfarmApplication.baseurl + "get_categoriesByParent";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                prograss.dismiss();
                try {
                    JSONArray jarr = new JSONArray(response);
                    for (int i = 0; i < jarr.length(); i++) {
                        Homelist obj = new Homelist();
                        obj.setImage(jarr.getJSONObject(i).getString("image"));
                        obj.setDescription(jarr.getJSONObject(i).getString("description"));
                        obj.setCategory_id(jarr.getJSONObject(i).getString("category_id"));
                        obj.setName(jarr.getJSONObject(i).getString("name"));
                        arrayList.add(obj);
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // Parse errors only show the exception's message as a toast, and a failed
                    // request only hides the progress dialog; this request offers no retry dialog.
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prograss.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                // Sends the category_id of the chosen top-level category, read from arr when
                // Volley builds the body; arr must already hold an entry at position.
                params.put("parent_id", arr.get(position).getCategory_id());

                return params;
            }
        };

        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).
                addToRequestQueue(stringRequest, "productpage");
        // The listener's own position parameter hides the method's, so the id passed as CATID
        // comes from the subcategory row tapped, not the top-level category.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(HomeBuyUserActivity.this, ProductListActivity.class);
                in.putExtra("CATID", arrayList.get(position).getCategory_id());
                startActivity(in);

            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume so the drawer can refresh. drawerFragment is set in initview
        // during onCreate, which always runs before onResume.
        drawerFragment.datachange();

    }

    /**
     * Posts to get_catHierarchy with no parameters and hands the reply to dataparse. An exception
     * from parsing, like a request error, leads to a retry dialog with code 0.
     */
    void getCatHierarchy() {
        set();
        final String url = CloathfarmApplication.baseurl + "get_catHierarchy";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                prograss.dismiss();
                try {
                    dataparse(response);
                } catch (Exception e) {
                    networkerror(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prograss.dismiss();
                networkerror(0);
            }
        });

        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).
                addToRequestQueue(stringRequest, "get_catHierarchy");
    }

    /**
     * Builds a fresh arr from a JSON array of objects with image, description, category_id and
     * name, each read as a string, and sets a new HomeAdapter on the grid. A missing key or a
     * non-array reply throws, which getCatHierarchy turns into the retry dialog; an empty array
     * gives an empty grid.
     */
    void dataparse(String result) throws Exception {
        JSONArray jarr = new JSONArray(result);
        arr = new ArrayList<>();
        for (int i = 0; i < jarr.length(); i++) {
            Homelist obj = new Homelist();
            obj.setImage(jarr.getJSONObject(i).getString("image"));
            obj.setDescription(jarr.getJSONObject(i).getString("description"));
            obj.setCategory_id(jarr.getJSONObject(i).getString("category_id"));
            obj.setName(jarr.getJSONObject(i).getString("name"));
            arr.add(obj);
        }

        mAdapter = new HomeAdapter(this, arr);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * retryAction picks what the retry button sends again: 0 reloads the category hierarchy, 1
     * reloads the featured products, and any other value only closes the dialog. Nothing is shown
     * once the activity is finishing.
     */
    void networkerror(final int retryAction) {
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
                    if (retryAction == 0) {
                        getCatHierarchy();
                    } else if (retryAction == 1) {
                        getfeaturedproduct();
                    }


                }
            });
            dialog.show();
        }
    }

    /**
     * Creates the non-cancelable progress dialog once and shows it on every call, so repeated
     * calls reuse the same instance.
     */
    void set() {
        if (prograss == null) {
            prograss = new Dialog(this, R.style.CustomDialogTheme);
            prograss.setContentView(R.layout.view_prograssbar);
            prograss.setCancelable(false);
        }
        prograss.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            // The home button opens the drawer from the start edge instead of going back.
            drawerLayout.openDrawer(Gravity.START);
        } else if (id == R.id.shopping_cart) {
            // A user whose first name is "Guest", as ForgotPasswordActivity sets after a code
            // match, is sent to LoginActivity; anyone else goes to the shopping cart. getUser()
            // must return a user here.
            if (UserSingleton.getInstance().getUser().getFirstname().equals("Guest")) {

                Intent i = new Intent(HomeBuyUserActivity.this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(HomeBuyUserActivity.this, ShoppingCartActivity.class);
                startActivity(i);

            }


        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
