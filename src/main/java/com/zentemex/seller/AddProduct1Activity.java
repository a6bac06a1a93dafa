/*
 * Runs the first step of adding a product: a three-level cascade of category spinners filled from
 * the server. getCatogory loads the top level into spinnerMain. Picking an item there stores its
 * id and calls getSubcatogory, which posts that id as parent_id and fills spinnerCategory. Picking
 * there calls getSubcatogory2, which fills spinnerSubCategory, and picking there stores the id
 * that btnCreate passes on as CATID. Every request shows the shared progress dialog through set()
 * and dismisses it on response or error. An error opens a retry dialog that repeats the same
 * level.
 */
package com.zentemex.seller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentemex.R;
import com.zentemex.zentemex.CloathfarmApplication;
import com.zentemex.model.Catogory;
import com.zentemex.model.SubCatogory;
import com.zentemex.utils.MyVolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AddProduct1Activity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.spinnerMain)
    Spinner spinnerMain;
    @InjectView(R.id.spinnerCategory)
    Spinner spinnerCategory;
    @InjectView(R.id.spinnerSubCategory)
    Spinner spinnerSubCategory;
    @InjectView(R.id.btnCreate)
    Button btnCreate;

    /**
     * Ids picked at each level, all starting empty; only subcatgoryid2 leaves this screen.
     */
    String catgoryid="";
    String subcatgoryid="";
    String subcatgoryid2="";
    /**
     * One progress dialog, created on first use by set() and shared by all three requests.
     */
    Dialog progress;

    /**
     * Lists parsed from the server for each level. Spinner position i maps to element i because
     * each name array is built from its list in the same order.
     */
    List<Catogory> catgory;
    List<SubCatogory> subcatgory;
    List<SubCatogory> subcatgory2;
    String[] catgoryarray,subcatgoryarray,subcatgoryarray2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_step1);
        // Must follow setContentView so the views exist, and precede initComponents, which reads
        // toolbar.
        ButterKnife.inject(this);
        initComponents();
        getCatogory();
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CATID is the third-level id. It is the empty string if no response has arrived
                // yet, or if the second-level pick has no children.
                Intent i=new Intent(AddProduct1Activity.this, AddProduct2Activity.class);
                i.putExtra("CATID",subcatgoryid2);
                startActivity(i);
                // finish removes this step from the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        });

    }

    private void initComponents() {
        setSupportActionBar(toolbar);
        setTitle("Choose Category");
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)   // The Home/Up button has an id of android.R.id.home
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts to get_allCategories with no parameters and fills spinnerMain with the category names.
     */
    void getCatogory() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "get_allCategories", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the dialog closes even when parsing throws.
                        progress.dismiss();
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            catgory = new ArrayList<Catogory>();
                            // An empty array leaves catgory empty and spinnerMain without an
                            // adapter. Nothing is then selected and no sub-category request is
                            // made.
                            if (jsonArr.length() != 0) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Catogory>>() {
                                }.getType();
                                // ""+jsonArr gives the array's JSON text, which Gson turns into a
                                // list of Catogory using the TypeToken's generic type.
                                catgory = gson.fromJson("" + jsonArr, listType);
                                catgoryarray = new String[catgory.size()];
                                for (int i = 0; i < catgory.size(); i++) {
                                    catgoryarray[i] = catgory.get(i).getName();
                                }
                                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, catgoryarray);
                                adapter1.setDropDownViewResource(R.layout.spinner_item);
                                spinnerMain.setAdapter(adapter1);
                                // Once the adapter has items, Android selects position 0 and calls
                                // this listener. The second level therefore loads for the first
                                // category without a tap.
                                spinnerMain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        catgoryid = catgory.get(position).getCategory_id();
                                        getSubcatogory();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            } else {
                                progress.dismiss();
                            }
                        } catch (Exception e) {
                            // A malformed response only shows the exception message as a toast;
                            // the spinners are not reset.
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        // Argument 0 makes the retry repeat getCatogory.
                        networkerror(0);
                    }
                }
        );
        // Caching is off so each call fetches the current lists from the server.
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).
                addToRequestQueue(stringRequest, "getcatogores");
    }

    /**
     * Fills spinnerCategory with the children of catgoryid. It runs on every spinnerMain
     * selection, including the automatic first one.
     */
    void getSubcatogory() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "get_categoriesByParent", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            subcatgory = new ArrayList<SubCatogory>();
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<SubCatogory>>() {
                            }.getType();
                            subcatgory = gson.fromJson("" + jsonArr, listType);
                            subcatgoryarray = new String[subcatgory.size()];
                            for (int i = 0; i < subcatgory.size(); i++) {
                                subcatgoryarray[i] = subcatgory.get(i).getName();
                            }
                            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, subcatgoryarray);
                            adapter1.setDropDownViewResource(R.layout.spinner_item);
                            spinnerCategory.setAdapter(adapter1);
                            // Picking a child records its id and loads the third level for it. The
                            // automatic first selection triggers this as soon as the list is
                            // non-empty.
                            spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    subcatgoryid = subcatgory.get(position).getCategory_id();
                                    getSubcatogory2();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            // With no children no item gets selected, so getSubcatogory2 never
                            // runs; clearing the last spinner and its id here stops the previous
                            // category's entries and id from staying.
                            if(jsonArr.length() == 0){
                                subcatgoryid2 = "";
                                subcatgoryarray2 = new String[0];
                                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, subcatgoryarray2);
                                adapter2.setDropDownViewResource(R.layout.spinner_item);
                                spinnerSubCategory.setAdapter(adapter2);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        networkerror(1);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("parent_id", String.valueOf(catgoryid));
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).
                addToRequestQueue(stringRequest, "getsubcatogory");
    }

    /**
     * Fills spinnerSubCategory, the last level, with the children of subcatgoryid.
     */
    void getSubcatogory2() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "get_categoriesByParent", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<SubCatogory>>() {
                            }.getType();
                            subcatgory2 = gson.fromJson("" + jsonArr, listType);
                            // An empty list selects nothing, so the old pick's id is dropped here.
                            subcatgoryid2 = "";
                            subcatgoryarray2 = new String[subcatgory2.size()];
                            for (int i = 0; i < subcatgory2.size(); i++) {
                                subcatgoryarray2[i] = subcatgory2.get(i).getName();
                            }
                            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, subcatgoryarray2);
                            adapter1.setDropDownViewResource(R.layout.spinner_item);
                            spinnerSubCategory.setAdapter(adapter1);
                            spinnerSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The id chosen here is the value btnCreate forwards as CATID.
                                    subcatgoryid2 = subcatgory2.get(position).getCategory_id();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        networkerror(2);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // As above, subcatgoryid is read when the request is sent, not when it is created.
                params.put("parent_id", String.valueOf(subcatgoryid));
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).
                addToRequestQueue(stringRequest, "getsubcatogory2");
    }

    /**
     * Builds the non-cancelable dialog once and shows it on each call. Because all requests share
     * it, whichever response arrives first closes it.
     */
    void set() {
        if (progress==null) {
            progress = new Dialog(AddProduct1Activity.this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            progress.setCancelable(false);
        }
        progress.show();
    }

    // Shows a retry dialog; retryAction selects which request is repeated (0 = categories, 1 = sub categories, 2 = second level)
    void networkerror(final int retryAction) {
        // While the activity is finishing nothing is shown, so no dialog is attached to a closing
        // window.
        if (AddProduct1Activity.this.isFinishing()) {
        } else {
            final Dialog dialog = new Dialog(AddProduct1Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            // A transparent background with no dimming leaves only the layout's own content drawn
            // over the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Taps outside do not close the dialog, but it stays cancelable, so the back key can
            // still close it without a retry.
            dialog.setCanceledOnTouchOutside(false);
            // The layout must contain a LinearLayout with id click. Tapping it is the only way to
            // retry.
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closed first; the retried request then shows the progress dialog again
                    // through set().
                    dialog.dismiss();
                    if(retryAction==0)
                        getCatogory();
                    else if(retryAction==1)
                        getSubcatogory();
                    else if(retryAction==2)
                        getSubcatogory2();
                }
            });
            dialog.show();
        }
    }

}
