/*
 * Binds the ten view fields of AddLocationActivity to the views in its layout and clears them
 * again. inject looks up each view by resource id through the ButterKnife finder and casts it to
 * the field's type; reset sets the same ten fields back to null. Both methods must cover the same
 * fields, and inject needs the layout to be in place already, since every lookup is required.
 */
package com.zentemex.seller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.zentemex.R;

public class AddLocationActivity$$ViewInjector {
  /**
   * Each findRequiredView call takes a description string that names the field in the error raised
   * when the id is missing from the layout; a view of the wrong class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.zentemex.seller.AddLocationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.editTextContactPerson, "field 'editTextContactPerson'");
    target.editTextContactPerson = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinnerCountry, "field 'spinnerCountry'");
    target.spinnerCountry = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinnerState, "field 'spinnerState'");
    target.spinnerState = (Spinner) view;
    view = finder.findRequiredView(source, R.id.editTextStreet, "field 'editTextStreet'");
    target.editTextStreet = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextBuildingName, "field 'editTextBuildingName'");
    target.editTextBuildingName = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextBuildingNumber, "field 'editTextBuildingNumber'");
    target.editTextBuildingNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextGeocode, "field 'editTextGeocode'");
    target.editTextGeocode = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextTelephone, "field 'editTextTelephone'");
    target.editTextTelephone = (EditText) view;
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
    target.btnSave = (Button) view;
  }

  public static void reset(AddLocationActivity target) {
    target.toolbar = null;
    target.editTextContactPerson = null;
    target.spinnerCountry = null;
    target.spinnerState = null;
    target.editTextStreet = null;
    target.editTextBuildingName = null;
    target.editTextBuildingNumber = null;
    target.editTextGeocode = null;
    target.editTextTelephone = null;
    target.btnSave = null;
  }
}
