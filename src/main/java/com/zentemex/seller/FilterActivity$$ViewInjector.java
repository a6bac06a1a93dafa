/*
 * Binds FilterActivity's eight views. inject finds each required view by id in source through the
 * Finder, casts it to its widget type and assigns it to the matching field. reset sets all the
 * same fields back to null. The field names match those declared with @InjectView in
 * FilterActivity, and the cast types must match the widgets in the layout.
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

public class FilterActivity$$ViewInjector
{
  /**
   * Views are bound in this order, and a missing id stops binding at that view with ButterKnife's
   * error. That error names the field from the description string.
   */
  public static void inject(ButterKnife.Finder finder, FilterActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = ((Toolbar)view);
    view = finder.findRequiredView(source, R.id.etxtproductname, "field 'etxtproductname'");
    target.etxtproductname = ((EditText)view);
    view = finder.findRequiredView(source, R.id.etxtprice, "field 'etxtprice'");
    target.etxtprice = ((EditText)view);
    view = finder.findRequiredView(source, R.id.spinnerstatus, "field 'spinnerstatus'");
    target.spinnerstatus = ((Spinner)view);
    view = finder.findRequiredView(source, R.id.editTextModel, "field 'editTextModel'");
    target.editTextModel = ((EditText)view);
    view = finder.findRequiredView(source, R.id.editTextQuantity, "field 'editTextQuantity'");
    target.editTextQuantity = ((EditText)view);
    view = finder.findRequiredView(source, R.id.btnCreate, "field 'btnCreate'");
    target.btnCreate = ((Button)view);
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = ((LinearLayout)view);
  }

  /**
   * Must cover exactly the fields inject sets, so no view is kept after unbinding.
   */
  public static void reset(FilterActivity target)
  {
    target.toolbar = null;
    target.etxtproductname = null;
    target.etxtprice = null;
    target.spinnerstatus = null;
    target.editTextModel = null;
    target.editTextQuantity = null;
    target.btnCreate = null;
    target.linearLayout = null;
  }
}
