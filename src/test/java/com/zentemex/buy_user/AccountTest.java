/*
 * Drives the buyer sign-in, cart, forgotten-password and change-password screens under
 * Robolectric. Each test runs against a freshly seeded store server started before it and stopped
 * after it. Static helpers type into fields and press submit, and the tests then wait on the main
 * looper for Volley replies. They check field errors, toasts, UserSingleton state, the saved user
 * and the next started activity. The last test stops the server before each request, so a retry
 * dialog appears, and then retries against a new server.
 */
package com.zentemex.buy_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zentemex.R;
import com.zentemex.TestSupport;
import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;
import com.zentemex.zentemex.CloathfarmApplication;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import store.StoreServer;

/**
 * Buyer sign-in, cart, forgotten password and new password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh seeded server on a free port, so changes made by one test, such
        // as a new password, do not carry into the next.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /**
     * Returns the field so callers can read its error after submitting. An unknown id makes
     * findViewById return null and setText throw.
     */
    static EditText type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.setText(text);
        return field;
    }

    /**
     * Only presses submit; the network reply arrives later, so callers wait on the looper before
     * checking the outcome.
     */
    static LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.etxtemail, email);
        type(login, R.id.etxtpassword, password);
        login.findViewById(R.id.btnsubmit).performClick();
        return login;
    }

    @Test
    public void signInKeepsAndSavesTheBuyer() {
        LoginActivity login = signIn("anna@example.com", "anna1234");
        // The login screen finishes once the server accepts the credentials. The assertions then
        // check both the in-memory UserSingleton and the copy the application saved.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("Anna", UserSingleton.getInstance().getUser().getFirstname());
        assertEquals(1, UserSingleton.getInstance().getIdUser());
        assertTrue(UserSingleton.getInstance().isRegistred());
        User saved = ((CloathfarmApplication) RuntimeEnvironment.getApplication()).restoreLastLoginedUser();
        assertEquals("Anna", saved.getFirstname());
        assertEquals(1, saved.getuser_id());
    }

    @Test
    public void signInChecksItsFieldsAndThePassword() {
        LoginActivity login = signIn("", "");
        // Empty fields are rejected locally without a request, so their errors can be read at once
        // without waiting.
        assertEquals("Please fill this field.", ((EditText) login.findViewById(R.id.etxtemail)).getError().toString());
        assertEquals("Please fill this field.", ((EditText) login.findViewById(R.id.etxtpassword)).getError().toString());
        login = signIn("anna.example.com", "anna1234");
        assertEquals("Invalid Email Id", ((EditText) login.findViewById(R.id.etxtemail)).getError().toString());
        login = signIn("anna@example.com", "wrong");
        // A wrong password does reach the server. The toast is the only sign of the failure, and
        // the screen must stay open.
        TestSupport.waitFor(() -> "Invalid Email or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        login.findViewById(R.id.textForgetPassword).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartListsTheSignedInBuyersProducts() {
        // Buyer 1's seeded cart holds two products, and each row shows a name and a price, which
        // makes four texts.
        UserSingleton.getInstance().setUser(HomeTest.anna(), true, 1);
        ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
        View list = cart.findViewById(R.id.productlist);
        TestSupport.waitFor(() -> TestSupport.texts(list).size() == 4);
        assertEquals(Arrays.asList("Silk Saree", "2499.00", "Linen Shirt", "1299.00"), TestSupport.texts(list));
    }

    @Test
    public void anEmptyCartSaysSo() {
        // Buyer 2 has nothing in the seeded cart, so the screen shows a toast instead of rows.
        UserSingleton.getInstance().setUser(HomeTest.anna(), true, 2);
        Robolectric.setupActivity(ShoppingCartActivity.class);
        TestSupport.waitFor(() -> "Cart is empty".equals(ShadowToast.getTextOfLatestToast()));
    }

    static ForgotPasswordActivity sendCode(String email) {
        ForgotPasswordActivity forgot = Robolectric.setupActivity(ForgotPasswordActivity.class);
        type(forgot, R.id.editTextEmail, email);
        forgot.findViewById(R.id.btnSend).performClick();
        return forgot;
    }

    @Test
    public void theMailedCodeOpensChangePassword() {
        ForgotPasswordActivity forgot = sendCode("anna@example.com");
        View codeForm = forgot.findViewById(R.id.linearLayout);
        TestSupport.waitFor(() -> codeForm.getVisibility() == View.VISIBLE);
        // The code is read from the activity's otp field rather than from mail, then typed back
        // in.
        type(forgot, R.id.editTextVerify, forgot.otp);
        forgot.findViewById(R.id.btnVerify).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
        // A correct code also puts the matching buyer's id, 1, into UserSingleton.
        assertEquals(1, UserSingleton.getInstance().getIdUser());
    }

    @Test
    public void forgotPasswordRejectsAWrongCodeAndAnUnknownEmail() {
        ForgotPasswordActivity forgot = sendCode("anna@example.com");
        TestSupport.waitFor(() -> forgot.otp != null);
        // Picks a code that surely differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        EditText code = type(forgot, R.id.editTextVerify, "000000".equals(forgot.otp) ? "111111" : "000000");
        forgot.findViewById(R.id.btnVerify).performClick();
        assertEquals("Incorrect code", code.getError().toString());
        // A wrong code must not start any next screen.
        assertNull(shadowOf(forgot).getNextStartedActivity());
        sendCode("nobody@example.com");
        TestSupport.waitFor(() -> "No account with this email address".equals(ShadowToast.getTextOfLatestToast()));
        // Malformed and blank emails are caught locally; a single space gets the required message,
        // not the invalid one.
        assertEquals("Invalid Email Id!", sendCode("nobody").editTextEmail.getError().toString());
        assertEquals("Email Id is required !", sendCode(" ").editTextEmail.getError().toString());
    }

    static ChangePasswordActivity changePassword(String password, String confirm) {
        ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
        type(change, R.id.etxtpassword, password);
        type(change, R.id.etxtpasswordconfirm, confirm);
        change.findViewById(R.id.btnsubmit).performClick();
        return change;
    }

    @Test
    public void theNewPasswordSignsTheBuyerIn() {
        // Makes buyer 1 the account whose password changes. The sign-in below shows the server
        // stored the new password for that account.
        UserSingleton.getInstance().setUser(HomeTest.anna(), true, 1);
        ChangePasswordActivity change = changePassword("fresh555", "fresh555");
        TestSupport.waitFor(change::isFinishing);
        LoginActivity login = signIn("anna@example.com", "fresh555");
        TestSupport.waitFor(login::isFinishing);
    }

    @Test
    public void changePasswordChecksEmptyAndMismatchedFields() {
        ChangePasswordActivity change = changePassword("", "");
        assertEquals("Please fill this field.", change.etxtpassword.getError().toString());
        assertEquals("Please fill this field.", change.etxtpasswordconfirm.getError().toString());
        change = changePassword("fresh555", "fresh556");
        // A mismatch is reported only on the confirm field, and the screen stays open.
        assertEquals("Password Mismatch", change.etxtpasswordconfirm.getError().toString());
        assertFalse(change.isFinishing());
    }

    @Test
    public void failedRequestsRetry() throws Exception {
        // Buyer 1 must be set for the cart and password steps later in this test.
        UserSingleton.getInstance().setUser(HomeTest.anna(), true, 1);
        // With the server down, each request fails. retryOnNewServer waits for one retry dialog,
        // starts a new seeded server and taps retry, which must resend the same request.
        StoreServer.stop();
        LoginActivity login = signIn("anna@example.com", "anna1234");
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(login::isFinishing);
        StoreServer.stop();
        View list = Robolectric.setupActivity(ShoppingCartActivity.class).findViewById(R.id.productlist);
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(() -> TestSupport.texts(list).size() == 4);
        StoreServer.stop();
        View codeForm = sendCode("anna@example.com").findViewById(R.id.linearLayout);
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(() -> codeForm.getVisibility() == View.VISIBLE);
        StoreServer.stop();
        ChangePasswordActivity change = changePassword("fresh555", "fresh555");
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(change::isFinishing);
    }
}
