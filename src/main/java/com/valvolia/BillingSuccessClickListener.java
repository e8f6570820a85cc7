package com.valvolia;

import android.content.DialogInterface;
import android.util.Log;

// Reports a successful billing to the facade's listener when the dialog button is clicked.
class BillingSuccessClickListener implements DialogInterface.OnClickListener {

    private final int billingId;
    final BillingTask task;

    BillingSuccessClickListener(BillingTask task, int billingId) {
        this.task = task;
        this.billingId = billingId;
    }

    public void onClick(DialogInterface dialog, int which) {
        Log.i("tag", "\ufffd???\ufffd\ufffd?\ufffd\ufffd??\ufffd?\ufffd?");
        // Reports with an empty payload; a listener set after the dialog appeared still receives
        // it, and with none the click only logs.
        if (task.facade.paymentResult != null)
            task.facade.paymentResult.onSuccess(billingId);
    }
}
