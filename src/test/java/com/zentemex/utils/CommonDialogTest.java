/*
 * Robolectric tests of CommonDialog's alert and toast, hosted by a HomeSellerActivity. The
 * anonymous listener records each callback in calls, so a test can check that one click or one
 * cancel gives exactly one callback. show() opens an alert and returns ShadowDialog's latest
 * dialog. CommonDialog keeps a static isErrorDialogShowing flag that stops a second alert while
 * one is up; setUp resets it and onlyOneDialogShowsAtATime exercises it.
 */
package com.zentemex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zentemex.R;
import com.zentemex.seller.HomeSellerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    Activity activity;
    /**
     * JUnit makes a new test instance for each test method, so the list starts empty in every
     * test.
     */
    List<String> calls = new ArrayList<>();
    AlertDialogListner listener = new AlertDialogListner() {
        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onSubmit() {
            calls.add("submit");
        }
    };

    @Before
    public void setUp() {
        // The flag is static and outlives a test's dialogs; a new app process starts with it false.
        CommonDialog.isErrorDialogShowing = false;
        activity = Robolectric.setupActivity(HomeSellerActivity.class);
    }

    /**
     * Cancels like the back key; the cancel listener runs from the main looper.
     */
    static void back(Dialog dialog) {
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * When an alert is already up, no new dialog is made and this returns the earlier one, which
     * lets onlyOneDialogShowsAtATime compare instances.
     */
    Dialog show(String cancel, String action) {
        CommonDialog.showAlertWithMessages(activity, cancel, action, "Delete it?", listener);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheMessageAndCallsSubmitOnce() {
        Dialog dialog = show("No", "Yes");
        assertEquals("Delete it?", ((TextView) dialog.findViewById(R.id.textViewMyalertDialogMessage)).getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.textViewMyalertDialogCancel)).getText().toString());
        dialog.findViewById(R.id.textViewMyalertDialogAction).performClick();
        // The action click must both dismiss the dialog and report submit once.
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());
        assertEquals("submit", calls.get(0));
    }

    @Test
    public void cancelButtonAndBackKeyCallCancelOnce() {
        show("No", "Yes").findViewById(R.id.textViewMyalertDialogCancel).performClick();
        assertEquals(1, calls.size());
        // The cancel click closed the first dialog, so a new one opens here; cancelling it like
        // the back key must add a second "cancel".
        back(show("No", "Yes"));
        assertEquals(2, calls.size());
        assertEquals("cancel", calls.get(1));
    }

    @Test
    public void emptyTitlesHideTheirButtons() {
        // An empty cancel title and a null action title both hide their view.
        Dialog dialog = show("", null);
        assertEquals(View.GONE, dialog.findViewById(R.id.textViewMyalertDialogCancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.textViewMyalertDialogAction).getVisibility());
        back(dialog);
    }

    @Test
    public void onlyOneDialogShowsAtATime() {
        Dialog first = show("No", "Yes");
        // While the first dialog is up, a second call must return that same dialog.
        assertSame(first, show("Later", "Now"));
        back(first);
        Dialog second = show("Later", "Now");
        // Cancelling cleared the flag, so this call opens a new dialog.
        assertTrue(second != first);
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing, not only cancelling, must also clear the flag, as the next call opens yet
        // another dialog.
        second.dismiss();
        assertTrue(show("Later", "Now") != second);
        back(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showToastShowsTheText() {
        CommonDialog.showToast(activity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
