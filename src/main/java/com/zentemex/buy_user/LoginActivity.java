/*
 * Signs a buyer in. login() checks that the email and password are filled and that the email is
 * well formed, then getlogin() posts both to customer_login. On a "success" status, the "objects"
 * JSON is turned into a User with Gson, put into UserSingleton and saved through
 * CloathfarmApplication, and the screen closes. Other statuses show "Invalid Email or Password",
 * and network errors offer a retry dialog. A shared progress dialog from set() blocks input while
 * a request runs, and a link opens ForgotPasswordActivity.
 */
package com.zentemex.buy_user;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zentemex.R;
import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;
import com.zentemex.seller.SellerLoginActivity;
import com.zentemex.utils.MyVolleySingleton;
import com.zentemex.zentemex.CloathfarmApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Buyer sign-in. A signed-in buyer is kept in UserSingleton and saved for the next start.
 */
public class LoginActivity extends AppCompatActivity {
    EditText etxtemail;
    EditText etxtpassword;
    /**
     * Created by set() on the first request and reused for retries; both response paths dismiss
     * it.
     */
    Dialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Login");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etxtemail = (EditText) findViewById(R.id.etxtemail);
        etxtpassword = (EditText) findViewById(R.id.etxtpassword);
        ((Button) findViewById(R.id.btnsubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        ((TextView) findViewById(R.id.textForgetPassword)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void login() {
        // Both fields must be non-blank after trimming before the email format is checked. For
        // example, email "a" with a blank password shows only the fill-in error, while "a" with a
        // password shows "Invalid Email Id".
        if (!etxtemail.getText().toString().trim().equals("") && !etxtpassword.getText().toString().trim().equals("")) {
            // Reuses SellerLoginActivity's static email check on the trimmed text.
            if (!SellerLoginActivity.isValidEmail(etxtemail.getText().toString().trim())) {
                etxtemail.setError("Invalid Email Id");
            } else {
                getlogin();
            }
        } else {
            if (etxtemail.getText().toString().trim().equals("")) {
                etxtemail.setError("Please fill this field.");
            }
            if (etxtpassword.getText().toString().trim().equals("")) {
                etxtpassword.setError("Please fill this field.");
            }
        }
    }

    void getlogin() {
        set();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "customer_login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // Any status other than "success" is treated as bad credentials; a
                            // body that is not a JSON object, or that lacks the key, lands in the
                            // catch and shows the exception message.
                            if (jobj.getString("status").equals("success")) {
                                // The "objects" object is turned back into JSON text by string
                                // concatenation, so Gson can map it onto User.
                                User user = new Gson().fromJson("" + jobj.getJSONObject("objects"), User.class);
                                // UserSingleton is set before finish(), so it already holds the
                                // signed-in user when this screen closes.
                                UserSingleton.getInstance().setUser(user, true, user.getuser_id());
                                ((CloathfarmApplication) getApplication()).saveUser(user);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Invalid Email or Password", Toast.LENGTH_LONG).show();
                            }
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
                // Read when Volley builds the body, so the values sent are those in the fields at
                // send time, including on a retry.
                params.put("email", etxtemail.getText().toString());
                params.put("password", etxtpassword.getText().toString());
                return params;
            }
        };
        // No reply is stored, so each attempt goes to the server.
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "customer_login");
    }

    // Shows a retry dialog that repeats the login request.
    void networkerror() {
        // A finishing activity cannot show a window, so no retry is offered then.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Only the click area dismisses it by touch; the back key still cancels it, leaving
            // the user on the form without retrying.
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Retrying calls getlogin directly, skipping the field checks in login().
                    getlogin();
                }
            });
            dialog.show();
        }
    }

    void set() {
        // Lazy creation keeps one dialog for all attempts, and the user cannot cancel it.
        if (progress == null) {
            progress = new Dialog(this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            progress.setCancelable(false);
        }
        progress.show();
    }
}
