/*
 * Binds the views of AddProduct1Activity. inject looks up each required view by id in the given
 * source through the Finder, casts it to the field's widget type and stores it on the target.
 * reset sets the same fields back to null.
 */
package com.zentemex.seller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.zentemex.R;

public class AddProduct1Activity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, AddProduct1Activity target, Object source)
  {
    // Each description names the field, and ButterKnife puts it in the error it raises when the id
    // is absent. A view of another type fails at the cast that follows.
    View view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = ((Toolbar)view);
    view = finder.findRequiredView(source, R.id.spinnerMain, "field 'spinnerMain'");
    target.spinnerMain = ((Spinner)view);
    view = finder.findRequiredView(source, R.id.spinnerCategory, "field 'spinnerCategory'");
    target.spinnerCategory = ((Spinner)view);
    view = finder.findRequiredView(source, R.id.spinnerSubCategory, "field 'spinnerSubCategory'");
    target.spinnerSubCategory = ((Spinner)view);
    view = finder.findRequiredView(source, R.id.btnCreate, "field 'btnCreate'");
    target.btnCreate = ((Button)view);
  }

  /**
   * Clears every field that inject set, so the target holds no view references after unbinding.
   */
  public static void reset(AddProduct1Activity target)
  {
    target.toolbar = null;
    target.spinnerMain = null;
    target.spinnerCategory = null;
    target.spinnerSubCategory = null;
    target.btnCreate = null;
  }
}
