/*
 * Robolectric tests for SellerAccountInformationActivity, which loads the signed-in seller's
 * profile, countries, zones and plans and saves edits back. openLoaded opens the form, waits until
 * the first name and all three spinners show the expected values and Zoneid matches the selected
 * zone, then cancels pending "getzones" requests. Tests then edit and save, and reopen the form
 * through openLoaded to read the stored values back.
 */
package com.zentemex.seller;

import static org.junit.Assert.assertEquals;

import com.zentemex.TestSupport;
import com.zentemex.utils.MyVolleySingleton;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class SellerAccountTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        SellerLoginTest.signInMeera();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    static SellerAccountInformationActivity openLoaded(String firstname, String country, String zone, String plan) {
        SellerAccountInformationActivity form = Robolectric.setupActivity(SellerAccountInformationActivity.class);
        // Requiring Zoneid to equal the id at the zone spinner's selected position shows that the
        // zone listener ran for the loaded selection, not only that the spinner displays it.
        TestSupport.waitFor(() -> form.editTextFirstName.getText().toString().equals(firstname)
                && country.equals(form.spinnerCountry.getSelectedItem()) && zone.equals(form.spinnerZone.getSelectedItem())
                && plan.equals(form.spinnerPlans.getSelectedItem()) && form.Zoneid.equals(form.zones.get(form.spinnerZone.getSelectedItemPosition()).getZone_id()));
        // Robolectric's setSelection calls the listener itself, so a profile that lands after the
        // countries sends the saved country's zone lookup twice; the late copy must not land after
        // a later pick.
        MyVolleySingleton.getInstance(form).cancelPendingRequests("getzones");
        return form;
    }

    @Test
    public void editedAccountReadsBackChanged() {
        SellerAccountInformationActivity form = openLoaded("Meera", "India", "Kerala", "Basic");
        assertEquals("Meera Boutique", form.editStoreName.getText().toString());
        assertEquals("meera@example.com", form.etxtemail.getText().toString());
        form.editTextFirstName.setText("Meenakshi");
        // Index 1 is "United Arab Emirates", whose zones load with "Dubai" first, id 21.
        form.spinnerCountry.setSelection(1, false);
        TestSupport.waitFor(() -> "Dubai".equals(form.spinnerZone.getSelectedItem()) && form.Zoneid.equals("21"));
        // Zone index 1 is "Sharjah" with id 22, and plan index 1 is "Premium" with plan id 2, as
        // the reopen at the end checks.
        form.spinnerZone.setSelection(1);
        form.spinnerPlans.setSelection(1);
        TestSupport.waitFor(() -> form.Zoneid.equals("22") && form.Planid.equals("2"));
        form.btnCreate.performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals("Your account has been successfully updated", ShadowToast.getTextOfLatestToast());
        // Reopening loads the profile from the server again, so these expected values show that
        // the update was stored.
        openLoaded("Meenakshi", "United Arab Emirates", "Sharjah", "Premium");
    }

    @Test
    public void uploadTaskSendsTheSameUpdate() {
        SellerAccountInformationActivity form = openLoaded("Meera", "India", "Kerala", "Basic");
        form.editTextStoreOwner.setText("M. Nair");
        // Runs Upload directly instead of tapping save. The stored row must show the new owner and
        // keep zone 11.
        form.new Upload().execute();
        TestSupport.waitFor(form::isFinishing);
        // get(0) takes the first stored seller row.
        Map<String, String> meera = StoreServer.rows("sellers").get(0);
        assertEquals("M. Nair", meera.get("storeowner"));
        assertEquals("11", meera.get("zone_id"));
    }

    @Test
    public void aCountryWithoutZonesClearsTheZone() throws Exception {
        SellerAccountInformationActivity form = openLoaded("Meera", "India", "Kerala", "Basic");
        TestSupport.answerAll(200, "[]");
        form.spinnerCountry.setSelection(1);
        TestSupport.waitFor(() -> TestSupport.items(form.spinnerZone).isEmpty());
        assertEquals("0", form.Zoneid);
    }

    @Test
    public void aProfileOfNullSaysNoData() throws Exception {
        // A profile array that holds only null must make the form show "No data found" in the
        // first-name field.
        TestSupport.answerAll(200, "[null]");
        SellerAccountInformationActivity form = Robolectric.setupActivity(SellerAccountInformationActivity.class);
        TestSupport.waitFor(() -> form.editTextFirstName.getText().toString().equals("No data found"));
    }

    @Test
    public void failedRequestsRetry() throws Exception {
        StoreServer.stop();
        SellerAccountInformationActivity form = Robolectric.setupActivity(SellerAccountInformationActivity.class);
        // The form's start-up requests fail against the stopped server; after retryOnNewServer(3)
        // it must still end with "Kerala" and "Basic" selected.
        TestSupport.retryOnNewServer(3);
        TestSupport.waitFor(() -> "Kerala".equals(form.spinnerZone.getSelectedItem()) && "Basic".equals(form.spinnerPlans.getSelectedItem()));
    }
}
