/*
 * Binds AddProduct2Activity's view fields to the views of a given source, and releases them again.
 * inject looks up each id with the finder, casts the view to the field's type and stores it. For
 * the five photo buttons it also attaches a click listener that calls onProductImageClick on the
 * activity. reset sets the same fields back to null. The activity's ButterKnife.inject(this) call
 * runs inject, so the fields hold views only after that call and before reset.
 */
package com.zentemex.seller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.zentemex.R;

public class AddProduct2Activity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted description when source has no view with that
   * id, so every id below must exist in the layout. A view of another class than the field makes
   * the cast throw ClassCastException. target is final because the anonymous listeners capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.zentemex.seller.AddProduct2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The activity passes this to setSupportActionBar in initComponents, so it must be a support
    // Toolbar.
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.editTextProductName, "field 'editTextProductName'");
    target.editTextProductName = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextDescription, "field 'editTextDescription'");
    target.editTextDescription = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinnerPickupLocation, "field 'spinnerPickupLocation'");
    // Its adapter and item listener are set only after the pickup-location reply arrives, in
    // getLocation.
    target.spinnerPickupLocation = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinnerHandlingTime, "field 'spinnerHandlingTime'");
    target.spinnerHandlingTime = (Spinner) view;
    view = finder.findRequiredView(source, R.id.editTextModel, "field 'editTextModel'");
    target.editTextModel = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextPrice, "field 'editTextPrice'");
    target.editTextPrice = (EditText) view;
    view = finder.findRequiredView(source, R.id.radioButtonNostitch, "field 'radioButtonNostitch'");
    // The three stitch buttons are read with isChecked inside radioGroup's change listener, which
    // the activity sets in setListeners.
    target.radioButtonNostitch = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.imageViewproductimage1, "field 'imageViewproductimage1'");
    // Each ImageView is the preview target for the button bound right after it; onImageChosen
    // loads the chosen picture into it.
    target.imageViewproductimage1 = (ImageView) view;
    // Each image button is stored in its field and also routes its click to onProductImageClick(). The activity
    // compares selected against these same fields, so the object assigned here must be the one
    // that receives the click.
    view = finder.findRequiredView(source, R.id.productimage1, "field 'productimage1' and method 'onProductImageClick'");
    target.productimage1 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        // p0 is the tapped button itself, which onProductImageClick stores as selected.
        @Override public void onClick(View p0) {
          target.onProductImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageViewproductimage2, "field 'imageViewproductimage2'");
    target.imageViewproductimage2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.productimage2, "field 'productimage2' and method 'onProductImageClick'");
    target.productimage2 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onProductImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageViewproductimage3, "field 'imageViewproductimage3'");
    target.imageViewproductimage3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.productimage3, "field 'productimage3' and method 'onProductImageClick'");
    target.productimage3 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onProductImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageViewproductimage4, "field 'imageViewproductimage4'");
    target.imageViewproductimage4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.productimage4, "field 'productimage4' and method 'onProductImageClick'");
    target.productimage4 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onProductImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageViewproductimage5, "field 'imageViewproductimage5'");
    target.imageViewproductimage5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.productimage5, "field 'productimage5' and method 'onProductImageClick'");
    target.productimage5 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onProductImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addlocation, "field 'addlocation'");
    // Bound without a listener here; the activity attaches its own click listener, which opens
    // AddLocationActivity with request code 1.
    target.addlocation = (Button) view;
    view = finder.findRequiredView(source, R.id.radioButtonDressmaterial, "field 'radioButtonDressmaterial'");
    target.radioButtonDressmaterial = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radioButtonReadytostitch, "field 'radioButtonReadytostitch'");
    target.radioButtonReadytostitch = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radioButtonYes, "field 'radioButtonYes'");
    target.radioButtonYes = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radioButtonNo, "field 'radioButtonNo'");
    // Yes and No are read through radioGroupSwiftDelivery's listener, which sets shipping to "1"
    // or "0".
    target.radioButtonNo = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radioGroupSwiftDelivery, "field 'radioGroupSwiftDelivery'");
    target.radioGroupSwiftDelivery = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
    // No listener is attached here either; setListeners makes it call savedata.
    target.btnSave = (Button) view;
    view = finder.findRequiredView(source, R.id.spinnerStatus, "field 'spinnerStatus'");
    // Filled with stock statuses once getstockStatus gets its reply.
    target.spinnerStatus = (Spinner) view;
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the activity keeps no reference
   * to the views. The click listeners set on the photo buttons are not removed by this method.
   */
  public static void reset(com.zentemex.seller.AddProduct2Activity target) {
    target.toolbar = null;
    target.editTextProductName = null;
    target.editTextDescription = null;
    target.spinnerPickupLocation = null;
    target.spinnerHandlingTime = null;
    target.editTextModel = null;
    target.editTextPrice = null;
    target.radioButtonNostitch = null;
    target.radioGroup = null;
    target.imageViewproductimage1 = null;
    target.productimage1 = null;
    target.imageViewproductimage2 = null;
    target.productimage2 = null;
    target.imageViewproductimage3 = null;
    target.productimage3 = null;
    target.imageViewproductimage4 = null;
    target.productimage4 = null;
    target.imageViewproductimage5 = null;
    target.productimage5 = null;
    target.addlocation = null;
    target.radioButtonDressmaterial = null;
    target.radioButtonReadytostitch = null;
    target.radioButtonYes = null;
    target.radioButtonNo = null;
    target.radioGroupSwiftDelivery = null;
    target.btnSave = null;
    target.spinnerStatus = null;
  }
}
