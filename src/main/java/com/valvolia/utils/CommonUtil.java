/*
 * Each call reads the facade's activity at call time and posts the work to its UI thread,
 * returning before anything shows.
 */
package com.valvolia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvolia.TorvetecFacade;

/**
 * Toasts and dialogs that may be asked for from any thread; they are shown on the UI thread of the
 * SDK's activity.
 */
public class CommonUtil {

    public static void Toast(final String msg, final boolean isLong) {
        // Needs the facade to have been initialised, since the activity comes from its last init.
        final Activity activity = TorvetecFacade.Instance().context();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void ShowAlertDialog(final String title, final String message,
            final String neutralButton, final String negativeButton,
            final String positiveButton, final boolean cancelable) {
        final Activity activity = TorvetecFacade.Instance().context();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                // With cancelable false, back presses and outside taps do not close the dialog.
                alert.setTitle(title).setMessage(message).setCancelable(cancelable);
                // Buttons with null or empty text are left out; each has no listener, so a click
                // only dismisses the dialog.
                if (!TextUtils.isEmpty(neutralButton)) alert.setNeutralButton(neutralButton, null);
                if (!TextUtils.isEmpty(negativeButton)) alert.setNegativeButton(negativeButton, null);
                if (!TextUtils.isEmpty(positiveButton)) alert.setPositiveButton(positiveButton, null);
                alert.show();
            }
        });
    }
}
