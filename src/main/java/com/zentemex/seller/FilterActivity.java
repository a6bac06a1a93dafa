/*
 * Collects product filter values on a form and returns them to the calling activity in a result
 * Intent. Pressing btnCreate runs filter, which packs the form values as string extras, sets
 * RESULT_OK and finishes. Closing through Up calls finish without setResult, so the caller gets
 * RESULT_CANCELED and no extras. set builds a progress dialog and networkerror builds an error
 * dialog in the same style as the other screens.
 */
package com.zentemex.seller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zentemex.R;

public class FilterActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;
    @InjectView(R.id.etxtproductname)
    EditText etxtproductname;
    @InjectView(R.id.etxtprice)
    EditText etxtprice;
    @InjectView(R.id.spinnerstatus)
    Spinner spinnerstatus;
    @InjectView(R.id.editTextModel)
    EditText editTextModel;
    @InjectView(R.id.editTextQuantity)
    EditText editTextQuantity;
    @InjectView(R.id.btnCreate)
    Button btnCreate;
    Dialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Must follow setContentView so every injected view can be found.
        ButterKnife.inject(this);
        initToolbar();
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter();
            }
        });
    }

    /**
     * Every value is passed as a trimmed string, so empty fields arrive as empty strings and price
     * and quantity are not checked as numbers. status is "1" while spinnerstatus shows Enabled and
     * "0" for Disabled.
     */
    private void filter() {
        Intent i=new Intent();
        i.putExtra("product_name",etxtproductname.getText().toString().trim());
        i.putExtra("price",etxtprice.getText().toString().trim());
        i.putExtra("status",spinnerstatus.getSelectedItemPosition()==0?"1":"0");
        i.putExtra("model",editTextModel.getText().toString().trim());
        i.putExtra("quantity",editTextQuantity.getText().toString().trim());
        // setResult must come before finish for the caller's onActivityResult to receive these
        // extras.
        setResult(RESULT_OK,i);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)   // The Home/Up button has an id of android.R.id.home
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Filter");
        // getSupportActionBar returns the toolbar installed on the line above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows the error dialog unless the activity is finishing. Tapping the click area only
     * dismisses it; no request is repeated.
     */
    void networkerror() {
        if (FilterActivity.this.isFinishing()) {
        } else {
            final Dialog dialog = new Dialog(FilterActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Outside taps do not close the dialog, while the back key still can.
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The dialog is built and its text set only on the first call. Later calls just show the same
     * instance again.
     */
    void set() {
        if (progress==null) {
            progress = new Dialog(FilterActivity.this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            progress.setCancelable(false);
            // The layout must contain a TextView with id prograssviewtext; it is made visible with
            // the waiting text.
            TextView prograssviewtext = (TextView) progress.findViewById(R.id.prograssviewtext);
            prograssviewtext.setText("please wait..");
            prograssviewtext.setVisibility(View.VISIBLE);
        }
        progress.show();
    }
}
