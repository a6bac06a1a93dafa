/*
 * Runs the seller registration screen: it fills country and plan spinners from the server, loads
 * zones whenever a country is picked, and posts the completed form to the register endpoint. Every
 * request is a POST on CloathfarmApplication.baseurl, queued through MyVolleySingleton. Each
 * request shows the one shared progress dialog through set() and dismisses it in its callbacks.
 * Spinner selections write the chosen ids into Countryid, Zoneid and Planid, which getsignup later
 * sends. A network failure opens a dialog whose tap reruns the failed request, picked by a small
 * integer code.
 */
package com.zentemex.seller;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.zentemex.zentemex.CloathfarmApplication;
import com.zentemex.model.Country;
import com.zentemex.model.Plans;
import com.zentemex.model.Zones;
import com.zentemex.utils.MyVolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerSignUpActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.editTextFirstName)
    EditText editTextFirstName;
    @InjectView(R.id.editTextLastName)
    EditText editTextLastName;
    @InjectView(R.id.etxtemail)
    EditText etxtemail;
    @InjectView(R.id.etxtpassword)
    EditText etxtpassword;
    @InjectView(R.id.etxtpasswordconfirm)
    EditText etxtpasswordconfirm;
    @InjectView(R.id.editTextPhoneNumber)
    EditText editTextPhoneNumber;
    @InjectView(R.id.editStoreName)
    EditText editStoreName;
    @InjectView(R.id.editTextStoreOwner)
    EditText editTextStoreOwner;
    @InjectView(R.id.editAddress)
    EditText editAddress;
    @InjectView(R.id.editPostalCode)
    EditText editPostalCode;
    @InjectView(R.id.spinnerCountry)
    Spinner spinnerCountry;
    @InjectView(R.id.spinnerZone)
    Spinner spinnerZone;
    @InjectView(R.id.checkboxReturnpolicy)
    CheckBox checkboxReturnpolicy;
    @InjectView(R.id.btnCreate)
    Button btnCreate;
    /**
     * Display names for the spinners, built index for index from items, zones and plans, so a
     * spinner position maps straight back to the matching model object.
     */
    String[] zonearray, countryarray, plansarray;
    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;
    @InjectView(R.id.spinnerPlans)
    Spinner spinnerPlans;

    /**
     * Each list is replaced wholesale by the parsed server response; the selection listeners index
     * into them by spinner position.
     */
    List<Country> items = new ArrayList<Country>();
    List<Zones> zones = new ArrayList<Zones>();
    List<Plans> plans = new ArrayList<Plans>();
    /**
     * One dialog shared by every request: created lazily in set() and shown again on each call,
     * then dismissed by whichever callback runs.
     */
    Dialog progress;
    /**
     * Stay "0" until the matching spinner reports a selection; getsignup sends whatever value is
     * current at that moment.
     */
    String Countryid = "0", Zoneid = "0", Planid = "0";

    /**
     * A null or empty value fails through TextUtils.isEmpty before the platform email pattern is
     * tried.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_signup);
        // Must follow setContentView, because the injector searches the inflated layout for every
        // annotated view.
        ButterKnife.inject(this);
        initComponents();
        // The country and plan requests are in flight together and share the one dialog, so the
        // first response to arrive dismisses it.
        getCountries();
        getPlans();
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });
    }

    private void initComponents() {
        // Looks up the same toolbar view that ButterKnife bound to the toolbar field.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle(getString(R.string.register_seller_account));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the form in stages and reaches getsignup only when every check passes; each
     * failure is shown on the screen and no request is made.
     */
    void signup(){
        // A field counts as blank after trimming, so a value of only spaces is treated as missing.
        // Any blank field sends control to the branch that marks the empty fields with errors.
        if (editPostalCode.getText().toString().trim().equals("") || editAddress.getText().toString().trim().equals("") || editStoreName.getText().toString().trim().equals("") || editTextStoreOwner.getText().toString().trim().equals("") || editTextFirstName.getText().toString().trim().equals("") || editTextLastName.getText().toString().trim().equals("") || etxtemail.getText().toString().trim().equals("") || etxtpassword.getText().toString().trim().equals("") || etxtpasswordconfirm.getText().toString().trim().equals("") || editTextPhoneNumber.getText().toString().trim().equals("")) {
            if (editPostalCode.getText().toString().trim().equals(""))
                editPostalCode.setError("Please fill this field.");
            if (editAddress.getText().toString().trim().equals(""))
                editAddress.setError("Please fill this field.");
            if (editTextStoreOwner.getText().toString().trim().equals(""))
                editTextStoreOwner.setError("Please fill this field.");
            if (editStoreName.getText().toString().trim().equals(""))
                editStoreName.setError("Please fill this field.");
            if (editTextStoreOwner.getText().toString().trim().equals(""))
                editTextStoreOwner.setError("Please fill this field.");
            if (editStoreName.getText().toString().trim().equals(""))
                editStoreName.setError("Please fill this field.");
            if (editTextFirstName.getText().toString().trim().equals(""))
                editTextFirstName.setError("Please fill this field.");
            if (editTextLastName.getText().toString().trim().equals(""))
                editTextLastName.setError("Please fill this field.");
            if (etxtemail.getText().toString().trim().equals(""))
                etxtemail.setError("Please fill this field.");
            if (etxtpassword.getText().toString().trim().equals(""))
                etxtpassword.setError("Please fill this field.");
            if (etxtpasswordconfirm.getText().toString().trim().equals(""))
                etxtpasswordconfirm.setError("Please fill this field.");
            if (editTextPhoneNumber.getText().toString().trim().equals(""))
                editTextPhoneNumber.setError("Please fill this field.");
        } else {

            // Only the first failing check is reported. For example, a mismatched password with a
            // malformed email shows only "Password Mismatch". Both sides are trimmed before they
            // are compared.
            if (!etxtpassword.getText().toString().trim().equals(etxtpasswordconfirm.getText().toString().trim())) {
                etxtpasswordconfirm.setError("Password Mismatch");
            } else if (!isValidEmail(etxtemail.getText().toString().trim())) {
                etxtemail.setError("Invalid Email Id");
            } else if (!checkboxReturnpolicy.isChecked()) {
                Toast.makeText(SellerSignUpActivity.this, "Please accept the return policy", Toast.LENGTH_SHORT).show();
            } else {
                try{
                    getsignup();
                }catch (Exception e){
                }
            }
        }
    }

    /**
     * Fetches the plan list, fills spinnerPlans and wires its selection to Planid.
     */
    void getPlans() {
        set();
        // Sends no form parameters; the endpoint returns the full list.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "subscription_plans", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a JSON array. A non-array or malformed body throws, and the
                    // catch below dismisses the dialog and toasts the message.
                    JSONArray jsonArr = new JSONArray(response);
                    if (jsonArr.length() != 0) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Plans>>() {
                        }.getType();
                        // Gson maps each array element to a Plans object; plansarray then takes
                        // each plan name in the same order.
                        plans = gson.fromJson("" + jsonArr, listType);
                        plansarray = new String[plans.size()];
                        for (int i = 0; i < plans.size(); i++)
                            plansarray[i] = plans.get(i).getPlan_name();

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, plansarray);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spinnerPlans.setAdapter(adapter);
                        progress.dismiss();
                        // The listener is attached only after the adapter is set. Planid keeps "0"
                        // until onItemSelected fires, which then stores the id at the chosen
                        // position.
                        spinnerPlans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Planid = plans.get(position).getPlan_id();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {
                        // On an empty list the spinner keeps its previous adapter and Planid is
                        // left unchanged.
                        Snackbar.make(spinnerPlans, "No data", Snackbar.LENGTH_LONG).setAction("Ok", null).show();
                        progress.dismiss();
                    }

                } catch (Exception e) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Code 2 makes the retry dialog call getPlans again.
                networkerror(2);
            }
        });
        // Caching is off, so each call, including a retry, reaches the server for fresh data.
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getplan");

    }

    /**
     * Fetches the country list and fills spinnerCountry. Choosing a country then triggers the zone
     * load.
     */
    void getCountries() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "get_countries", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArr = new JSONArray(response);
                    if (jsonArr.length() != 0) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Country>>() {
                        }.getType();
                        // The parsed list replaces items, and countryarray is rebuilt from it, so
                        // positions stay aligned with the spinner.
                        items = gson.fromJson("" + jsonArr, listType);
                        countryarray = new String[items.size()];
                        for (int i = 0; i < items.size(); i++)
                            countryarray[i] = items.get(i).getName();

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, countryarray);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spinnerCountry.setAdapter(adapter);
                        progress.dismiss();
                        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Countryid is set before getZones runs because getZones reads it
                                // in getParams. This keeps the zone list tied to the country
                                // picked last.
                                Countryid = items.get(position).getCountry_id();
                                getZones();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {
                        Snackbar.make(spinnerCountry, "No data", Snackbar.LENGTH_LONG).setAction("Ok", null).show();
                        progress.dismiss();
                    }

                } catch (Exception e) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Code 0 makes the retry dialog call getCountries again.
                networkerror(0);

            }
        });
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getcountries");
    }

    /**
     * Fetches the zones of the country in Countryid and fills spinnerZone. It runs again on each
     * country selection and shows the progress dialog each time.
     */
    void getZones() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "get_zone", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArr = new JSONArray(response);
                    if (jsonArr.length() != 0) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Zones>>() {
                        }.getType();
                        // Replaces zones and rebuilds zonearray in the same order, so a later
                        // position lookup in the zone listener matches the displayed name.
                        zones = gson.fromJson("" + jsonArr, listType);
                        zonearray = new String[zones.size()];
                        for (int i = 0; i < zones.size(); i++)
                            zonearray[i] = zones.get(i).getName();

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, zonearray);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spinnerZone.setAdapter(adapter);
                        progress.dismiss();
                        spinnerZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Zoneid = zones.get(position).getZone_id();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {
                        // An empty zone list clears the previous country's zones and Zoneid.
                        zonearray = new String[0];
                        spinnerZone.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, zonearray));
                        Zoneid = "0";
                        Snackbar.make(spinnerZone, "No data", Snackbar.LENGTH_LONG).setAction("Ok", null).show();
                        progress.dismiss();
                    }

                } catch (Exception e) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Code 1 makes the retry dialog call getZones again, using the Countryid current
                // at that time.
                networkerror(1);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("country_id", String.valueOf(Countryid));
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getzones");
    }

    /**
     * The dialog is built only on the first call and reused after that; every call shows it, so
     * each request makes the wait indicator visible again.
     */
    void set() {
        if (progress == null) {
            progress = new Dialog(this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            TextView prograssviewtext = (TextView) progress.findViewById(R.id.prograssviewtext);
            prograssviewtext.setText("please wait..");
            prograssviewtext.setVisibility(View.VISIBLE);
        }
        progress.show();
    }

    /**
     * Posts the validated form to the merchant register endpoint and reacts to the JSON status in
     * the reply.
     */
    void getsignup() {
        String url = CloathfarmApplication.baseurl + "merchant_register";
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes on every response,
                        // including ones that fail to parse.
                        progress.dismiss();
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // "success" closes the screen and "failed" only shows a toast. Any
                            // other status leaves the screen as it is with no message. A missing
                            // status key throws and shows the exception text instead.
                            if (jobj.getString("status").equals("success")) {
                                Toast.makeText(getApplicationContext(), "Registation Successful", Toast.LENGTH_LONG).show();
                                finish();
                            } else if (jobj.getString("status").equals("failed")) {
                                Toast.makeText(getApplicationContext(), "Registation failed", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();


                        }
                    }
                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Code 3 makes the retry dialog call getsignup again. That re-sends the form as it
                // reads at the moment of the tap, without running signup's checks again.
                networkerror(3);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Every value comes from the live fields when the body is built. The password is
                // taken from the confirmation field, which signup checked against the password
                // field after trimming.
                Map<String, String> params = new HashMap<String, String>();
                params.put("firstname", editTextFirstName.getText().toString());
                params.put("lastname", editTextLastName.getText().toString());
                params.put("email", etxtemail.getText().toString());
                params.put("password", etxtpasswordconfirm.getText().toString());
                params.put("phone", editTextPhoneNumber.getText().toString());
                params.put("country_id", String.valueOf(Countryid));
                params.put("storename", editStoreName.getText().toString());
                // The three ids are sent as strings and are still "0" if their spinner never
                // reported a selection.
                params.put("plan_id", Planid);
                params.put("ip_address", "0");
                params.put("zone_id", String.valueOf(Zoneid));
                params.put("storeowner", editTextStoreOwner.getText().toString());
                params.put("address", editAddress.getText().toString());
                params.put("postcode", editPostalCode.getText().toString());


                return params;
            }
        };
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(SellerSignUpActivity.this).addToRequestQueue(stringRequest, "seller_register");


    }

    /**
     * Offers the user a retry after a failed request. errorType picks what runs again: 0
     * countries, 1 zones, 2 plans, 3 signup.
     */
    void networkerror(final int errorType) {

        // No dialog is shown while the activity is finishing, since a closing window cannot host
        // it.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            // A transparent background and no dimming let the custom layout show its own look over
            // the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Touching outside the dialog does not close it, so the user dismisses it through the
            // click area, which also starts the retry.
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // retry the request that failed
                    if (errorType == 0)
                        getCountries();
                    else if (errorType == 1)
                        getZones();
                    else if (errorType == 2)
                        getPlans();
                    else if (errorType == 3)
                        getsignup();
                }
            });
            // Each failure builds and shows a new dialog, so several failures in a row can stack
            // one retry dialog per request.
            dialog.show();
        }
    }

}
