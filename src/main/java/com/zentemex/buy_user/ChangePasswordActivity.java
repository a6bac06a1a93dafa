/*
 * Lets a user set a new password. The button checks that both fields are filled and match, then
 * changePassword posts the user id from UserSingleton and the new password to the changepassword
 * endpoint. While the request runs, a non-cancelable progress dialog from set() is shown, and both
 * response paths dismiss it. A "success" status closes the screen, any other status shows "Try
 * again", and a network error offers a retry dialog that calls changePassword again.
 */
package com.zentemex.buy_user;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentemex.R;
import com.zentemex.model.UserSingleton;
import com.zentemex.utils.MyVolleySingleton;
import com.zentemex.zentemex.CloathfarmApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sets a new password for the user in UserSingleton, whose code ForgotPasswordActivity checked.
 */
public class ChangePasswordActivity extends AppCompatActivity {
    EditText etxtpassword;
    EditText etxtpasswordconfirm;
    /**
     * Created once by set() and reused by every request, including retries.
     */
    Dialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Change Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etxtpassword = (EditText) findViewById(R.id.etxtpassword);
        etxtpasswordconfirm = (EditText) findViewById(R.id.etxtpasswordconfirm);
        ((Button) findViewById(R.id.btnsubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank means empty after trimming, so a field of only spaces fails; each blank
                // field gets its own error, so two blanks show two errors.
                if (etxtpassword.getText().toString().trim().equals("") || etxtpasswordconfirm.getText().toString().trim().equals("")) {
                    if (etxtpassword.getText().toString().trim().equals(""))
                        etxtpassword.setError("Please fill this field.");
                    if (etxtpasswordconfirm.getText().toString().trim().equals(""))
                        etxtpasswordconfirm.setError("Please fill this field.");
                } else if (!etxtpassword.getText().toString().trim().equals(etxtpasswordconfirm.getText().toString().trim())) {
                    // The comparison is on trimmed text, so "abc " and "abc" count as equal; the
                    // error is put on the confirm field.
                    etxtpasswordconfirm.setError("Password Mismatch");
                } else {
                    changePassword();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate; finishing returns to the screen
        // below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void changePassword() {
        set();
        // Volley sends the POST form fields from getParams, and the listeners below run on the
        // main thread, so they can touch views and dialogs.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CloathfarmApplication.baseurl + "changepassword",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            // The body must be a JSON object with a "status" key; otherwise the
                            // JSONException message is shown as a toast.
                            JSONObject jobj = new JSONObject(response);
                            if (jobj.getString("status").equals("success")) {
                                Toast.makeText(getApplicationContext(), "Password changed", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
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
                // Appending "" turns the id into text, whatever its type.
                params.put("userid", UserSingleton.getInstance().getIdUser() + "");
                params.put("password", etxtpassword.getText().toString());
                return params;
            }
        };
        // No reply is stored, so each attempt and retry reaches the server.
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "changepassword");
    }

    // Shows a retry dialog that sends the new password again.
    void networkerror() {
        // A finishing activity can no longer show windows, so no retry dialog is built then and
        // the error is dropped.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The screen behind stays undimmed; touches outside do not dismiss the dialog, but the
            // back key still can, since the dialog stays cancelable.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    changePassword();
                }
            });
            dialog.show();
        }
    }

    void set() {
        // Built lazily on first use; setCancelable(false) stops the user from dismissing it while
        // a request is pending.
        if (progress == null) {
            progress = new Dialog(this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            progress.setCancelable(false);
        }
        progress.show();
    }
}
