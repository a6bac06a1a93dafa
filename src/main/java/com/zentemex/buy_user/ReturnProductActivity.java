/*
 * Shows a form for requesting a product return, checks it and posts it to the server. onCreate
 * inflates the layout, binds the widgets, sets up the toolbar and attaches listeners. The two
 * radio groups and the policy checkbox turn user choices into the strings productopened, reason
 * and policy, which start empty. The save button runs validation, which either marks what is
 * missing or calls getReturnRequest. That call shows the shared progress dialog from set(), queues
 * a Volley POST whose form fields are read from the widgets, and closes the screen on a "success"
 * status. On a network error, networkerror offers a retry that repeats the same request.
 */
package com.zentemex.buy_user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zentemex.model.Ordes;
import com.zentemex.utils.MyVolleySingleton;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReturnProductActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.editTextFirstName)
    EditText editTextFirstName;
    @InjectView(R.id.editTextLastName)
    EditText editTextLastName;
    @InjectView(R.id.editTextEmail)
    EditText editTextEmail;
    @InjectView(R.id.editTextTelephone)
    EditText editTextTelephone;
    @InjectView(R.id.editTextOrderid)
    EditText editTextOrderid;
    @InjectView(R.id.editTextOrderdate)
    EditText editTextOrderdate;
    @InjectView(R.id.editTextProductName)
    EditText editTextProductName;
    @InjectView(R.id.editTextProductCode)
    EditText editTextProductCode;
    @InjectView(R.id.editTextQuantity)
    EditText editTextQuantity;
    @InjectView(R.id.radio_yes)
    RadioButton radioYes;
    @InjectView(R.id.radio_no)
    RadioButton radioNo;
    @InjectView(R.id.radio_Dead)
    RadioButton radioDead;
    @InjectView(R.id.radio_Faulty)
    RadioButton radioFaulty;
    @InjectView(R.id.radio_Order)
    RadioButton radioOrder;
    @InjectView(R.id.radio_Other)
    RadioButton radioOther;
    @InjectView(R.id.radio_Received)
    RadioButton radioReceived;
    @InjectView(R.id.editTextOtherdetails)
    EditText editTextOtherdetails;
    @InjectView(R.id.checkbox_returnpolicy)
    AppCompatCheckBox checkboxReturnpolicy;
    @InjectView(R.id.btnSave)
    Button btnSave;

    @InjectView(R.id.radiogroup_ProductOpened)
    RadioGroup radiogroupProductOpened;
    @InjectView(R.id.radiogroup_Reason)
    RadioGroup radiogroupReason;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Selection state written by the listeners in onCreate. An empty string means nothing has been
     * chosen yet, which is what validation checks for.
     */
    String productopened = "";
    String reason = "";
    String policy="";

    /**
     * Order whose details setData copies into the form; it must be assigned before setData runs.
     */
    Ordes obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks the views up in it, and
        // before initToolbar, which finds the toolbar by id.
        setContentView(R.layout.activity_return_product);
        ButterKnife.inject(this);
        initToolbar();
        // setListeners gives btnSave an empty click listener. The call below replaces it because a
        // view keeps only its last click listener, so swapping these two steps would leave Save
        // doing nothing.
        setListeners();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

        radiogroupProductOpened.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the buttons' checked state instead of checkedId. If the group is cleared,
                // neither button is checked and productopened keeps its previous value.
                if(radioYes.isChecked()){
                    productopened = "1";
                }else if(radioNo.isChecked()){
                    productopened = "0";
                }
            }
        });

        radiogroupReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked reason button to the id sent as return_reason_id: Dead 1,
                // Received 2, Order 3, Faulty 4, Other 5. Example: checking Faulty sets reason to
                // "4".
                if(radioDead.isChecked()){
                   reason="1";
                }else if(radioFaulty.isChecked()){
                    reason="4";
                } else if(radioOrder.isChecked()){
                    reason="3";
                }else if(radioOther.isChecked()){
                    reason="5";
                }else if(radioReceived.isChecked()){
                   reason="2";
                }
            }
        });

        checkboxReturnpolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking resets policy to empty, so validation blocks saving again. The value
                // is only tested for emptiness and is not among the request parameters.
                if(isChecked){
                    policy = "Y";
                }else {
                    policy="";
                }
            }
        });
    }

    private void setListeners() {
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Copies the order into the form. For the added date, only the text before the first space is
     * shown: a date part and a time part separated by a space keeps just the date part, and a
     * value with no space is shown whole.
     */
    private void setData() {
        editTextFirstName.setText(obj.getFirstname());
        editTextLastName.setText(obj.getLastname());
        editTextEmail.setText(obj.getEmail());
        editTextTelephone.setText(obj.getTelephone());
        editTextOrderid.setText(obj.getOrder_id());
        editTextProductCode.setText(obj.getProduct_id());
        editTextQuantity.setText(obj.getQuantity());
        editTextProductName.setText(obj.getProduct_name());
        String[] arr = obj.getDate_added().split(" ");
        editTextOrderdate.setText(arr[0]);
    }

    private void validation() {
        // Requires seven text fields (first name, last name, email, telephone, order id, product
        // code, quantity) to be non-blank after trimming, plus all three selections. Order date,
        // product name and other details may be empty. Example: a first name of "  " trims to ""
        // and fails.
        if(!editTextFirstName.getText().toString().trim().equals("") && !editTextLastName.getText().toString().trim().equals("") &&
                !editTextEmail.getText().toString().trim().equals("") && !editTextTelephone.getText().toString().trim().equals("")&&
                !editTextOrderid.getText().toString().trim().equals("") && !editTextProductCode.getText().toString().trim().equals("")&&
                !editTextQuantity.getText().toString().trim().equals("") && !policy.equalsIgnoreCase("")&&
                !reason.equalsIgnoreCase("")&& !productopened.equalsIgnoreCase("")) {

            // Anything thrown while building or queueing the request is caught here without a
            // message.
            try {
                getReturnRequest();
            }catch (Exception e){

            }

        }else {
            // These checks are separate ifs, not else-ifs, so every missing item is reported at
            // once. Several toasts can queue one after another, and each blank field gets its own
            // error mark.
            if(productopened.equalsIgnoreCase("")){
                Toast.makeText(ReturnProductActivity.this,"Plaese select is the product is opened or not",Toast.LENGTH_SHORT).show();
            }if(reason.equalsIgnoreCase("")){
                Toast.makeText(ReturnProductActivity.this,"Plaese select the reason for return the product",Toast.LENGTH_SHORT).show();
            }if(policy.equalsIgnoreCase("")){
                Toast.makeText(ReturnProductActivity.this,"Plaese accept the return policy",Toast.LENGTH_SHORT).show();
            }if(editTextFirstName.getText().toString().trim().equals("")){
                editTextFirstName.setError("Please fill this field.");
            }if(editTextLastName.getText().toString().trim().equals("")){
                editTextLastName.setError("Please fill this field.");
            }if(editTextEmail.getText().toString().trim().equals("")){
                editTextEmail.setError("Please fill this field.");
            }if(editTextTelephone.getText().toString().trim().equals("")){
                editTextTelephone.setError("Please fill this field.");
            }if(editTextOrderid.getText().toString().trim().equals("")){
                editTextOrderid.setError("Please fill this field.");
            }if(editTextProductCode.getText().toString().trim().equals("")){
                editTextProductCode.setError("Please fill this field.");
            }if(editTextQuantity.getText().toString().trim().equals("")){
                editTextQuantity.setError("Please fill this field.");
            }
        }
    }

    private void initToolbar() {
        // Looks the toolbar up again by id rather than using the bound field; both lookups return
        // the same view.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Return Product");
        // Enabling the up arrow makes its taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Progress dialog created once by set() and reused by both requests. Each response and error
     * listener below dismisses it.
     */
    Dialog progress;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; every item, including home, still goes on to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress dialog, then queues the POST. The result arrives later on the listeners,
     * which dismiss the dialog before anything else.
     */
    void getReturnRequest(){
        set();
        StringRequest stringRequest= new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl+"return_request", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        progress.dismiss();
                        try {

                            // A body that is not JSON, or has no "status" key, throws here. The
                            // catch shows the exception message and the screen stays open, as it
                            // does for any status but "success".
                            JSONObject response = new JSONObject(result);
                            if (response.getString("status").equals("success")) {
                                Toast.makeText(getApplicationContext(), "Product return request added", Toast.LENGTH_LONG).show();
                                progress.dismiss();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        // Code 0 makes the retry dialog repeat this same return request.
                        networkerror(0);
                    }
                }) {
            // Volley calls getParams when it builds the request body, so the widget text and
            // selection strings are read at send time, including on a retry from networkerror.
            // They are sent form-encoded.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("firstname",editTextFirstName.getText().toString());
                params.put("lastname",editTextLastName.getText().toString());
                params.put("email",editTextEmail.getText().toString());
                params.put("telephone",editTextTelephone.getText().toString());
                params.put("order_id",editTextOrderid.getText().toString());
                params.put("date_ordered",editTextOrderdate.getText().toString());
                params.put("product",editTextProductName.getText().toString());
                params.put("product_id",editTextProductCode.getText().toString());
                params.put("quantity",editTextQuantity.getText().toString());
                params.put("return_reason_id",reason);
                params.put("opened",productopened);
                params.put("comment",editTextOtherdetails.getText().toString());
                return params;
            }
        };
        // Responses are kept out of Volley's cache, so each submit reaches the server.
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getReturnRequest");

    }

    /**
     * Same flow as getReturnRequest, but sends only product_id and reports failures with retry
     * code 1, so a retry repeats this request.
     */
    void getProductData(){
        set();
        StringRequest stringRequest= new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl+"return_request", new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                progress.dismiss();
                try {

                    JSONObject response = new JSONObject(result);
                    if (response.getString("status").equals("success")) {
                        Toast.makeText(getApplicationContext(),"Product return request added",Toast.LENGTH_LONG).show();
                        progress.dismiss();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                networkerror(1);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("product_id",editTextProductCode.getText().toString());
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "getproductData");

    }

    // Shows a retry dialog; 0 retries the return request, 1 the product data request.
    void networkerror(final int retryAction) {
        // Skipped while the activity is finishing, so no dialog is attached to a screen that is
        // closing.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            // A transparent background and no dimming leave only the layout's own drawing visible
            // over the form. Touches outside do not close it, so the user taps the retry area.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the retry, so the new request's progress
                    // dialog is the only one on screen.
                    dialog.dismiss();
                    if (retryAction == 0) {
                        getReturnRequest();
                    } else if (retryAction == 1) {
                        getProductData();
                    }
                }
            });
            dialog.show();
        }
    }

    void set(){
        // Created once and kept in the field. Later calls only show it again, so the text set here
        // stays for every request.
        if(progress==null){
            progress=new Dialog(this,R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            TextView progressviewtext=(TextView)progress.findViewById(R.id.prograssviewtext);
            progressviewtext.setText("Please wait, it will take some time");
            progressviewtext.setVisibility(View.VISIBLE);
        }
        progress.show();

    }

}
