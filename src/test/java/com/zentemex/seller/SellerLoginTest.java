/*
 * Robolectric tests of seller sign-in, its field checks, forgotten password, code verification and
 * retry, against a StoreServer started before each test and stopped after it. signIn follows the
 * app's own path: it opens the buyer home, clicks the drawer row that starts seller sign-in,
 * builds that screen from the captured intent, then hands it to submit. SellerHomeTest and
 * SellerSignUpTest reuse these package-private helpers. A sign-in counts as successful when the
 * screen finishes, which happens only after the merchant_login reply, so tests poll with
 * TestSupport.waitFor.
 */
package com.zentemex.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zentemex.R;
import com.zentemex.TestSupport;
import com.zentemex.buy_user.HomeBuyUserActivity;
import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class SellerLoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /**
     * The signed-in seller of the seed: Meera, whose store is 51.
     */
    static void signInMeera() {
        // Gson fills only the three fields named in the JSON; store_id is a string, matching the
        // "51" that getStore_id returns after a real sign-in.
        User meera = new Gson().fromJson("{\"user_id\":501,\"firstname\":\"Meera\",\"store_id\":\"51\"}", User.class);
        UserSingleton.getInstance().setUser(meera, true, 501);
    }

    /**
     * Opens seller sign-in from the buyer drawer's Seller entry and submits the credentials.
     */
    static SellerLoginActivity signIn(String email, String password) {
        HomeBuyUserActivity home = Robolectric.setupActivity(HomeBuyUserActivity.class);
        ListView entries = home.findViewById(R.id.drawerList);
        // Position 2 and id 2 select the third drawer row; its click must start an activity, whose
        // intent is captured so the sign-in screen is built as the app itself would launch it.
        entries.performItemClick(null, 2, 2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return submit(Robolectric.buildActivity(SellerLoginActivity.class, intent).setup().get(), email, password);
    }

    /**
     * Works on any built sign-in screen and returns that same activity, so callers can read field
     * errors or wait on isFinishing; aFailedSignInRetries uses it to skip the drawer.
     */
    static SellerLoginActivity submit(SellerLoginActivity login, String email, String password) {
        login.etxtemail.setText(email);
        login.etxtpassword.setText(password);
        login.btnsubmit.performClick();
        return login;
    }

    @Test
    public void signInOpensTheSellerHome() {
        SellerLoginActivity login = signIn("meera@example.com", "meera1234");
        // The reply comes back after a network round trip, so the test waits for the screen to
        // finish before it checks the started home screen and the stored user.
        TestSupport.waitFor(login::isFinishing);
        assertEquals(HomeSellerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // StoreServer's login answers with the seller row, minus the password, under "objects";
        // the app is expected to keep its store_id and user id from it.
        assertEquals("51", UserSingleton.getInstance().getUser().getStore_id());
        assertEquals(501, UserSingleton.getInstance().getIdUser());
    }

    @Test
    public void signInChecksItsFieldsAndThePassword() {
        // An empty email and a password of one space both get the fill-in error, so a blank value
        // counts as empty.
        SellerLoginActivity login = signIn("", " ");
        assertEquals("Please fill this field.", login.etxtemail.getError().toString());
        assertEquals("Please fill this field.", login.etxtpassword.getError().toString());
        assertEquals("Invalid Email Id", signIn("meera", "meera1234").etxtemail.getError().toString());
        // A wrong password gets StoreServer's "failed" status; the screen must show the toast and
        // stay open.
        login = signIn("meera@example.com", "wrong");
        TestSupport.waitFor(() -> "Invalid Email or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordMailsTheSeller() {
        // Empty fields here only open the screen; the click sets field errors and the test moves
        // on to the forgot-password link.
        SellerLoginActivity login = signIn("", "");
        login.textForgetPassword.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.editTextEmail);
        // Submitting the dialog with no email must set an error on its field.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter email id", email.getError().toString());
        email.setText("meera@example.com");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // StoreServer answers forgotpassword with a true status only when a seller has that email,
        // so this toast depends on the seeded seller.
        TestSupport.waitFor(() -> "Please open your email and verify".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRightCodeVerifiesTheSeller() {
        SellerLoginActivity login = signIn("", "");
        // Opens the verify dialog directly with the seller id "501" and the expected code "4321";
        // a wrong code is then refused by the dialog itself.
        login.dialogueVerify("501", "4321");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.editTextVerify);
        code.setText("1234");
        dialog.findViewById(R.id.btnVerify).performClick();
        assertEquals("Incorrect code", code.getError().toString());
        code.setText("4321");
        dialog.findViewById(R.id.btnVerify).performClick();
        TestSupport.waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        // After the right code the app calls verifyotp, which marks the seller row with that user
        // id as verified; row 0 of the seeded sellers table is expected to be that seller.
        assertEquals("1", StoreServer.rows("sellers").get(0).get("verified"));
    }

    @Test
    public void aFailedSignInRetries() throws Exception {
        // Stopping the server first makes the initial sign-in request fail; the screen can finish
        // only if the app resends the request after retryOnNewServer brings a server back.
        StoreServer.stop();
        SellerLoginActivity login = submit(Robolectric.setupActivity(SellerLoginActivity.class), "meera@example.com", "meera1234");
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(login::isFinishing);
    }
}
