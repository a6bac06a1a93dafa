/*
 * Runs a two-step forgot-password flow on one screen. The send button validates the email and
 * posts it to the forgotpassword endpoint through the shared Volley queue. A successful reply
 * stores the returned otp and userid in fields, shows the verification layout and hides the send
 * button. The verify button compares the typed code with the stored otp; on a match it puts a
 * Guest user with that id into UserSingleton and opens ChangePasswordActivity. One lazily built
 * progress dialog covers each request, and a failure opens a retry dialog that sends the same
 * request again.
 */
package com.zentemex.buy_user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentemex.R;
import com.zentemex.zentemex.CloathfarmApplication;
import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;
import com.zentemex.utils.MyVolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.btnSend)
    Button btnSend;
    @InjectView(R.id.editTextEmail)
    EditText editTextEmail;
    @InjectView(R.id.editTextVerify)
    EditText editTextVerify;
    @InjectView(R.id.btnVerify)
    Button btnVerify;
    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Progress dialog built once by set() and reused; each request shows it and both of its
     * listeners dismiss it.
     */
    Dialog progress;
    /**
     * Code and user id from a successful forgotpassword reply. Both stay null until then, so a
     * verify attempt before that never matches.
     */
    String otp;
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Fills the injected fields; initToolbar below uses btnSend, so it must come after this
        // call.
        ButterKnife.inject(this);
        initToolbar();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item still goes on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Forgot Password?");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Checks run in order: a blank trimmed email gets "required", a non-matching one gets
        // "invalid", and only one that passes both starts the request.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextEmail.getText().toString().trim().equals("")) {
                    editTextEmail.setError("Email Id is required !");
                } else if (!isValidEmail(editTextEmail.getText().toString().trim())) {
                    editTextEmail.setError("Invalid Email Id!");
                } else {
                    forgotPassword();
                }
            }
        });


    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    void forgotPassword() {
        set();
        // Sent as a POST with form params from getParams; caching is turned off below so a resend
        // always reaches the server.
        final String url = CloathfarmApplication.baseurl + "forgotpassword";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.dismiss();
                try {
                    JSONObject jobj = new JSONObject(response);
                    // The status value, read as a string, must be exactly "true". Any other value
                    // toasts the server's message and leaves the send step in place.
                    if (jobj.getString("status").equals("true")) {
                        // result is parsed again from its string form before otp and userid are
                        // read; a missing key throws into the catch below.
                        JSONObject result = new JSONObject(jobj.getString("result"));
                        otp = result.getString("otp");
                        userid = result.getString("userid");
                        linearLayout.setVisibility(View.VISIBLE);
                        btnSend.setVisibility(View.GONE);
                        Toast.makeText(ForgotPasswordActivity.this, "OTP has been sent to your e-mail address.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, jobj.getString("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Any parse failure, such as non-JSON text or a missing status, result or
                    // message, is handled the same as a network error.
                    networkerror();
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

                // Volley calls getParams when it builds the body, so the email is read from the
                // field at that moment, and a retry sends whatever the field then holds.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("useremail", editTextEmail.getText().toString().trim());
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(ForgotPasswordActivity.this).
                addToRequestQueue(stringRequest, "forgotpassword");
    }


    void networkerror() {
        // Nothing is shown once the activity is finishing, since a dialog needs a live window to
        // attach to.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(false);
            // Tapping the message area closes the dialog and runs the whole request again,
            // progress dialog included; touches outside the dialog are ignored.
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    forgotPassword();

                }
            });
            dialog.show();
        }
    }

    /**
     * On first use, creates the non-cancelable progress dialog with its "please wait.." text, then
     * shows it. Later calls only show the same instance.
     */
    void set() {
        if (progress == null) {
            progress = new Dialog(this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            progress.setCancelable(false);
            TextView prograssviewtext = (TextView) progress.findViewById(R.id.prograssviewtext);
            prograssviewtext.setText("please wait..");
            prograssviewtext.setVisibility(View.VISIBLE);
        }
        progress.show();
    }

    /**
     * Reached from the verify button through the injector. A blank code gets "Enter code", a
     * trimmed code equal to the stored otp continues, and anything else gets "Incorrect code".
     */
    @OnClick(R.id.btnVerify)
    public void onClick() {

        if (editTextVerify.getText().toString().trim().equals("")) {
            editTextVerify.setError("Enter code");
        } else if (editTextVerify.getText().toString().trim().equals(otp)) {
            Intent in = new Intent(ForgotPasswordActivity.this, ChangePasswordActivity.class);
            // The stored user has first name "Guest" and the returned userid;
            // HomeBuyUserActivity's cart item sends such a user to LoginActivity. A non-numeric
            // userid makes parseInt throw NumberFormatException here.
            User user = new User();
            user.setFirstname("Guest");
            user.setUser_id(Integer.parseInt(userid));
            UserSingleton.getInstance().setUser(user, true, user.getuser_id());
            startActivity(in);
            // finish removes this screen, so going back from ChangePasswordActivity does not
            // return to code entry.
            finish();
        } else {
            editTextVerify.setError("Incorrect code");

        }

    }

}
