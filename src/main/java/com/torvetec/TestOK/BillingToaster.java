/*
 * Shows a short toast for every billing callback. Outcomes show the item id and the extra values,
 * and the start report shows whether billing is supported, which the facade sends as soon as the
 * callback is set.
 */
package com.torvetec.TestOK;

import android.app.Activity;
import android.widget.Toast;

import com.valvolia.fee.IPaymentResult;

import java.util.Arrays;

// Toasts each billing outcome on the test screen.
class BillingToaster implements IPaymentResult {

    private final Activity activity;

    BillingToaster(Activity activity) {
        this.activity = activity;
    }

    private void toast(String outcome, int id, Object... payload) {
        // Arrays.toString prints the varargs. With none, as the dialog listeners send them,
        // onCancel(5) shows "Billing cancel : 5 []".
        Toast.makeText(activity, outcome + " : " + id + " " + Arrays.toString(payload), Toast.LENGTH_SHORT).show();
    }

    public void onTimesOut(int id, Object... payload) {
        toast("Billing times out", id, payload);
    }

    public void onSuccess(int id, Object... payload) {
        toast("Billing success", id, payload);
    }

    public void onStartComplete(boolean isSuccess) {
        Toast.makeText(activity, "Billing supported : " + isSuccess, Toast.LENGTH_SHORT).show();
    }

    public void onFailure(int id, Object... payload) {
        toast("Billing failure", id, payload);
    }

    public void onCancel(int id, Object... payload) {
        toast("Billing cancel", id, payload);
    }
}
