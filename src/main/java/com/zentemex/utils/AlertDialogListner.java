/*
 * Callback pair that receives which button or cancel action closed a dialog.
 */
package com.zentemex.utils;

public interface AlertDialogListner
{
    void onCancel();
    void onSubmit();
}
