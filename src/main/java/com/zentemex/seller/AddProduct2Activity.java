/*
 * Second step of adding a product: it collects text fields, stitch type, handling time,
 * swift-delivery flag, pickup location, stock status and pictures for five photo slots, then posts
 * the form with the first slot's picture to the add_product endpoint. onCreate binds the views,
 * fetches pickup locations and stock statuses into their spinners, and wires listeners that turn
 * each choice into a string field that the upload reads. Tapping a photo button stores it in
 * selected and opens the gallery or camera chooser, whose result flows through onActivityResult to
 * onImageChosen, which files the picture under that slot. Save goes through savedata's checks to
 * saveProduct. Failed requests open a dialog whose button reruns the one that failed, and all
 * requests share one progress dialog.
 */
package com.zentemex.seller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zentemex.R;
import com.zentemex.zentemex.CloathfarmApplication;
import com.zentemex.model.Country;
import com.zentemex.model.Location;
import com.zentemex.model.Stock;
import com.zentemex.model.SubCatogory;
import com.zentemex.model.UserSingleton;
import com.zentemex.model.Zones;
import com.zentemex.utils.AppHelper;
import com.zentemex.utils.MultipartUtility;
import com.zentemex.utils.MyVolleySingleton;
import com.zentemex.utils.VolleyMultipartRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the image chooser's listener, so chosen files and chooser errors arrive
 * through onImageChosen and onError.
 */
public class AddProduct2Activity extends AppCompatActivity implements ImageChooserListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.btnSave)
    Button btnSave;

    @InjectView(R.id.productimage1)
    Button productimage1;
    @InjectView(R.id.productimage2)
    Button productimage2;
    @InjectView(R.id.productimage3)
    Button productimage3;
    @InjectView(R.id.productimage4)
    Button productimage4;
    @InjectView(R.id.productimage5)
    Button productimage5;
    @InjectView(R.id.addlocation)
    Button addlocation;

    @InjectView(R.id.editTextProductName)
    EditText editTextProductName;
    @InjectView(R.id.editTextDescription)
    EditText editTextDescription;
    @InjectView(R.id.editTextModel)
    EditText editTextModel;
    @InjectView(R.id.editTextPrice)
    EditText editTextPrice;

    @InjectView(R.id.radioButtonDressmaterial)
    RadioButton radioButtonDressmaterial;
    @InjectView(R.id.radioButtonReadytostitch)
    RadioButton radioButtonReadytostitch;
    @InjectView(R.id.radioButtonNostitch)
    RadioButton radioButtonNostitch;
    @InjectView(R.id.radioButtonYes)
    RadioButton radioButtonYes;
    @InjectView(R.id.radioButtonNo)
    RadioButton radioButtonNo;

    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    @InjectView(R.id.radioGroupSwiftDelivery)
    RadioGroup radioGroupSwiftDelivery;

    @InjectView(R.id.spinnerPickupLocation)
    Spinner spinnerPickupLocation;
    @InjectView(R.id.spinnerHandlingTime)
    Spinner spinnerHandlingTime;
    @InjectView(R.id.spinnerStatus)
    Spinner spinnerStatus;


    @InjectView(R.id.imageViewproductimage1)
    ImageView imageViewproductimage1;
    @InjectView(R.id.imageViewproductimage2)
    ImageView imageViewproductimage2;
    @InjectView(R.id.imageViewproductimage3)
    ImageView imageViewproductimage3;
    @InjectView(R.id.imageViewproductimage4)
    ImageView imageViewproductimage4;
    @InjectView(R.id.imageViewproductimage5)
    ImageView imageViewproductimage5;

    CheckBox checkBoxNewsletter;
    /**
     * One progress dialog shared by every request; showProgress creates it on first use, and each
     * reply or error handler dismisses it.
     */
    Dialog progress;
    /**
     * The photo button last tapped; onImageChosen compares it by reference against productimage1
     * to productimage5 to decide which slot gets the picture.
     */
    View selected;

    String[] countryarray;
    ArrayAdapter<String> dataAdapter;
    /**
     * Chosen file per photo slot, null until a picture is picked for it; picking again replaces
     * it.
     */
    File imageFileproductimage1 = null, imageFileproductimage2 = null, imageFileproductimage3 = null, imageFileproductimage4 = null, imageFileproductimage5 = null;

    String[] locationarray, zonearray, stockarray;
    List<Country> items = new ArrayList<>();
    List<Zones> zones = new ArrayList<>();
    List<SubCatogory> subcatgory = new ArrayList<>();
    /**
     * Replaced by each pickup-location reply. The spinner listener maps a position to an entry of
     * this list, so its order must match locationarray.
     */
    List<Location> location = new ArrayList<>();
    /**
     * Same role for stock statuses, read by the spinnerStatus listener.
     */
    List<Stock> stock = new ArrayList<>();
    /**
     * An empty string means no choice yet: savedata refuses to save while shipping, stiching or
     * handling is "".
     */
    String catid, locationid = "", Countryid = "0", Zoneid = "0", shipping = "", stiching = "", handling = "", stockid = "";
    List<String> shipping_rate = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_step2);
        // Has to run right after setContentView, since initComponents and setListeners use the
        // injected views.
        ButterKnife.inject(this);
        // Null when the launching intent carries no CATID extra; the value is sent as cat_id
        // without change.
        catid = getIntent().getStringExtra("CATID");
        // A pick that returns after the screen was recreated still fills the slot tapped before.
        if (savedInstanceState != null) {
            selected = findViewById(savedInstanceState.getInt("selected"));
        }

        // getLocation and getstockStatus both show the same progress dialog, and the first of
        // their replies to arrive dismisses it.
        initComponents();
        getLocation();
        getstockStatus();
        setListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selected != null) {
            // Only the id is kept; onCreate looks the button up again in the new layout.
            outState.putInt("selected", selected.getId());
        }
    }

    private void setListeners() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // savedata validates the form first and starts the upload only if everything is
                // filled.
                savedata();

            }
        });

        addlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddProduct2Activity.this, AddLocationActivity.class);
                // Request code 1 lets onActivityResult tell this launch apart from the chooser's
                // 291 and 294.
                startActivityForResult(i, 1);

            }
        });

        spinnerHandlingTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares the displayed text with the string resources and stores a short range
                // instead; for example, the days_2_3 entry gives "2-3". An entry matching none of
                // the three leaves handling as it was, which on a first selection is "" and blocks
                // savedata.
                if (spinnerHandlingTime.getSelectedItem().equals(getResources().getString(R.string.days_1_2))) {
                    handling = "1-2";
                } else if (spinnerHandlingTime.getSelectedItem().equals(getResources().getString(R.string.days_2_3))) {
                    handling = "2-3";
                } else if (spinnerHandlingTime.getSelectedItem().equals(getResources().getString(R.string.days_3_4))) {
                    handling = "3-4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        radioGroupSwiftDelivery.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the buttons rather than checkedId. shipping becomes "1" for Yes and "0"
                // for No, and stays "" until one is checked.
                if (radioButtonYes.isChecked()) {
                    shipping = "1";
                } else if (radioButtonNo.isChecked()) {
                    shipping = "0";
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked stitch option to the value sent as stitch: material, ready or
                // no.
                if (radioButtonDressmaterial.isChecked()) {
                    stiching = "material";
                } else if (radioButtonReadytostitch.isChecked()) {
                    stiching = "ready";
                } else if (radioButtonNostitch.isChecked()) {
                    stiching = "no";
                }
            }
        });
    }

    /**
     * Every check runs so that all problems show at once; only when none fails is saveProduct
     * called. Example: a name of two spaces and no handling time set give the name field an error
     * and the Handling Time toast, and no request is sent.
     */
    void savedata() {
        // Text fields count as empty after trim, so whitespace alone is rejected. The store id
        // comes from the logged-in user in UserSingleton and must be non-null and non-empty.
        if (editTextProductName.getText().toString().trim().equals("") || editTextDescription.getText().toString().trim().equals("") || editTextModel.getText().toString().trim().equals("") || editTextPrice.getText().toString().trim().equals("")  || shipping.equals("") || stiching.equals("") || handling.equals("") || UserSingleton.getInstance().getUser().getStore_id() == null || UserSingleton.getInstance().getUser().getStore_id().equals("")) {
            if (editTextProductName.getText().toString().trim().equals("")) {
                editTextProductName.setError("Please fill this field.");
            }
            if (editTextDescription.getText().toString().trim().equals("")) {
                editTextDescription.setError("Please fill this field.");
            }
            if (editTextModel.getText().toString().trim().equals("")) {
                editTextModel.setError("Please fill this field.");
            }
            if (editTextPrice.getText().toString().trim().equals("")) {
                editTextPrice.setError("Please fill this field.");
            }
            if (stiching.equals("")) {
                Toast.makeText(this, "Please select Stich farm", Toast.LENGTH_SHORT).show();
            }
            if (handling.equals("")) {
                Toast.makeText(this, "Please select Handling Time", Toast.LENGTH_SHORT).show();
            }
            if (shipping.equals("")) {
                Toast.makeText(this, "Please select swift_delivery", Toast.LENGTH_SHORT).show();
            }
            // A missing store id has no field to mark, so only a generic toast is shown.
            if (UserSingleton.getInstance().getUser().getStore_id() == null || UserSingleton.getInstance().getUser().getStore_id().equals("")) {
                Toast.makeText(this, "Try again!", Toast.LENGTH_SHORT).show();
            }

        } else {
            saveProduct();
        }

    }

    private void initComponents() {
        // The next lines configure the toolbar through getSupportActionBar, which depends on this
        // call. Enabling home-as-up makes the arrow arrive in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        setTitle("Add Product");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick({R.id.productimage1, R.id.productimage2, R.id.productimage3, R.id.productimage4, R.id.productimage5})
    public void onProductImageClick(View v) {
        // Must be stored before the chooser opens, because the chosen picture is assigned to
        // whichever button selected holds when it returns.
        selected = v;
        dialog();
    }

    private void dialog() {
        final CharSequence[] options = {"Pictures", "Capture Picture", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Attach");
        // which is the index into options: 0 opens the gallery chooser and 1 the camera. 2,
        // Cancel, matches no branch, so the list click only closes the dialog.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    chooseImage();
                } else if (which == 1) {
                    chooseImagecam();
                }

            }
        });

        builder.show();

    }

    /**
     * Sends the form as a multipart POST to baseurl + add_product: text fields from getParams and
     * the optional picture from getByteData. Volley calls the listeners on the main thread, and
     * each of them dismisses the progress dialog shown here.
     */
    private void saveProduct() {
        showProgress();
        String url = CloathfarmApplication.baseurl + "add_product";

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // The body is decoded with the platform's default charset and must be a
                        // JSON object with a status key.
                        String resultResponse = new String(response.data);
                        progress.dismiss();

                        try {


                            JSONObject jobj = new JSONObject(resultResponse);

                            // Success and failure both close the screen and differ only in the
                            // toast. The progress dialog is closed before parsing, so a
                            // JSONException here leaves the screen open with its message.
                            if (jobj.getString("status").equals("success")) {
                                Toast.makeText(getApplicationContext(), "Added Successfully !", Toast.LENGTH_LONG).show();

                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Fail !", Toast.LENGTH_LONG).show();

                                finish();
                            }


                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A null networkResponse means no HTTP reply arrived, for example on a
                        // timeout or with no connection; then only the retry dialog with action 1
                        // is offered.
                        NetworkResponse networkResponse = error.networkResponse;
                        progress.dismiss();

                        if (networkResponse == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                            } else if (error.getClass().equals(NoConnectionError.class)) {
                            }
                            networkerror(1);
                        } else {

                            // An HTTP error body must be JSON with both status and message; if
                            // either key is missing, the JSONException is printed and no toast
                            // appears.
                            String result = new String(networkResponse.data);
                            try {
                                JSONObject response = new JSONObject(result);
                                String status = response.getString("status");
                                String message = response.getString("message");
                                String error_message = message;

                                // The suffix depends on the status code: a message of "Invalid
                                // price" with 400 becomes "Invalid price Check your inputs"; 404
                                // and any code not listed show the message alone.
                                if (networkResponse.statusCode == 404) {

                                    error_message = message;
                                } else if (networkResponse.statusCode == 401) {

                                    error_message = message + " Please login again";

                                } else if (networkResponse.statusCode == 400) {
                                    error_message = message + " Check your inputs";

                                } else if (networkResponse.statusCode == 500) {
                                    error_message = message + " Something is getting wrong";
                                }
                                // This toast is the only feedback for an HTTP error reply; no
                                // retry is offered, unlike a missing response.
                                Toast.makeText(getApplicationContext(), error_message, Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        error.printStackTrace();
                    }
                }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("store_id", UserSingleton.getInstance().getUser().getStore_id());
                // Concatenating with "" turns the user id into a String whatever type getuser_id
                // returns.
                params.put("vendor_id", "" + UserSingleton.getInstance().getUser().getuser_id());
                params.put("product_name", editTextProductName.getText().toString());
                params.put("description", editTextDescription.getText().toString());
                params.put("sku", "");
                params.put("price", editTextPrice.getText().toString());
                params.put("model", editTextModel.getText().toString());
                // stitch, handling_time and swift_delivery carry the short codes set by the
                // listeners in setListeners, for example "material", "1-2" and "1".
                params.put("stitch", stiching);
                // location and stock_status_id stay "" until their spinners report a selection.
                params.put("location", locationid);
                params.put("handling_time", handling);
                params.put("swift_delivery", shipping);
                params.put("cat_id", catid);
                params.put("stock_status_id", stockid);

                return params;
            }


            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                // The product_image part is built from the first slot's file and labelled
                // image/jpeg; with no file picked there, the request carries text fields only.
                if (imageFileproductimage1 != null) {
                    params.put("product_image", new DataPart(imageFileproductimage1.getName(), AppHelper.getFileDataFromDrawable(getBaseContext(), imageFileproductimage1), "image/jpeg"));
                }


                return params;
            }
        };


        // The timeout is 30 000 ms with zero retries, so the backoff multiplier has no effect
        // and Volley sends the add_product POST once. Sending it again is left to the dialog
        // opened by networkerror(1).
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the tag add_product, separate from the getlocation and getstock tags used
        // by the fetches.
        MyVolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest, "add_product");
    }

    /**
     * This is a blocking multipart POST with the same fields as saveProduct, so it has to
     * run off the main thread, as Upload does. The reply lines are joined with no separator.
     */
    String updatephotos(String path) throws IOException, JSONException, Exception {
        // Same endpoint and same form fields as saveProduct, sent through MultipartUtility instead
        // of Volley.
        String url = CloathfarmApplication.baseurl + "add_product";

        String charset = "UTF-8";

        MultipartUtility multipart = new MultipartUtility(url, charset);
        multipart.addFormField("store_id", UserSingleton.getInstance().getUser().getStore_id());
        multipart.addFormField("vendor_id", "" + UserSingleton.getInstance().getUser().getuser_id());
        multipart.addFormField("product_name", editTextProductName.getText().toString());
        multipart.addFormField("description", editTextDescription.getText().toString());
        multipart.addFormField("sku", "");
        multipart.addFormField("price", editTextPrice.getText().toString());
        multipart.addFormField("model", editTextModel.getText().toString());
        multipart.addFormField("stitch", stiching);
        multipart.addFormField("location", locationid);
        multipart.addFormField("handling_time", handling);
        multipart.addFormField("swift_delivery", shipping);
        multipart.addFormField("cat_id", catid);
        multipart.addFormField("stock_status_id", stockid);

        // As in getByteData, only the first slot's file is attached, under product_image.
        if (imageFileproductimage1 != null) {
            multipart.addFilePart("product_image", imageFileproductimage1);
        }

        List<String> response = multipart.finish();
        String res = "";
        for (String line : response) {

            res = res + line;

        }
        return res;
    }


    /**
     * Replaced by a new manager each time a pick starts.
     */
    private ImageChooserManager imageChooserManager;


    /**
     * If the chooser fails to start, the user is asked to try again.
     */
    private void chooseImage() {
        try {
            // 291: pick picture from gallery
            imageChooserManager = new ImageChooserManager(this, 291);
            // The listener must be set before choose so the result reaches onImageChosen or
            // onError.
            imageChooserManager.setImageChooserListener(this);
            // choose starts the gallery pick, whose result comes back through onActivityResult
            // with request code 291.
            imageChooserManager.choose();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
        }
    }

    private void chooseImagecam() {
        try {
            // 294: capture picture with camera
            imageChooserManager = new ImageChooserManager(this, 294);
            imageChooserManager.setImageChooserListener(this);
            // The camera result comes back the same way, with request code 294.
            imageChooserManager.choose();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chooser's two request codes go to submit, and only on RESULT_OK, so a cancelled
        // pick leaves the current image as it was. submit needs the same ImageChooserManager that
        // started the pick, which is why that manager is kept in a field; a recreated screen
        // gets a new one.
        if (resultCode == RESULT_OK
                && (requestCode == 291 || requestCode == 294)) {
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this, requestCode);
                imageChooserManager.setImageChooserListener(this);
            }
            // submit reads the picked image from data and reports through the listener set on this
            // manager.
            imageChooserManager.submit(requestCode, data);
        }

        // This is not an else branch. Request code 1 is the AddLocationActivity launch, so pickup
        // locations are fetched again only when that screen reports success.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getLocation();
        }

    }


    @Override
    public void onImageChosen(final ChosenImage image) {
        // The chooser's callback is posted to the main thread because it updates fields and
        // ImageViews.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    // selected is compared by reference with the button tapped in
                    // onProductImageClick(), and that decides which slot gets the file and
                    // preview. If no button was tapped, selected is null and the chosen image is
                    // dropped.
                    if (selected == productimage1) {
                        // The file points at the original path reported by the chooser; Glide
                        // decodes it as a bitmap, centre-crops it and shows it in the slot's
                        // ImageView.
                        imageFileproductimage1 = new File(image.getFilePathOriginal());
                        Glide.with(AddProduct2Activity.this).load(Uri.fromFile(new File(image.getFilePathOriginal()))).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageViewproductimage1));
                    } else if (selected == productimage2) {
                        imageFileproductimage2 = new File(image.getFilePathOriginal());
                        Glide.with(AddProduct2Activity.this).load(Uri.fromFile(new File(image.getFilePathOriginal()))).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageViewproductimage2));
                    } else if (selected == productimage3) {
                        imageFileproductimage3 = new File(image.getFilePathOriginal());
                        Glide.with(AddProduct2Activity.this).load(Uri.fromFile(new File(image.getFilePathOriginal()))).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageViewproductimage3));
                    } else if (selected == productimage4) {
                        imageFileproductimage4 = new File(image.getFilePathOriginal());
                        Glide.with(AddProduct2Activity.this).load(Uri.fromFile(new File(image.getFilePathOriginal()))).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageViewproductimage4));
                    } else if (selected == productimage5) {
                        imageFileproductimage5 = new File(image.getFilePathOriginal());
                        Glide.with(AddProduct2Activity.this).load(Uri.fromFile(new File(image.getFilePathOriginal()))).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageViewproductimage5));
                    }


                }
            }
        });
    }

    @Override
    public void onError(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same message as when the chooser fails to start.
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onImagesChosen(ChosenImages chosenImages) {
        // Should be invoked for multiple image chooser (multiple selection)
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the store's pickup locations and fills spinnerPickupLocation; locationid is set only
     * by the listener attached once a non-empty list arrives.
     */
    void getLocation() {
        showProgress();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                CloathfarmApplication.baseurl + "getPickuplocations",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a top-level JSON array; anything else throws here,
                            // closes the progress dialog and shows the exception message.
                            JSONArray jsonArr = new JSONArray(response);
                            if (jsonArr.length() != 0) {
                                Gson gson = new Gson();

                                Type listType = new TypeToken<List<Location>>() {
                                }.getType();
                                // Gson parses the array's JSON text into Location objects,
                                // replacing the previous list.
                                location = gson.fromJson("" + jsonArr, listType);

                                // Names are copied in list order, so spinner position i stands for
                                // location.get(i); picking position 2 sets locationid to
                                // location.get(2).getLocation_id().
                                locationarray = new String[location.size()];

                                for (int i = 0; i < location.size(); i++) {
                                    locationarray[i] = location.get(i).getName();
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, locationarray);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                spinnerPickupLocation.setAdapter(adapter);

                                // Dismissed only after the adapter is set, so the spinner is
                                // filled when the dialog goes away.
                                progress.dismiss();

                                // Set after the adapter and again on every reply, replacing the
                                // previous listener; it reads the location field at selection
                                // time, so it indexes the newest list.
                                spinnerPickupLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                               long id) {

                                        locationid = location.get(position).getLocation_id();
                                    }

                                    // Losing the selection leaves locationid as it was.
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            } else {
                                // An empty array leaves the spinner, its listener and locationid
                                // as they were.
                                progress.dismiss();
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        networkerror(0);
                    }

                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Here the vendor_id parameter carries the store id, whereas saveProduct sends the
                // user id under that name.
                params.put("vendor_id", "" + UserSingleton.getInstance().getUser().getStore_id());
                return params;
            }
        };

        // With caching off, the refetch after a location is added reads the server's current list
        // rather than a stored reply.
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).
                addToRequestQueue(stringRequest, "getlocation");

    }

    /**
     * Same pattern as getLocation for stock statuses: no parameters are sent, the names fill
     * spinnerStatus and the selected entry's id goes to stockid; a failed request offers retry
     * action 2.
     */
    void getstockStatus() {
        showProgress();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                CloathfarmApplication.baseurl + "getstockStatus",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArr = new JSONArray(response);

                            if (jsonArr.length() != 0) {
                                Gson gson = new Gson();

                                Type listType = new TypeToken<List<Stock>>() {
                                }.getType();
                                stock = gson.fromJson("" + jsonArr, listType);

                                // Position i in spinnerStatus stands for stock.get(i), whose
                                // stock_status_id becomes stockid.
                                stockarray = new String[stock.size()];

                                for (int i = 0; i < stock.size(); i++) {
                                    stockarray[i] = stock.get(i).getName();
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, stockarray);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                spinnerStatus.setAdapter(adapter);

                                progress.dismiss();

                                spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                               long id) {

                                        // stock is read when the user picks, so the list from the
                                        // latest non-empty reply is the one indexed.
                                        stockid = stock.get(position).getStock_status_id();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                            } else {
                                // With an empty list, spinnerStatus and stockid keep their earlier
                                // state.
                                progress.dismiss();
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        networkerror(2);
                    }

                });
        stringRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(getApplicationContext()).
                addToRequestQueue(stringRequest, "getstock");

    }


    /**
     * Creates the dialog once and reuses it for every request. It cannot be cancelled by the user,
     * so it stays until a reply or error handler dismisses it.
     */
    void showProgress() {
        if (progress == null) {
            progress = new Dialog(this, R.style.CustomDialogTheme);
            progress.setContentView(R.layout.view_prograssbar);
            progress.setCancelable(false);
        }
        // Overlapping requests call show on the same instance, so they share one dialog.
        progress.show();
    }

    /**
     * retryAction chooses what the dialog's button reruns: 0 fetches pickup locations, 1 posts
     * the product again and 2 fetches stock statuses. Any other value only closes the dialog.
     * Nothing is shown once the activity is finishing, because its window is going away.
     */
    void networkerror(final int retryAction) {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_networkerror_message);
            // A transparent background with no dimming leaves only the layout's own view visible
            // over the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(false);
            // The layout must contain a LinearLayout with id click, which acts as the dialog's
            // button; touching outside does not close the dialog.
            LinearLayout click = (LinearLayout) dialog.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Dismissed before rerunning, so this dialog is gone when the request's
                    // progress dialog appears.
                    dialog.dismiss();
                    if (retryAction == 0) {
                        getLocation();
                    } else if (retryAction == 1) {
                        saveProduct();
                    } else if (retryAction == 2) {
                        getstockStatus();
                    }

                }
            });
            dialog.show();
        }
    }

    /**
     * Runs updatephotos in the background. Any exception becomes the "error" marker, which opens
     * the retry dialog. That retry goes through saveProduct, not through this task.
     */
    public class Upload extends AsyncTask<String, Void, String> {
        /**
         * Set in doInBackground and read in onPostExecute, which uses this field rather than its
         * result argument; both hold the same string.
         */
        String results = "";

        @Override
        protected String doInBackground(String... params) {
            try {
                results = updatephotos("");

            } catch (Exception e) {

                results = "error";
                return results;
            }

            return results;
        }

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the progress dialog is up for the
            // whole upload.
            showProgress();
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the result is inspected, so no outcome leaves it on screen.
            progress.dismiss();

            // A reply that is not valid JSON lands in the catch, so the screen stays open with its
            // message.
            try {
                // The marker means the upload threw; anything else is taken as the server's JSON
                // reply.
                if (results.equals("error")) {
                    networkerror(1);
                } else {
                    JSONObject jobj = new JSONObject(results);

                    // Success and failure both close the screen; only the toast differs.
                    if (jobj.getString("status").equals("success")) {
                        Toast.makeText(getApplicationContext(), "Added Successfully !", Toast.LENGTH_LONG).show();

                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Fail !", Toast.LENGTH_LONG).show();

                        finish();
                    }
                }

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }
    }
}
