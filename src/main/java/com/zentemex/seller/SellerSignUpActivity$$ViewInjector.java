/*
 * Binds SellerSignUpActivity's view fields to the views in its layout, and clears them again.
 * inject looks up each resource id in source through the ButterKnife Finder, casts the view to the
 * field's widget type and assigns it to the target. reset nulls the same fields so the activity no
 * longer holds those views. inject can only succeed once the layout holding these ids has been
 * set, because every lookup is required.
 */
package com.zentemex.seller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.zentemex.R;

public class SellerSignUpActivity$$ViewInjector {
  /**
   * Runs one required lookup per field, in a fixed order; if an id is absent from source, the
   * Finder fails with the description string, which names the field involved. The cast after each
   * lookup assumes the layout declares that id with a matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.zentemex.seller.SellerSignUpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.editTextFirstName, "field 'editTextFirstName'");
    target.editTextFirstName = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextLastName, "field 'editTextLastName'");
    target.editTextLastName = (EditText) view;
    view = finder.findRequiredView(source, R.id.etxtemail, "field 'etxtemail'");
    target.etxtemail = (EditText) view;
    view = finder.findRequiredView(source, R.id.etxtpassword, "field 'etxtpassword'");
    target.etxtpassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.etxtpasswordconfirm, "field 'etxtpasswordconfirm'");
    target.etxtpasswordconfirm = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextPhoneNumber, "field 'editTextPhoneNumber'");
    target.editTextPhoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.editStoreName, "field 'editStoreName'");
    target.editStoreName = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextStoreOwner, "field 'editTextStoreOwner'");
    target.editTextStoreOwner = (EditText) view;
    view = finder.findRequiredView(source, R.id.editAddress, "field 'editAddress'");
    target.editAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.editPostalCode, "field 'editPostalCode'");
    target.editPostalCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinnerCountry, "field 'spinnerCountry'");
    target.spinnerCountry = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinnerZone, "field 'spinnerZone'");
    target.spinnerZone = (Spinner) view;
    view = finder.findRequiredView(source, R.id.checkboxReturnpolicy, "field 'checkboxReturnpolicy'");
    target.checkboxReturnpolicy = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.btnCreate, "field 'btnCreate'");
    target.btnCreate = (Button) view;
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.spinnerPlans, "field 'spinnerPlans'");
    target.spinnerPlans = (Spinner) view;
  }

  /**
   * Nulls exactly the fields inject assigns, one for one, so the two methods must be edited
   * together when a bound field is added or removed.
   */
  public static void reset(com.zentemex.seller.SellerSignUpActivity target) {
    target.toolbar = null;
    target.editTextFirstName = null;
    target.editTextLastName = null;
    target.etxtemail = null;
    target.etxtpassword = null;
    target.etxtpasswordconfirm = null;
    target.editTextPhoneNumber = null;
    target.editStoreName = null;
    target.editTextStoreOwner = null;
    target.editAddress = null;
    target.editPostalCode = null;
    target.spinnerCountry = null;
    target.spinnerZone = null;
    target.checkboxReturnpolicy = null;
    target.btnCreate = null;
    target.linearLayout = null;
    target.spinnerPlans = null;
  }
}
