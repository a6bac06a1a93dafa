/*
 * Binds the views of a ForgotPasswordActivity. inject looks up each required view by id in source
 * through the ButterKnife Finder, casts it and stores it in the matching target field. reset sets
 * those same six fields back to null. A view missing from the layout makes findRequiredView fail
 * with the quoted description, so inject must run after the layout holding these ids is set.
 */
package com.zentemex.buy_user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zentemex.R;

public class ForgotPasswordActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ForgotPasswordActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) view;
		view = finder.findRequiredView(source, R.id.editTextEmail, "field 'editTextEmail'");
		target.editTextEmail = (EditText) view;
		view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend'");
		target.btnSend = (Button) view;
		view = finder.findRequiredView(source, R.id.editTextVerify, "field 'editTextVerify'");
		target.editTextVerify = (EditText) view;
		view = finder.findRequiredView(source, R.id.btnVerify, "field 'btnVerify' and method 'onClick'");
		target.btnVerify = (Button) view;
		// The verify button's listener ignores the clicked view and calls the activity's
		// no-argument onClick, which checks the entered code.
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					android.view.View p0
				) {
					target.onClick();
				}
			});
		view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
		target.linearLayout = (LinearLayout) view;
	}

	public static void reset(ForgotPasswordActivity target) {
		target.toolbar = null;
		target.editTextEmail = null;
		target.btnSend = null;
		target.editTextVerify = null;
		target.btnVerify = null;
		target.linearLayout = null;
	}
}
