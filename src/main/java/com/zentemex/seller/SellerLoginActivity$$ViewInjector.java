/*
 * Copies the five login-screen views into SellerLoginActivity's fields and clears them again.
 * inject finds each view by id through the ButterKnife Finder, which reports the quoted field name
 * if a view is missing, and casts it to the field's widget type; reset nulls the same fields.
 */
package com.zentemex.seller;

import android.view.View;

import butterknife.ButterKnife;

import com.zentemex.R;

public class SellerLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zentemex.seller.SellerLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etxtemail, "field 'etxtemail'");
    target.etxtemail = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.etxtpassword, "field 'etxtpassword'");
    target.etxtpassword = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btnsubmit, "field 'btnsubmit'");
    target.btnsubmit = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.textForgetPassword, "field 'textForgetPassword'");
    target.textForgetPassword = (android.widget.TextView) view;
    // The view under textsignup must be a Button here, or this cast throws.
    view = finder.findRequiredView(source, R.id.textsignup, "field 'textsignup'");
    target.textsignup = (android.widget.Button) view;
  }

  public static void reset(com.zentemex.seller.SellerLoginActivity target) {
    target.etxtemail = null;
    target.etxtpassword = null;
    target.btnsubmit = null;
    target.textForgetPassword = null;
    target.textsignup = null;
  }
}
