/*
 * Shows short toasts and a custom two-button alert dialog, reporting the user's choice through an
 * AlertDialogListner. The static flag isErrorDialogShowing is shared by all callers, so only one
 * alert can be up at a time. It is set just before show() and cleared by each close path: the
 * buttons, the back-key cancel and window detachment.
 */
package com.zentemex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zentemex.R;

public class CommonDialog {

    /**
     * While true, showAlertWithMessages returns without showing anything, so a second alert is
     * dropped and its listener is never called.
     */
    static boolean isErrorDialogShowing = false;

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }


////---iOS Dialog
    public static void showAlertWithMessages(Context context, String strCancelTitle, String strActionTitle, String message, final AlertDialogListner listner)
    {
        // A call made while another alert is open is ignored silently.
        if(!isErrorDialogShowing)
        {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_alert_ios);
            dialog.setCanceledOnTouchOutside(false);
            // The back key cancels the dialog and runs the cancel listener, but touches outside
            // the dialog do not close it.
            dialog.setCancelable(true);

            TextView txtMessage = (TextView) dialog.findViewById(R.id.textViewMyalertDialogMessage);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.textViewMyalertDialogCancel);
            TextView btnSubmit = (TextView) dialog.findViewById(R.id.textViewMyalertDialogAction);

            // The regex "" matches only an empty string, so a null or empty title hides the
            // button. If both titles are empty, only the back key can close the dialog.
            if (strCancelTitle == null || strCancelTitle.matches("")) {
                btnCancel.setVisibility(View.GONE);
            } else {
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setText(strCancelTitle);
            }

            if (strActionTitle == null || strActionTitle.matches("")) {
                btnSubmit.setVisibility(View.GONE);
            } else {
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText(strActionTitle);
            }

            txtMessage.setText(message);

            // dismiss() does not run the OnCancelListener, so onCancel is reported once here and
            // not a second time below. The listener must be non-null for every close path.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    listner.onCancel();
                    isErrorDialogShowing = false;
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    dialog.dismiss();
                    listner.onSubmit();
                    isErrorDialogShowing = false;

                }
            });
            // Runs only for a cancel, such as the back key, which also dismisses the dialog.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listner.onCancel();
                    isErrorDialogShowing = false;
                }
            });
            // Its window goes with any dismiss and with a destroyed activity, so the flag clears
            // however the dialog closes.
            dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    isErrorDialogShowing = false;
                }
            });
            // The flag is set before show() so that a call made during showing is already blocked.
            isErrorDialogShowing = true;
            dialog.show();
        }
    }
}
