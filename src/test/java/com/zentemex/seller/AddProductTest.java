/*
 * Robolectric tests for the seller's add-product flow. AddProduct1Activity chains the main,
 * category and subcategory spinners and hands the last subcategory id on as CATID.
 * AddProduct2Activity collects the product fields, a picture and a pickup location and posts them.
 * AddLocationActivity adds a location that step two then lists. Each test starts StoreServer and
 * signs a seller in through SellerLoginTest. openStep2, filledStep2, choosePictures and picture
 * are helpers shared by the tests, which check results through StoreServer.rows("products"), the
 * buyer's product list and toasts.
 */
package com.zentemex.seller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zentemex.R;
import com.zentemex.TestSupport;
import com.zentemex.buy_user.ProductListActivity;
import com.zentemex.zentemex.CloathfarmApplication;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AddProductTest {
    /**
     * Decoded once per class. picture() serves these bytes as the gallery file, and the upload
     * test expects the server to return exactly the same bytes.
     */
    static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR42mNgmNaBQMRxAMiDEeFfBckzAAAAAElFTkSuQmCC");

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        SellerLoginTest.signInMeera();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    @Test
    public void aPickWithoutChildrenHandsNoOldCategoryOn() throws Exception {
        AddProduct1Activity step1 = Robolectric.setupActivity(AddProduct1Activity.class);
        // Waits for the first load to settle on subcategory 111 before the server's answers are
        // changed.
        TestSupport.waitFor(() -> step1.subcatgoryid2.equals("111"));
        // From here every request gets an empty JSON array, so the new category has no
        // subcategories. subcatgoryid2 must then be cleared to "" instead of keeping 111.
        TestSupport.answerAll(200, "[]");
        step1.spinnerCategory.setSelection(1, false);
        TestSupport.waitFor(() -> TestSupport.items(step1.spinnerSubCategory).isEmpty());
        assertEquals("", step1.subcatgoryid2);
        // Restarting the server brings back real answers, so reselecting the first category
        // restores 111 before the main spinner is checked the same way.
        TestSupport.startServer();
        step1.spinnerCategory.setSelection(0, false);
        TestSupport.waitFor(() -> step1.subcatgoryid2.equals("111"));
        TestSupport.answerAll(200, "[]");
        step1.spinnerMain.setSelection(1, false);
        // An empty category list under the new main pick must clear the subcategory id as well.
        TestSupport.waitFor(() -> TestSupport.items(step1.spinnerCategory).isEmpty());
        assertEquals("", step1.subcatgoryid2);
    }

    @Test
    public void chainedCategoriesHandTheLastPickOn() {
        HomeSellerActivity home = Robolectric.setupActivity(HomeSellerActivity.class);
        home.findViewById(R.id.btnAddProduct).performClick();
        // Step one is built from the intent that the home screen's add-product button started, so
        // the way it is launched is covered too.
        AddProduct1Activity step1 = Robolectric.buildActivity(AddProduct1Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // At first the first main entry and its first category are selected, which gives these two
        // subcategories.
        TestSupport.waitFor(() -> TestSupport.items(step1.spinnerSubCategory).equals(Arrays.asList("Sarees", "Kurtis")));
        assertEquals(Arrays.asList("Women", "Kids", "Men"), TestSupport.items(step1.spinnerMain));
        // Index 2 is "Men" in the main list asserted just below. Its first category, "Shirts",
        // loads two subcategories.
        step1.spinnerMain.setSelection(2, false);
        TestSupport.waitFor(() -> TestSupport.items(step1.spinnerSubCategory).equals(Arrays.asList("Formal Shirts", "Casual Shirts")));
        assertEquals(Arrays.asList("Shirts", "Trousers"), TestSupport.items(step1.spinnerCategory));
        step1.spinnerCategory.setSelection(1, false);
        // Selecting "Trousers" loads one subcategory, whose id 321 must become subcatgoryid2.
        TestSupport.waitFor(() -> TestSupport.items(step1.spinnerSubCategory).equals(Arrays.asList("Jeans")) && step1.subcatgoryid2.equals("321"));
        step1.btnCreate.performClick();
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(AddProduct2Activity.class.getName(), next.getComponent().getClassName());
        // Step two receives the last pick as CATID, and step one finishes so that back does not
        // return to it.
        assertEquals("321", next.getStringExtra("CATID"));
        assertTrue(step1.isFinishing());
    }

    static AddProduct2Activity openStep2() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProduct2Activity.class).putExtra("CATID", "111");
        return Robolectric.buildActivity(AddProduct2Activity.class, intent).setup().get();
    }

    static AddProduct2Activity filledStep2() {
        AddProduct2Activity step2 = openStep2();
        // Waits for the default picks from the asynchronous load, so the initial load cannot
        // overwrite the selections made below.
        TestSupport.waitFor(() -> step2.locationid.equals("71") && step2.stockid.equals("5") && step2.handling.equals("1-2"));
        step2.editTextProductName.setText("Batik Scarf");
        step2.editTextDescription.setText("Soft cotton");
        step2.editTextModel.setText("BS1");
        step2.editTextPrice.setText("450");
        step2.radioButtonNostitch.performClick();
        step2.radioButtonYes.performClick();
        // Handling position 2 is "3-4 days" and status position 1 gives stock id 6. Both values
        // are set through listeners, so the helper waits for them.
        step2.spinnerHandlingTime.setSelection(2);
        step2.spinnerStatus.setSelection(1);
        TestSupport.waitFor(() -> step2.handling.equals("3-4") && step2.stockid.equals("6"));
        return step2;
    }

    /**
     * Taps the image slot and then "Pictures" in the attach list.
     */
    static ShadowActivity.IntentForResult choosePictures(AddProduct2Activity step2, View slot) {
        slot.performClick();
        AlertDialog attach = (AlertDialog) ShadowDialog.getLatestDialog();
        // The attach list must show three entries before the first one, at position 0, is clicked.
        TestSupport.waitFor(() -> attach.getListView().getChildCount() == 3);
        attach.getListView().performItemClick(attach.getListView().getChildAt(0), 0, 0);
        // Returns the intent that step two started for a result, so callers can check it and
        // answer it.
        return shadowOf(step2).getNextStartedActivityForResult();
    }

    /**
     * A gallery picture's content Uri, which serves PICTURE.
     */
    static Uri picture() {
        // Robolectric's content resolver then serves PICTURE for this Uri as if it came from the
        // gallery.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(PICTURE));
        return picture;
    }

    @Test
    public void aNewProductWithItsPictureIsListedInItsCategory() throws Exception {
        AddProduct2Activity step2 = filledStep2();
        assertEquals(Arrays.asList("1-2 days", "2-3 days", "3-4 days"), TestSupport.items(step2.spinnerHandlingTime));
        ShadowActivity.IntentForResult pick = choosePictures(step2, step2.productimage1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The pick result is matched on request code 291, the same code the recreate test passes
        // to onActivityResult.
        assertEquals(291, pick.requestCode);
        // Answers the pick with RESULT_OK and the picture's Uri. The image view fills
        // asynchronously, so the test waits for a drawable.
        shadowOf(step2).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        TestSupport.waitFor(() -> step2.imageViewproductimage1.getDrawable() != null);
        step2.btnSave.performClick();
        TestSupport.waitFor(step2::isFinishing);
        assertEquals("Added Successfully !", ShadowToast.getTextOfLatestToast());

        // Opens the buyer's product list for the same category to check that the new product
        // appears with its name and price.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("CATID", "111");
        View products = Robolectric.buildActivity(ProductListActivity.class, list).setup().get().findViewById(R.id.productlist);
        TestSupport.waitFor(() -> TestSupport.texts(products).equals(Arrays.asList("Batik Scarf", "450")));
        List<Map<String, String>> stored = StoreServer.rows("products");
        // The new product is the last stored row.
        Map<String, String> scarf = stored.get(stored.size() - 1);
        assertEquals("no", scarf.get("stitch"));
        assertEquals("3-4", scarf.get("handling_time"));
        assertEquals("1", scarf.get("swift_delivery"));
        assertEquals("6", scarf.get("stock_status_id"));
        // The stored image name, appended to CloathfarmApplication.ItemImageurl, must download the
        // exact bytes that were picked.
        assertArrayEquals(PICTURE, TestSupport.download(CloathfarmApplication.ItemImageurl + scarf.get("image")));
    }

    @Test
    public void aPickReturningToARecreatedScreenFillsItsSlot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProduct2Activity.class).putExtra("CATID", "111");
        ActivityController<AddProduct2Activity> controller = Robolectric.buildActivity(AddProduct2Activity.class, intent).setup();
        choosePictures(controller.get(), controller.get().productimage2);
        // recreate replaces the activity instance. The result is then delivered straight to the
        // new instance, which must still fill the second slot.
        AddProduct2Activity step2 = controller.recreate().get();
        step2.onActivityResult(291, Activity.RESULT_OK, new Intent().setData(picture()));
        TestSupport.waitFor(() -> step2.imageFileproductimage2 != null);
    }

    @Test
    public void aRefusedSaveShowsTheServersMessage() throws Exception {
        AddProduct2Activity step2 = filledStep2();
        // Every request now gets a 400 with a failure message. The toast must append " Check your
        // inputs" to the server's message, and the screen must stay open.
        TestSupport.answerAll(400, "{\"status\":\"failed\",\"message\":\"Price is too low.\"}");
        step2.btnSave.performClick();
        TestSupport.waitFor(() -> "Price is too low. Check your inputs".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step2.isFinishing());
    }

    @Test
    public void anUnreadableListClosesTheProgress() throws Exception {
        // Every request gets a body that is not JSON. After two toasts the progress dialog must be
        // closed.
        TestSupport.answerAll(200, "oops");
        AddProduct2Activity step2 = openStep2();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(step2.progress.isShowing());
    }

    @Test
    public void uploadTaskPostsTheSameProduct() {
        AddProduct2Activity step2 = filledStep2();
        // Runs the activity's Upload task directly instead of tapping save. The stored row must
        // carry the same name and the CATID that opened step two.
        step2.new Upload().execute();
        TestSupport.waitFor(step2::isFinishing);
        List<Map<String, String>> stored = StoreServer.rows("products");
        assertEquals("Batik Scarf", stored.get(stored.size() - 1).get("name"));
        assertEquals("111", stored.get(stored.size() - 1).get("cat_id"));
    }

    @Test
    public void missingFieldsAndChoicesSendNothing() {
        AddProduct2Activity step2 = openStep2();
        // Waiting for handling "1-2" makes sure the default handling time is set, so the handling
        // toast must not appear.
        TestSupport.waitFor(() -> step2.handling.equals("1-2"));
        step2.btnSave.performClick();
        assertEquals("Please fill this field.", step2.editTextPrice.getError().toString());
        assertTrue(ShadowToast.showedToast("Please select Stich farm"));
        assertTrue(ShadowToast.showedToast("Please select swift_delivery"));
        assertFalse(ShadowToast.showedToast("Please select Handling Time"));
        assertFalse(step2.isFinishing());
    }

    @Test
    public void aNewLocationIsListedOnStepTwo() {
        AddProduct2Activity step2 = openStep2();
        step2.addlocation.performClick();
        // Add-location is started for a result with request code 1, and its intent is used to
        // build the form.
        ShadowActivity.IntentForResult add = shadowOf(step2).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);
        AddLocationActivity form = Robolectric.buildActivity(AddLocationActivity.class, add.intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.items(form.spinnerState).equals(Arrays.asList("Kerala", "Karnataka")));
        form.spinnerCountry.setSelection(1);
        // Picking the second country reloads the zones and sets Zoneid to the first zone's id, 21.
        TestSupport.waitFor(() -> TestSupport.items(form.spinnerState).equals(Arrays.asList("Dubai", "Sharjah")) && form.Zoneid.equals("21"));
        form.editTextContactPerson.setText("Depot");
        form.editTextStreet.setText("Sheikh Zayed Road");
        form.editTextBuildingName.setText("Tower 2");
        form.editTextBuildingNumber.setText("2");
        form.editTextGeocode.setText("25.2,55.3");
        form.btnSave.performClick();
        // Saving with the telephone empty must stop at that field's error.
        assertEquals("Please fill this field.", form.editTextTelephone.getError().toString());
        form.editTextTelephone.setText("9000000599");
        form.btnSave.performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Delivering RESULT_OK to step two must reload the pickup locations, which now include the
        // new one.
        shadowOf(step2).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> TestSupport.items(step2.spinnerPickupLocation).equals(Arrays.asList("Kochi Warehouse", "Depot")));
    }

    @Test
    public void aCountryWithoutZonesClearsTheLocationsZone() throws Exception {
        AddLocationActivity form = Robolectric.setupActivity(AddLocationActivity.class);
        // Waits for the first country's zone before every request starts getting an empty list.
        TestSupport.waitFor(() -> form.Zoneid.equals("11"));
        TestSupport.answerAll(200, "[]");
        form.spinnerCountry.setSelection(1);
        TestSupport.waitFor(() -> TestSupport.items(form.spinnerState).isEmpty());
        // With no zones, Zoneid falls back to "0".
        assertEquals("0", form.Zoneid);
    }

    @Test
    public void failedRequestsRetryOnEachScreen() throws Exception {
        // Each screen is opened while the server is stopped and must fill its spinners once
        // retryOnNewServer has run.
        StoreServer.stop();
        AddProduct1Activity step1 = Robolectric.setupActivity(AddProduct1Activity.class);
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(() -> TestSupport.items(step1.spinnerSubCategory).size() == 2);
        StoreServer.stop();
        AddProduct2Activity step2 = openStep2();
        TestSupport.retryOnNewServer(2);
        TestSupport.waitFor(() -> TestSupport.items(step2.spinnerPickupLocation).size() == 1 && TestSupport.items(step2.spinnerStatus).size() == 3);
        StoreServer.stop();
        AddLocationActivity form = Robolectric.setupActivity(AddLocationActivity.class);
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(() -> TestSupport.items(form.spinnerState).size() == 2);
        // Afterwards no dialog that contains R.id.click may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.click) != null);
        }
    }
}
