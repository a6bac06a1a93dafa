/*
 * Lets a seller view and edit account details on one screen backed by HTTP POST calls made with
 * Volley. On creation it starts three requests at once: the seller's saved record, the country
 * list and the plan list. Choosing a country triggers a zone request for that country. Responses
 * fill the text fields and spinners, and because they can arrive in any order, the saved country,
 * zone and plan are selected both from the list callbacks and from the record callback. The chosen
 * ids sit in shared string fields that the edit request sends along with the form text, and a
 * failed request opens a retry dialog that reruns the matching call.
 */
package com.zentemex.seller;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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
import com.zentemex.model.Country;
import com.zentemex.model.Plans;
import com.zentemex.model.Seller;
import com.zentemex.model.UserSingleton;
import com.zentemex.model.Zones;
import com.zentemex.utils.MultipartUtility;
import com.zentemex.utils.MyVolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerAccountInformationActivity extends AppCompatActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.editTextFirstName)
    EditText editTextFirstName;

    @InjectView(R.id.editTextLastName)
    EditText editTextLastName;

    @InjectView(R.id.etxtemail)
    EditText etxtemail;

    @InjectView(R.id.editTextPhoneNumber)
    EditText editTextPhoneNumber;

    @InjectView(R.id.editStoreName)
    EditText editStoreName;

    @InjectView(R.id.editTextStoreOwner)
    EditText editTextStoreOwner;

    @InjectView(R.id.editAddress)
    EditText editAddress;

    @InjectView(R.id.spinnerCountry)
    Spinner spinnerCountry;

    @InjectView(R.id.spinnerZone)
    Spinner spinnerZone;

    @InjectView(R.id.spinnerPlans)
    Spinner spinnerPlans;

    @InjectView(R.id.btnCreate)
    Button btnCreate;

    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Seller records from userdata; null until that response is parsed, and only the first entry
     * is ever read.
     */
    List<Seller> items;

 /**
  * Parsed country list; position i in the country spinner is entry i here, which is how the
  * selection listener finds the id. zones and plans follow the same rule.
  */
 List<Country> countries = new ArrayList<>();

    List<Zones> zones = new ArrayList<>();

    List<Plans> plans = new ArrayList<>();

    /**
     * Ids of the current spinner choices, sent as they are by the edit request. Each stays "0"
     * until its spinner reports a selection, and Zoneid goes back to "0" when a country has no
     * zones.
     */
    String Countryid = "0";
    String Zoneid = "0";
    String Planid = "0";
/**
 * One progress dialog shared by every request. set() shows it and the callbacks dismiss it, so the
 * earliest dismissing callback hides it even while other requests are still pending.
 */
Dialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, which looks up the views it binds;
        // setListeners reads btnCreate and so needs the injection done first.
        setContentView(R.layout.activity_seller_account_information);
        ButterKnife.inject(this);
        initToolbar();
        // These three loads run concurrently, and their responses may come back in any order.
        userdata();
        getCountries();
        getPlans();
        setListeners();

    }
    private void setListeners() {

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whatever the text fields and the three id fields hold at the moment of
                // the tap.
                updateuserdata();
            }
        });
    }
   private void initToolbar() {
        // Finds the same toolbar view the injected field holds; making it the support action bar
        // is what lets getSupportActionBar below return it.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle(getString(R.string.acc_info));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Plan names in the same order as plans, so one spinner position indexes both.
     */
    String[] plansarray;
  void getPlans() {
      set();

      // Posts with no parameters; the body is expected to be a JSON array of plan objects.
      StringRequest stringRequest = new StringRequest(Request.Method.POST,
              CloathfarmApplication.baseurl+"subscription_plans",
              new Response.Listener<String>() {
                  @Override
                  public void onResponse(String response) {


                      try {
                          JSONArray jsonArr = new JSONArray(response);
                          if (jsonArr.length()!=0 ) {
                              Gson gson = new Gson();
                              Type listType = new TypeToken<List<Plans>>() {
                              }.getType();
                              // The parsed array is turned back into JSON text so that Gson can
                              // map it onto a List of Plans in one call.
                              plans = gson.fromJson("" + jsonArr, listType);

                              plansarray = new String[plans.size()];

                              for (int i = 0; i < plans.size(); i++) {
                                  plansarray[i] = plans.get(i).getPlan_name();
                              }
                              ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, plansarray);
                              adapter.setDropDownViewResource(R.layout.spinner_item);
                              spinnerPlans.setAdapter(adapter);
progress.dismiss();
                              try {
                                  // Preselects the seller's saved plan if the record has already
                                  // arrived. Before that, items is null, the lookup throws and is
                                  // swallowed, and userdata applies the selection instead.
                                  spinnerPlans.setSelection(Arrays.asList(plansarray).indexOf(items.get(0).getPlan_name()));

                              }
                              catch(Exception e){
                                  e.printStackTrace();
                              }

                              spinnerPlans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                  @Override
                                  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                      // The adapter was built from plansarray in list order, so
                                      // the position maps straight to the plan; for example,
                                      // picking the third row stores the id of plans.get(2).
                                      Planid = plans.get(position).getPlan_id();


                                  }

                                  @Override
                                  public void onNothingSelected(AdapterView<?> parent) {


                                  }
                              });


                          } else {
                              // An empty array leaves the spinner's existing adapter in place and
                              // only notifies the user.
                              Snackbar.make(spinnerPlans, "No data", Snackbar.LENGTH_LONG)
                                      .setAction("Ok", null).show();
                              progress.dismiss();

                          }
                      } catch (Exception e) {
                          // A body that is not a JSON array, or that Gson cannot map, ends here
                          // and its message is shown.
                          progress.dismiss();
                          Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                      }
                  }
              },
              new Response.ErrorListener() {
                  @Override
                  public void onErrorResponse(VolleyError error) {
progress.dismiss();
                      // Code 2 makes the retry dialog rerun getPlans.
                      networkerror(2);


                  }
              });

      // Turns off Volley's response cache, so each call goes to the server.
      stringRequest.setShouldCache(false);


      MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getplan");


  }
    /**
     * Name arrays built from countries and zones in list order. They stay null until their list
     * loads, and the lookups in userdata rely on catching that case.
     */
    String[] countryarray;
    String[] zonearray;
  void getCountries() {
      set();
      StringRequest stringRequest = new StringRequest(Request.Method.POST,
              CloathfarmApplication.baseurl+"get_countries",
              new Response.Listener<String>() {
                  @Override
                  public void onResponse(String response) {


                      try {
                          JSONArray jsonArr = new JSONArray(response);
                          if (jsonArr.length()!=0) {
                              Gson gson = new Gson();
                              Type listType = new TypeToken<List<Country>>() {
                              }.getType();
                              countries = gson.fromJson("" + jsonArr, listType);

                              countryarray = new String[countries.size()];

                              for (int i = 0; i < countries.size(); i++) {
                                  countryarray[i] = countries.get(i).getName();
                              }
                              ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, countryarray);
                              adapter.setDropDownViewResource(R.layout.spinner_item);
                              spinnerCountry.setAdapter(adapter);
                              progress.dismiss();

                              try {
                                  // The same deferred preselection as for plans, matched on the
                                  // saved country name.
                                  spinnerCountry.setSelection(Arrays.asList(countryarray).indexOf(items.get(0).getCountry_name()));

                              }
                              catch(Exception e){
                                  e.printStackTrace();
                              }

                              // Every selection, including one made by setSelection from the saved
                              // record, stores that country's id and reloads the zones for it.
                              spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                  @Override
                                  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                      Countryid =  countries.get(position).getCountry_id();
                                      getZones();


                                  }

                                  @Override
                                  public void onNothingSelected(AdapterView<?> parent) {


                                  }
                              });
                          } else {
                              Snackbar.make(spinnerCountry, "No data", Snackbar.LENGTH_LONG)
                                      .setAction("Ok", null).show();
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
                  public void onErrorResponse(VolleyError error) {

                      progress.dismiss();
                      // Code 0 reruns getCountries on retry.
                      networkerror(0);

                  }
              });

      stringRequest.setShouldCache(false);


      MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getcountries");

 }



    /**
     * Each country selection starts a new call, so several zone requests can be in flight. Each
     * response that parses replaces zones, zonearray and the spinner adapter.
     */
    void getZones() {
set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                CloathfarmApplication.baseurl+"get_zone",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            if (jsonArr.length()!=0) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Zones>>() {
                                }.getType();
                                zones = gson.fromJson("" + jsonArr, listType);

                                zonearray = new String[zones.size()];

                                for (int i = 0; i < zones.size(); i++) {
                                    zonearray[i] = zones.get(i).getName();
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, zonearray);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                spinnerZone.setAdapter(adapter);
progress.dismiss();
                                try {
                                    // Looks up the saved state name among the loaded zone names;
                                    // while items is still null, the failure is swallowed as with
                                    // the other lists.
                                    spinnerZone.setSelection(Arrays.asList(zonearray).indexOf(items.get(0).getState_name()));

                                }
                                catch(Exception e){
                                    e.printStackTrace();
                                }

                                spinnerZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                       // Zone positions map to zones in list order, as with plans.
                                       Zoneid = zones.get(position).getZone_id();


                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {


                                    }
                                });
                            } else {
                                // No zones: the previous country's zones and Zoneid are cleared.
                                zonearray = new String[0];
                                spinnerZone.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, zonearray));
                                Zoneid = "0";
                                Snackbar.make(spinnerZone, "No data", Snackbar.LENGTH_LONG)
                                        .setAction("Ok", null).show();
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
                    public void onErrorResponse(VolleyError error) {

progress.dismiss();
// Code 1 reruns getZones, which sends whatever Countryid holds at that time.
networkerror(1);
                    }
                })

        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Countryid is read when Volley builds the request body, so the id sent is the one
                // current at that moment.
                params.put("country_id", String.valueOf(Countryid));


                return params;
            }
        };

        stringRequest.setShouldCache(false);


        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getzones");


    }
    /**
     * Builds the progress dialog on first use only and reuses it afterwards; every call shows it,
     * so each request start makes it visible again.
     */
    void set(){
        if(progress==null) {
            progress = new Dialog(this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            TextView progressviewtext = (TextView) progress.findViewById(R.id.prograssviewtext);
            progressviewtext.setText("Please wait...");
            progressviewtext.setVisibility(View.VISIBLE);
        }
        progress.show();

    }
    void updateuserdata() {
      set();

        String url = CloathfarmApplication.baseurl+"edit_merchant_info";

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
// Dismissed before parsing, so the dialog closes whether the reply reports success or failure or
// cannot be parsed.
progress.dismiss();
                        try {
                            JSONObject jobj = new JSONObject(response);

                            // A status other than success shows the text stored under the Fail
                            // key. If that key or status is missing, getString throws
                            // JSONException and the catch below shows its message instead.
                            if (jobj.getString("status").equals("success")) {
                                Toast.makeText(getApplicationContext(), "Your account has been successfully updated", Toast.LENGTH_LONG).show();
                               // The screen closes only after the server reports success.
                               finish();
                            }
                            else
                            {Toast.makeText(getApplicationContext(),jobj.getString("Fail") , Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Code 3 retries the whole update, reading the form fields again at that
                        // point.
                        networkerror(3);

                    }
                })

        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // merchant_id comes from the user held in UserSingleton; the other values are read
                // from the views when Volley builds the body.
                params.put("merchant_id", UserSingleton.getInstance().getUser().getuser_id()+"");

                params.put("firstname", editTextFirstName.getText().toString());

                params.put("lastname", editTextLastName.getText().toString());

                params.put("storename", editStoreName.getText().toString());

                params.put("storeowner", editTextStoreOwner.getText().toString());

                params.put("address", editAddress.getText().toString());

                // These three ids come from the spinner listeners, or are "0" if that spinner
                // never reported a selection.
                params.put("country_id", Countryid);

                params.put("state_id", Zoneid);

                params.put("plan_id", Planid);

                params.put("phone", editTextPhoneNumber.getText().toString());

                return params;
            }
        };

        stringRequest.setShouldCache(false);


        MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest, "edit_merchant_info");


    }

    /**
     * Sends the same fields as updateuserdata to the same endpoint, but as a multipart form, and
     * returns the reply lines joined with no separator. It blocks on network I/O, which is why
     * Upload calls it from its background method.
     */
    String uploadprofile(String path) throws IOException, JSONException, Exception{

        String url = CloathfarmApplication.baseurl+"edit_merchant_info";


        String charset = "UTF-8";
        String response="";



        MultipartUtility multipart = new MultipartUtility(url, charset);







            multipart.addFormField("merchant_id", UserSingleton.getInstance().getUser().getuser_id()+"");

        multipart.addFormField("firstname", editTextFirstName.getText().toString());

        multipart.addFormField("lastname", editTextLastName.getText().toString());

        multipart.addFormField("storename", editStoreName.getText().toString());

        multipart.addFormField("storeowner", editTextStoreOwner.getText().toString());

        multipart.addFormField("address", editAddress.getText().toString());

        multipart.addFormField("country_id", Countryid);

        multipart.addFormField("state_id", Zoneid);

        multipart.addFormField("plan_id", Planid);

        multipart.addFormField("phone", editTextPhoneNumber.getText().toString());


            // finish yields the server's reply as a list of lines, which the loop below
            // concatenates into one string.
            List<String> lines = multipart.finish();


            for(String str : lines) {
                response +=str;
            }




        return response;

    }
    /**
     * Runs uploadprofile off the main thread and handles its reply on it. Any exception becomes
     * the string "error", which onPostExecute treats like a network failure of the update.
     */
    public class Upload extends AsyncTask<String,Void,String>{
         String results="";
        @Override
        protected String doInBackground(String... params) {
            try {
                results = uploadprofile("");
            } catch (Exception e) {
                results = "error";
return results;
            }
            return results;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progress.dismiss();

        // An "error" result opens the update retry dialog. Otherwise the reply is handled as in
        // updateuserdata, except that a parsing exception is dropped by the empty catch with no
        // message.
        if(results.equals("error")){
            networkerror(3);

        }
        else {
            JSONObject jobj = new JSONObject(results);

            if (jobj.getString("status").equals("success")) {
                Toast.makeText(getApplicationContext(), "Your account has been successfully updated", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), jobj.getString("Fail"), Toast.LENGTH_LONG).show();

            }
        }
            }
            catch(Exception e){}
            super.onPostExecute(result);

        }
    }
// Shows a retry dialog; requestType selects which request is repeated.
void networkerror(final int requestType){

    // No dialog is shown once the activity is finishing, since its window is going away.
    if (!isFinishing()) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_networkerror_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The background is transparent with no dimming behind it, and a touch outside does not
        // close it, so the user leaves through the retry area.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                set();
                // Codes used by the callers: 0 countries, 1 zones, 2 plans, 3 update, 4 seller
                // record. For example, a failed get_zone call passes 1, and a tap here resends it
                // with the current Countryid. Any other value reruns nothing after the progress
                // dialog is shown.
                if (requestType == 0)
                    getCountries();
                else if (requestType == 1)
                    getZones();
                else if(requestType==2)
                    getPlans();
                else if(requestType==3)
                    updateuserdata();
                else if(requestType==4)
                    userdata();


            }
        });

        dialog.show();

    }

}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handles the up arrow enabled in initToolbar by closing the screen; the super call still
        // runs afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

  /**
   * Loads the saved record for the current merchant id and copies its first entry into the form.
   * It is also the place that applies the saved spinner choices when the lists loaded first.
   */
  void userdata() {
set();
        String url = CloathfarmApplication.baseurl+"merchant_info";

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
progress.dismiss();
                        try {
                            // The record endpoint is expected to answer with a JSON array; any
                            // other shape fails in the JSONArray constructor and its message is
                            // shown.
                            JSONArray jsonArr = new JSONArray(response);
                            if (jsonArr.length()!=0) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Seller>>() {
                                }.getType();

                                items = gson.fromJson("" + jsonArr, listType);
                                // An empty list, or one whose first entry is null, leaves a
                                // placeholder in the first-name field and nothing else filled.
                                if(items.size()==0 || items.get(0)==null)
                                    ((EditText) findViewById(R.id.editTextFirstName)).setText("No data found");

                            else
                                {
                                    // Only these text fields are filled directly; country, zone
                                    // and plan are shown through spinner selection below.
                                    editTextFirstName.setText(items.get(0).getFirstname());
                                    editTextLastName.setText(items.get(0).getLastname());
                                    editTextPhoneNumber.setText(items.get(0).getPhone());
                                    editStoreName.setText(items.get(0).getStorename());
                                    editAddress.setText(items.get(0).getAddress());

                                    editStoreName.setText(items.get(0).getStorename());

                                    editTextStoreOwner.setText(items.get(0).getStoreowner());
                                    etxtemail.setText(items.get(0).getEmail());

                                try {
                                    // countryarray, zonearray and plansarray are null until their
                                    // lists load, so Arrays.asList throws, the exception is
                                    // caught, and the list callback makes the selection when its
                                    // response arrives.
                                    spinnerCountry.setSelection(Arrays.asList(countryarray).indexOf(items.get(0).getCountry_name()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // This only matches when zonearray holds the zones of the
                                    // saved country, since it is rebuilt on each country change.
                                    spinnerZone.setSelection(Arrays.asList(zonearray).indexOf(items.get(0).getState_name()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    spinnerPlans.setSelection(Arrays.asList(plansarray).indexOf(items.get(0).getPlan_name()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            } } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Code 4 reruns this request on retry.
                        networkerror(4);


                    }
                })

        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The only parameter is the merchant id of the user held by UserSingleton.
                params.put("merchant_id", UserSingleton.getInstance().getUser().getuser_id()+"");

                return params;
            }
        };

        stringRequest.setShouldCache(false);


        MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest, "sellerinform");


    }


}
