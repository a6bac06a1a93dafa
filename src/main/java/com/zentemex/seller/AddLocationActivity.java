/*
 * Screen for adding a pickup location: a form of text fields plus linked country and state
 * spinners, submitted to the server. onCreate binds the views, sets up the toolbar and fetches the
 * countries. Choosing a country stores its id and fetches that country's zones, and choosing a
 * zone stores its id. Saving checks the six text fields and then posts them with the two ids and
 * the current user's store id. All three requests share one progress dialog and, on network
 * failure, a retry dialog that reruns the failed request by an action code.
 */
package com.zentemex.seller;

import android.app.Dialog;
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
import com.zentemex.model.Catogory;
import com.zentemex.model.Country;
import com.zentemex.model.SubCatogory;
import com.zentemex.model.UserSingleton;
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

public class AddLocationActivity extends AppCompatActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.editTextContactPerson)
    EditText editTextContactPerson;
    @InjectView(R.id.spinnerCountry)
    Spinner spinnerCountry;
    @InjectView(R.id.spinnerState)
    Spinner spinnerState;
    @InjectView(R.id.editTextStreet)
    EditText editTextStreet;
    @InjectView(R.id.editTextBuildingName)
    EditText editTextBuildingName;
    @InjectView(R.id.editTextBuildingNumber)
    EditText editTextBuildingNumber;
    @InjectView(R.id.editTextGeocode)
    EditText editTextGeocode;
    @InjectView(R.id.editTextTelephone)
    EditText editTextTelephone;
    @InjectView(R.id.btnSave)
    Button btnSave;
    Dialog progress;
    /**
     * countryarray and zonearray hold the spinner labels, filled in the same order as the matching
     * lists so that a spinner position indexes both.
     */
    String[] countryarray,zonearray,catgoryarray,subcatgoryarray;
    List<Country> country = new ArrayList<>();
    List<Zones> zones = new ArrayList<>();
    List<Catogory> catgory = new ArrayList<>();
    List<SubCatogory> subcatgory = new ArrayList<>();

    /**
     * The ids start as "0" and stay so until a spinner selection replaces them, so a save before
     * any selection sends "0".
     */
    String countryid="0",Zoneid="0",catgoryid="0",subcatgoryid="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        // Views must be injected before initComponents and getCountry run, because the request
        // callbacks and the save listener use these fields.
        ButterKnife.inject(this);
        initComponents();
        getCountry();


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedata();
            }
        });


    }
    private void initComponents() {

        // Looks up the same toolbar that was injected; setSupportActionBar must come first so that
        // getSupportActionBar below returns a bar built from this toolbar.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Add Location");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen without setting a result; the call still goes on to the
        // superclass, whose return value is passed back.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    void savedata()
    {
        // Blocks the request when any of the six text fields is empty or only whitespace; the
        // spinner ids are not checked here.
        if(editTextContactPerson.getText().toString().trim().equals("")||
                editTextStreet.getText().toString().trim().equals("")||
                editTextBuildingName.getText().toString().trim().equals("")||
                editTextTelephone.getText().toString().trim().equals("")||
                editTextBuildingNumber.getText().toString().trim().equals("")||
                editTextGeocode.getText().toString().trim().equals(""))
        {
            // Each blank field gets its own error mark, so all missing entries show at once rather
            // than only the first.
            if(editTextContactPerson.getText().toString().trim().equals(""))
                editTextContactPerson.setError("Please fill this field.");
            if(editTextStreet.getText().toString().trim().equals(""))
                editTextStreet.setError("Please fill this field.");
            if(editTextBuildingName.getText().toString().trim().equals(""))
                editTextBuildingName.setError("Please fill this field.");
            if(editTextTelephone.getText().toString().trim().equals(""))
                editTextTelephone.setError("Please fill this field.");
            if(editTextBuildingNumber.getText().toString().trim().equals(""))
                editTextBuildingNumber.setError("Please fill this field.");
            if(editTextGeocode.getText().toString().trim().equals(""))
                editTextGeocode.setError("Please fill this field.");
        }else
        {
            addlocation();
        }
    }


    /**
     * Fetches the country list with a POST that carries no parameters, keeping the progress dialog
     * up until a response or an error arrives.
     */
    void getCountry() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "get_countries",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The body must be a JSON array; anything else throws and lands in the
                            // catch, which closes the dialog and shows the exception message.
                            JSONArray jsonArr=new JSONArray(response);
                            if(jsonArr.length()!=0)
                            {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Country>>(){}.getType();
                                // Gson maps the array, passed back in as a string, onto Country
                                // objects; the names copied below keep the same indices, so
                                // spinner position 2 picks country.get(2).
                                country = gson.fromJson(jsonArr+"", listType);
                                countryarray=new String[country.size()];
                                for (int i=0;i<country.size();i++)
                                {
                                    countryarray[i]=country.get(i).getName();
                                }

                                ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, countryarray);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                spinnerCountry.setAdapter(adapter);
                                progress.dismiss();
                                // The listener reads the country list when a selection happens;
                                // each selection stores that country's id and starts a new zone
                                // request, which replaces the state spinner's contents.
                                spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        countryid =country.get(position).getCountry_id();
                                        getZones();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });


                            }else {

                                // An empty list leaves the spinner as it was and attaches no
                                // listener, so countryid is not changed.
                                progress.dismiss();
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progress.dismiss();
                        // Action code 0 makes the retry dialog call getCountry again.
                        networkerror(0);
                    }
                });
        // Caching is off so every call, including a retry, goes to the network for fresh data.
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getcountry");

    }

    /**
     * Fetches the zones of the country held in countryid and rebuilds the state spinner from them.
     */
    void getZones() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "get_zone",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArr=new JSONArray(response);
                            if(jsonArr.length()!=0)
                            {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Zones>>(){}.getType();
                                // As with countries, zonearray keeps the order of zones, so a
                                // spinner position maps straight back to its Zones entry.
                                zones = gson.fromJson(jsonArr+"", listType);
                                zonearray=new String[zones.size()];
                                for (int i=0;i<zones.size();i++)
                                {
                                    zonearray[i]=zones.get(i).getName();
                                }
                                ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, zonearray);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                spinnerState.setAdapter(adapter);

                                spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Only the id is kept, looked up by position in zones,
                                        // which matches the adapter's order.
                                        Zoneid =zones.get(position).getZone_id();

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                                progress.dismiss();

                            }else {
                                // No zones: the previous country's zones and zone id are cleared.
                                zonearray=new String[0];
                                spinnerState.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, zonearray));
                                Zoneid="0";
                                progress.dismiss();
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progress.dismiss();

                        // Action code 1 retries the zone request.
                        networkerror(1);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("country_id", String.valueOf(countryid));
                return params;
            }

        };
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getsubcatogory");

    }



    /**
     * Posts the form to the server and closes the screen with RESULT_OK only when the reply's
     * status field equals "success".
     */
    void addlocation() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "addPickuplocation",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // reply is not valid JSON or lacks a status field; both of those end
                            // in the catch.
                            progress.dismiss();
                            JSONObject jsonobject = new JSONObject(response);
                            if(jsonobject.getString("status").equals("success"))
                            {
                                Toast.makeText(getApplicationContext(),"Added successfully",Toast.LENGTH_LONG).show();
                                // RESULT_OK becomes the result passed back to the activity that
                                // started this screen.
                                setResult(RESULT_OK);
                                finish();
                            }else {
                                // Any other status keeps the screen open with the form still
                                // filled, so the user can submit again.
                                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progress.dismiss();
                        // Action code 2 resends the whole form, using the field values as they are
                        // at retry time.
                        networkerror(2);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                // Values are sent as typed, without trimming; savedata only checks that the
                // trimmed text is not empty.
                params.put("name", editTextContactPerson.getText().toString());
                params.put("address", editTextBuildingName.getText().toString());
                params.put("country_id", String.valueOf(countryid));
                params.put("zone_id", String.valueOf(Zoneid));
                params.put("street", editTextStreet.getText().toString());
                params.put("building_name", editTextBuildingName.getText().toString());
                params.put("building_number", editTextBuildingNumber.getText().toString());
                params.put("telephone",editTextTelephone.getText().toString());
                params.put("geocode", editTextGeocode.getText().toString());
                // The store id comes from the user held in UserSingleton, so a user must have been
                // set there before saving.
                params.put("store_id", UserSingleton.getInstance().getUser().getStore_id());
                return params;
            }

        };
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "add_location");

    }


    /**
     * Builds the progress dialog once and reuses it for every request; show is called each time,
     * and each request's callbacks dismiss it.
     */
    void set()
    {
        if (progress == null)
        {
            progress = new Dialog(this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            TextView prograssviewtext = (TextView) progress.findViewById(R.id.prograssviewtext);
            prograssviewtext.setText("please wait..");
            prograssviewtext.setVisibility(View.VISIBLE);
        }
        progress.show();
    }

    void networkerror(final int retryAction)
    {
        // Skipped while the activity is finishing, so a late error does not open a dialog over a
        // closing screen.
        if(!isFinishing())
        {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog does not dim the form behind it, and a touch outside it does not close
            // it; only the click view does.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The code picks the request to rerun: 0 for countries, 1 for zones, 2 for the
                    // save; any other value only closes the dialog.
                    if(retryAction==0)
                    {
                        getCountry();
                    }else if(retryAction==1)
                    {
                        getZones();
                    }else if (retryAction==2)
                    {
                        addlocation();
                    }
                }
            });
            dialog.show();

        }

    }

}
