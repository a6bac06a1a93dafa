/*
 * Connects the widgets of the return-product form to the fields of a ReturnProductActivity, and
 * later disconnects them. inject looks up each widget by its resource id inside source through the
 * finder, casts it to the field's declared type and stores it on target. reset sets those same
 * fields back to null. inject must run after the layout holding these ids is in place. After reset
 * every field is null, so any code that reads a view from then on gets null.
 */
package com.zentemex.buy_user;

import android.view.View;

import butterknife.ButterKnife;

import com.zentemex.R;

public class ReturnProductActivity$$ViewInjector {
    /**
     * Works through the 22 bindings one after another, reusing a single scratch variable.
     * findRequiredView fails with the quoted field description when source holds no view with that
     * id. A layout missing any one of these ids therefore stops the injection at that point: the
     * fields before it are set and those after it are left untouched.
     */
    public static void inject(ButterKnife.Finder finder, final com.zentemex.buy_user.ReturnProductActivity target, Object source) {
        View view;
        // Example: the view with id toolbar is fetched from source and must be a support Toolbar,
        // or the cast below throws ClassCastException.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.editTextFirstName, "field 'editTextFirstName'");
        target.editTextFirstName = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.editTextLastName, "field 'editTextLastName'");
        target.editTextLastName = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.editTextEmail, "field 'editTextEmail'");
        target.editTextEmail = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.editTextTelephone, "field 'editTextTelephone'");
        target.editTextTelephone = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.editTextOrderid, "field 'editTextOrderid'");
        target.editTextOrderid = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.editTextOrderdate, "field 'editTextOrderdate'");
        target.editTextOrderdate = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.editTextProductName, "field 'editTextProductName'");
        target.editTextProductName = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.editTextProductCode, "field 'editTextProductCode'");
        target.editTextProductCode = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.editTextQuantity, "field 'editTextQuantity'");
        target.editTextQuantity = (android.widget.EditText) view;
        // Seven radio buttons follow, two for the opened choice and five for the reason. Their
        // radio groups are bound last, at the end of this method.
        view = finder.findRequiredView(source, R.id.radio_yes, "field 'radioYes'");
        target.radioYes = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio_no, "field 'radioNo'");
        target.radioNo = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio_Dead, "field 'radioDead'");
        target.radioDead = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio_Faulty, "field 'radioFaulty'");
        target.radioFaulty = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio_Order, "field 'radioOrder'");
        target.radioOrder = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio_Other, "field 'radioOther'");
        target.radioOther = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.radio_Received, "field 'radioReceived'");
        target.radioReceived = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.editTextOtherdetails, "field 'editTextOtherdetails'");
        target.editTextOtherdetails = (android.widget.EditText) view;
        // The return-policy box is cast to the support library's AppCompatCheckBox, so the layout
        // must use that class or a subclass of it.
        view = finder.findRequiredView(source, R.id.checkbox_returnpolicy, "field 'checkboxReturnpolicy'");
        target.checkboxReturnpolicy = (android.support.v7.widget.AppCompatCheckBox) view;
        view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
        target.btnSave = (android.widget.Button) view;
        view = finder.findRequiredView(source, R.id.radiogroup_ProductOpened, "field 'radiogroupProductOpened'");
        target.radiogroupProductOpened = (android.widget.RadioGroup) view;
        view = finder.findRequiredView(source, R.id.radiogroup_Reason, "field 'radiogroupReason'");
        target.radiogroupReason = (android.widget.RadioGroup) view;
    }

    /**
     * Nulls the same 22 fields in the same order as inject. The views themselves are not touched,
     * only the activity's references to them.
     */
    public static void reset(com.zentemex.buy_user.ReturnProductActivity target) {
        target.toolbar = null;
        target.editTextFirstName = null;
        target.editTextLastName = null;
        target.editTextEmail = null;
        target.editTextTelephone = null;
        target.editTextOrderid = null;
        target.editTextOrderdate = null;
        target.editTextProductName = null;
        target.editTextProductCode = null;
        target.editTextQuantity = null;
        target.radioYes = null;
        target.radioNo = null;
        target.radioDead = null;
        target.radioFaulty = null;
        target.radioOrder = null;
        target.radioOther = null;
        target.radioReceived = null;
        target.editTextOtherdetails = null;
        target.checkboxReturnpolicy = null;
        target.btnSave = null;
        target.radiogroupProductOpened = null;
        target.radiogroupReason = null;
    }
}
