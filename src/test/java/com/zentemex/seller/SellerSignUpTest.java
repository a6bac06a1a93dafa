/*
 * Robolectric tests of seller registration against a StoreServer started for each test. open()
 * reaches the form through the sign-in screen's sign-up link and fills every text field, leaving
 * to each test the country, zone and plan spinners, filled by server requests, and the
 * return-policy box. The shared form field holds the activity between open() and the assertions,
 * and Zoneid and Planid are read from it as the ids the spinner selections produce. Tests poll
 * with TestSupport.waitFor because the lists and the register reply arrive asynchronously.
 */
package com.zentemex.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zentemex.TestSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class SellerSignUpTest {
    /**
     * Set by open(); each test calls open() before touching it.
     */
    SellerSignUpActivity form;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /**
     * Opens sign-up from the seller sign-in screen's button and fills every field but the
     * spinners and the policy.
     */
    void open(String password, String confirm, String email) {
        SellerLoginActivity login = Robolectric.setupActivity(SellerLoginActivity.class);
        login.textsignup.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        form = Robolectric.buildActivity(SellerSignUpActivity.class, intent).setup().get();
        form.editTextFirstName.setText("Lina");
        form.editTextLastName.setText("Joseph");
        form.etxtemail.setText(email);
        form.etxtpassword.setText(password);
        form.etxtpasswordconfirm.setText(confirm);
        form.editTextPhoneNumber.setText("9000000900");
        form.editStoreName.setText("Lina Wear");
        form.editTextStoreOwner.setText("Lina Joseph");
        form.editAddress.setText("Corniche Road");
        form.editPostalCode.setText("00001");
    }

    @Test
    public void aNewSellerRegistersAndSignsIn() {
        open("lina1234", "lina1234", "lina@example.com");
        // The zones of the first country and both plans must have loaded before any selection is
        // made, or a later reload could overwrite it.
        TestSupport.waitFor(() -> TestSupport.items(form.spinnerZone).equals(Arrays.asList("Kerala", "Karnataka"))
                && TestSupport.items(form.spinnerPlans).size() == 2);
        // Picks the second country without animation; the zone list must then reload with that
        // country's zones.
        form.spinnerCountry.setSelection(1, false);
        TestSupport.waitFor(() -> TestSupport.items(form.spinnerZone).equals(Arrays.asList("Dubai", "Sharjah")));
        form.spinnerZone.setSelection(1);
        form.spinnerPlans.setSelection(1);
        // The second zone and the second plan must give Zoneid "22" and Planid "2", the ids sent
        // with the registration.
        TestSupport.waitFor(() -> form.Zoneid.equals("22") && form.Planid.equals("2"));
        form.checkboxReturnpolicy.setChecked(true);
        // StoreServer's register refuses missing fields, a taken email and unknown country, zone
        // or plan ids, so success here shows every value arrived.
        form.btnCreate.performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals("Registation Successful", ShadowToast.getTextOfLatestToast());
        // The new account must then sign in through the full drawer path.
        SellerLoginActivity login = SellerLoginTest.signIn("lina@example.com", "lina1234");
        TestSupport.waitFor(login::isFinishing);
        // register appends the new seller after the seeded ones, so index 2 is expected to be the
        // new row, carrying the second country's id.
        assertEquals("2", StoreServer.rows("sellers").get(2).get("country_id"));
    }

    @Test
    public void signUpChecksItsFields() {
        // The confirmation differs by one character; each click below repairs the last fault and
        // expects the next one.
        open("lina1234", "lina1235", "lina@example.com");
        form.editPostalCode.setText("");
        form.btnCreate.performClick();
        assertEquals("Please fill this field.", form.editPostalCode.getError().toString());
        form.editPostalCode.setText("00001");
        form.btnCreate.performClick();
        assertEquals("Password Mismatch", form.etxtpasswordconfirm.getError().toString());
        form.etxtpasswordconfirm.setText("lina1234");
        form.etxtemail.setText("lina");
        form.btnCreate.performClick();
        assertEquals("Invalid Email Id", form.etxtemail.getError().toString());
        form.etxtemail.setText("lina@example.com");
        form.btnCreate.performClick();
        assertEquals("Please accept the return policy", ShadowToast.getTextOfLatestToast());
        // After the last refusal the form must still be open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aTakenEmailFails() {
        // Uses the seeded seller's email, which register refuses because a seller with that email
        // exists; the first zone "11" and plan "1" are awaited first so that only the email can
        // fail.
        open("meera1234", "meera1234", "meera@example.com");
        TestSupport.waitFor(() -> form.Zoneid.equals("11") && form.Planid.equals("1"));
        form.checkboxReturnpolicy.setChecked(true);
        form.btnCreate.performClick();
        TestSupport.waitFor(() -> "Registation failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aCountryWithoutZonesClearsTheZone() throws Exception {
        open("lina1234", "lina1234", "lina@example.com");
        TestSupport.waitFor(() -> form.Zoneid.equals("11"));
        // Set after the first zone list loaded, so the zone request for the newly chosen country
        // is expected to yield an empty list, and Zoneid must fall back to "0".
        TestSupport.answerAll(200, "[]");
        form.spinnerCountry.setSelection(1);
        TestSupport.waitFor(() -> TestSupport.items(form.spinnerZone).isEmpty());
        assertEquals("0", form.Zoneid);
    }

    @Test
    public void failedListsRetry() throws Exception {
        StoreServer.stop();
        open("lina1234", "lina1234", "lina@example.com");
        // Both spinners must refill once a server is back, so each request that failed while it
        // was down has to be retried.
        TestSupport.retryOnNewServer(2);
        TestSupport.waitFor(() -> TestSupport.items(form.spinnerZone).size() == 2 && TestSupport.items(form.spinnerPlans).size() == 2);
    }
}
