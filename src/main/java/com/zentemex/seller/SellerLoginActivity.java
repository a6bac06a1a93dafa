/*
 * Runs the seller login screen: it checks the email and password fields, posts them to the
 * merchant_login endpoint with Volley and, on a success status, stores the returned user in
 * UserSingleton and switches to HomeSellerActivity. The same screen opens a forgot-password dialog
 * that posts an email, a code-check dialog whose matching code triggers a verify request, and a
 * sign-up button. All three requests share one lazily created progress dialog: set() shows it
 * before queueing and each listener dismisses it. A failed login request opens a retry dialog that
 * calls getlogin again.
 */
package com.zentemex.seller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;
import com.zentemex.utils.MyVolleySingleton;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SellerLoginActivity extends Activity
{
	/**
	 * Filled by ButterKnife.inject in onCreate; null before that and after the injector's reset.
	 */
	@InjectView (R.id.etxtemail)EditText etxtemail;
	@InjectView (R.id.etxtpassword)EditText etxtpassword;
	@InjectView (R.id.btnsubmit)Button btnsubmit;
	@InjectView (R.id.textForgetPassword)TextView textForgetPassword;
	@InjectView (R.id.textsignup)Button textsignup;
	/**
	 * Shared by every request in this class; created once by set() and dismissed by whichever
	 * listener runs.
	 */
	Dialog progress;

	public static boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_login);
		// The layout must already be set, because the bindings look the views up in it.
		ButterKnife.inject(this);

		textsignup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =new Intent(SellerLoginActivity.this,SellerSignUpActivity.class);
				startActivity(i);
			}
		});

		textForgetPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogueForgotPassword();
			}
		});

		btnsubmit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				login();
			}
		});
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	/**
	 * Compares the trimmed entry with otpcode on the device; only a match sends user_id to
	 * verifyotp, and after an empty or wrong entry the dialog stays open for another try.
	 */
	public void dialogueVerify(final String user_id, final String otpcode) {
		final Dialog dialog = new Dialog(this,R.style.ThemeWithCorners);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_verify);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animation;
		Button btnVerify = (Button)dialog.findViewById(R.id.btnVerify);
		final EditText editTextVerify = (EditText)dialog.findViewById(R.id.editTextVerify);
		btnVerify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(editTextVerify.getText().toString().trim().equals("")) {
					editTextVerify.setError("Enter code");
				} else {
					if(editTextVerify.getText().toString().trim().equals(otpcode)){
						verifyotp(user_id);
						dialog.dismiss();
					} else {
						editTextVerify.setError("Incorrect code");
					}
				}
			}
		});
		dialog.show();
	}
	/**
	 * Only emptiness is checked here, not the email format; the dialog closes as soon as the
	 * request is queued, so the outcome appears only as a toast.
	 */
	public void dialogueForgotPassword() {
		final Dialog dialog = new Dialog(this,R.style.ThemeWithCorners);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_forgot_password);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animation;
		Button btnSubmit = (Button)dialog.findViewById(R.id.btnSubmit);
		final EditText editTextEmail = (EditText)dialog.findViewById(R.id.editTextEmail);
		btnSubmit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(editTextEmail.getText().toString().trim().equals("")) {
					editTextEmail.setError("Enter email id");
				} else {
					forgotPassword(editTextEmail.getText().toString().trim());
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	void login() {
		if (!etxtemail.getText().toString().trim().equals("")&&!etxtpassword.getText().toString().trim().equals(""))
		{
			if (!isValidEmail(etxtemail.getText().toString().trim()))
			{
				etxtemail.setError("Invalid Email Id");
			}
			else
			{
				getlogin();
			}
		}
		else
		{
			if (etxtemail.getText().toString().trim().equals(""))
			{
				etxtemail.setError("Please fill this field.");
			}
			if (etxtpassword.getText().toString().trim().equals(""))
			{
				etxtpassword.setError("Please fill this field.");
			}
		}
	}

	// Shows the progress dialog, creating it on first use.
	void set()
	{
		if(progress==null)
		{
			progress=new Dialog(SellerLoginActivity.this,R.style.CustomDialogTheme);
			progress.setContentView(R.layout.view_prograssbar);
			TextView prograssviewtext=(TextView)progress.findViewById(R.id.prograssviewtext);
			prograssviewtext.setText("please wait..");
			prograssviewtext.setVisibility(View.VISIBLE);
		}
		progress.show();
	}

	void getlogin() {
		final String reg_url = CloathfarmApplication.baseurl+"merchant_login";
		set();
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, reg_url,
			new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					progress.dismiss();
					try
					{
						JSONObject jobj=new JSONObject(response);
						// The status is compared as a string; {"status":"fail"} shows the
						// invalid-credentials toast, while a reply with no status key or non-JSON
						// text throws and shows the exception message.
						if (jobj.getString("status").equals("success"))
						{
							Gson gson = new Gson();
							// The objects entry is turned back into JSON text so Gson can map it
							// onto User.
							User user = gson.fromJson(""+jobj.getJSONObject("objects"),User.class);
							UserSingleton.getInstance().setUser(user,true,user.getuser_id());
							// Finishing first removes the login screen from the back stack, so
							// Back from the home screen does not return here.
							finish();
							Intent i=new Intent(SellerLoginActivity.this,HomeSellerActivity.class);
							startActivity(i);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Invalid Email or Password",Toast.LENGTH_LONG).show();
						}
					}
					catch (Exception e)
					{
						Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			},
			new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					progress.dismiss();
					// Any Volley failure, including timeouts and HTTP error codes, offers a retry.
					networkerror();
				}
			})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("email", etxtemail.getText().toString());
				params.put("password", etxtpassword.getText().toString());
				return params;
			}
		};
		// Disables Volley's response cache so each login reaches the server.
		stringRequest.setShouldCache(false);
		MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest, "userlogin");
	}

	void verifyotp(final String userid) {
		final String reg_url =CloathfarmApplication.baseurl+"/verifyotp";
		set();
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, reg_url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						progress.dismiss();
						try {
							JSONObject jobj=new JSONObject(response);
							// Only a true status shows a toast; false gives no feedback, and the
							// error listener only closes the progress dialog.
							if(jobj.getBoolean("status")==true) {
								Toast.makeText(getApplicationContext(),"Success",Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
					}
				}) {@Override protected Map<String, String> getParams() throws AuthFailureError {
			HashMap<String, String> params = new HashMap<String, String>();
			// Only the user id is posted; the code itself was already matched in dialogueVerify.
			params.put("userid", userid);
			return params;
		}
		};
		stringRequest.setShouldCache(false);
		MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest, "verifyotp");
	}

	void forgotPassword(final String email) {
		final String reg_url =CloathfarmApplication.baseurl+"/forgotpassword";
		set();
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, reg_url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						progress.dismiss();
						try {
							JSONObject jobj=new JSONObject(response);
							// A true status shows the check-your-email toast; false shows nothing,
							// and a network error shows "Try again" instead.
							if(jobj.getBoolean("status")==true) {
								Toast.makeText(getApplicationContext(),"Please open your email and verify",Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						Toast.makeText(getApplicationContext(),"Try again",Toast.LENGTH_LONG).show();
					}
				}) {@Override protected Map<String, String> getParams() throws AuthFailureError {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("email", email);
			return params;
		}
		};
		stringRequest.setShouldCache(false);
		MyVolleySingleton.getInstance(this).addToRequestQueue(stringRequest, "forgotpassword");
	}

	// Shows a retry dialog that repeats the login request.
	void networkerror()
	{
		// Showing a dialog on an activity that is finishing can fail because its window is going
		// away, so the retry prompt is skipped then.
		if (isFinishing() == false)
		{
			final  Dialog dialog;
			dialog = new Dialog(SellerLoginActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.view_networkerror_message);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Touches outside are ignored; the retry area is the one control wired here.
			dialog.setCanceledOnTouchOutside(false);
			LinearLayout click=(LinearLayout)dialog.findViewById(R.id.click);

			click.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					// Retries with whatever the fields hold now, showing the progress dialog
					// again.
					getlogin();
				}
			});
			dialog.show();
		}
	}

}
