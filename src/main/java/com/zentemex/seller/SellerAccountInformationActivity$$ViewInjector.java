/*
 * Binds the activity's view fields to views found by id, and later clears them. inject looks up
 * each view in source through the given ButterKnife finder, casts it to the field's declared
 * widget type and stores it on the target. reset nulls the same set of fields. inject must run
 * after the layout exists in source, and the activity code that reads these fields depends on it
 * having run.
 */
package com.zentemex.seller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.zentemex.R;

public class SellerAccountInformationActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here with
   * the quoted field description, rather than leaving a null field that fails later.
   */
  public static void inject(ButterKnife.Finder finder, final SellerAccountInformationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The cast throws ClassCastException if the id belongs to a different widget type in the
    // layout.
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.editTextFirstName, "field 'editTextFirstName'");
    target.editTextFirstName = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextLastName, "field 'editTextLastName'");
    target.editTextLastName = (EditText) view;
    view = finder.findRequiredView(source, R.id.etxtemail, "field 'etxtemail'");
    target.etxtemail = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextPhoneNumber, "field 'editTextPhoneNumber'");
    target.editTextPhoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.editStoreName, "field 'editStoreName'");
    target.editStoreName = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextStoreOwner, "field 'editTextStoreOwner'");
    target.editTextStoreOwner = (EditText) view;
    view = finder.findRequiredView(source, R.id.editAddress, "field 'editAddress'");
    target.editAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinnerCountry, "field 'spinnerCountry'");
    target.spinnerCountry = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinnerZone, "field 'spinnerZone'");
    target.spinnerZone = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinnerPlans, "field 'spinnerPlans'");
    target.spinnerPlans = (Spinner) view;
    view = finder.findRequiredView(source, R.id.btnCreate, "field 'btnCreate'");
    target.btnCreate = (Button) view;
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
  }

  /**
   * Clears exactly the thirteen fields that inject sets, dropping the activity's references to
   * those views.
   */
  public static void reset(SellerAccountInformationActivity target) {
    target.toolbar = null;
    target.editTextFirstName = null;
    target.editTextLastName = null;
    target.etxtemail = null;
    target.editTextPhoneNumber = null;
    target.editStoreName = null;
    target.editTextStoreOwner = null;
    target.editAddress = null;
    target.spinnerCountry = null;
    target.spinnerZone = null;
    target.spinnerPlans = null;
    target.btnCreate = null;
    target.linearLayout = null;
  }
}
