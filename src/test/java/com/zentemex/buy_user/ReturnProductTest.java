/*
 * Robolectric tests for ReturnProductActivity. setUp starts StoreServer and fills every text field
 * with a valid return, so each test only has to choose the opened and reason radio buttons and the
 * policy checkbox before tapping save. Stored requests are read back through
 * StoreServer.rows("returns") to check the ids the form sent.
 */
package com.zentemex.buy_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentemex.R;
import com.zentemex.TestSupport;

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
public class ReturnProductTest {
    ReturnProductActivity form;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // setupActivity takes the activity through create, start and resume, so its views exist
        // before the fields are filled.
        form = Robolectric.setupActivity(ReturnProductActivity.class);
        form.editTextFirstName.setText("Anna");
        form.editTextLastName.setText("Thomas");
        form.editTextEmail.setText("anna@example.com");
        form.editTextTelephone.setText("9000000001");
        form.editTextOrderid.setText("9001");
        form.editTextProductName.setText("Silk Saree");
        form.editTextProductCode.setText("1");
        form.editTextQuantity.setText("1");
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    @Test
    public void aCompleteRequestIsStoredAndClosesTheForm() {
        // radioNo must send opened "0" and radioFaulty must send reason id "4", as the stored row
        // checks below.
        form.radioNo.performClick();
        form.radioFaulty.performClick();
        form.checkboxReturnpolicy.performClick();
        form.btnSave.performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals("Product return request added", ShadowToast.getTextOfLatestToast());
        // get(0) takes the first stored return, since the server is restarted for each test.
        Map<String, String> stored = StoreServer.rows("returns").get(0);
        assertEquals("4", stored.get("return_reason_id"));
        assertEquals("0", stored.get("opened"));
        assertEquals("9001", stored.get("order_id"));
    }

    @Test
    public void eachReasonSendsItsId() {
        form.radioYes.performClick();
        form.checkboxReturnpolicy.performClick();
        // buttons and ids are parallel arrays: the i-th button must set form.reason to the i-th
        // id, so radio_Faulty at index 3 gives "4".
        int[] buttons = {R.id.radio_Dead, R.id.radio_Received, R.id.radio_Order, R.id.radio_Faulty, R.id.radio_Other};
        String[] ids = {"1", "2", "3", "4", "5"};
        for (int i = 0; i < buttons.length; i++) {
            form.findViewById(buttons[i]).performClick();
            assertEquals(ids[i], form.reason);
        }
        // radioYes was clicked once before the loop and must still give productopened "1" after
        // all the reason clicks.
        assertEquals("1", form.productopened);
    }

    @Test
    public void missingChoicesOrFieldsSendNothing() {
        // A quantity of only a space counts as empty. Save then marks that field and shows a
        // separate toast for each missing choice.
        form.editTextQuantity.setText(" ");
        form.btnSave.performClick();
        assertEquals("Please fill this field.", form.editTextQuantity.getError().toString());
        assertTrue(ShadowToast.showedToast("Plaese select is the product is opened or not"));
        assertTrue(ShadowToast.showedToast("Plaese select the reason for return the product"));
        assertTrue(ShadowToast.showedToast("Plaese accept the return policy"));
        form.editTextQuantity.setText("1");
        form.radioNo.performClick();
        form.radioDead.performClick();
        form.btnSave.performClick();
        assertEquals("Plaese accept the return policy", ShadowToast.getTextOfLatestToast());
        // waitFor with an always-true condition still lets any stray request run before the check
        // that nothing was stored.
        TestSupport.waitFor(() -> true);
        assertTrue(StoreServer.rows("returns").isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aRefusedRequestKeepsTheFormOpen() {
        // The server refuses this order id and answers so that the form shows "Try again" instead
        // of storing the return.
        form.editTextOrderid.setText("12345");
        form.radioNo.performClick();
        form.radioDead.performClick();
        form.checkboxReturnpolicy.performClick();
        form.btnSave.performClick();
        TestSupport.waitFor(() -> "Try again".equals(ShadowToast.getTextOfLatestToast()));
        // Calling getProductData directly sends the request again. The second refusal gives the
        // second toast, and neither toast may be the success message.
        form.getProductData();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(ShadowToast.showedToast("Product return request added"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aFailedRequestRetries() throws Exception {
        StoreServer.stop();
        form.radioNo.performClick();
        form.radioOther.performClick();
        form.checkboxReturnpolicy.performClick();
        form.btnSave.performClick();
        // The save first fails against the stopped server; after retryOnNewServer(1) the form must
        // close and the stored return must carry reason "5" from radioOther.
        TestSupport.retryOnNewServer(1);
        TestSupport.waitFor(form::isFinishing);
        assertEquals("5", StoreServer.rows("returns").get(0).get("return_reason_id"));
    }
}
