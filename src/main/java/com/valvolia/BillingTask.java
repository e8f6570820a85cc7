package com.valvolia;

import android.app.AlertDialog;

// Charges an item through the billing store and shows the outcome; the dialog's button reports it
// to the facade's payment listener.
class BillingTask implements Runnable {

    private final int billingId;
    final TorvetecFacade facade;

    BillingTask(TorvetecFacade facade, int billingId) {
        this.facade = facade;
        this.billingId = billingId;
    }

    public void run() {
        boolean paid = facade.store.charge(billingId);
        // This builds and shows a dialog, so it must run on the UI thread; doBilling posts it
        // there.
        AlertDialog.Builder alert = new AlertDialog.Builder(facade.context());
        alert.setTitle("Billing");
        alert.setMessage("Item " + billingId + (paid ? " is paid." : " is not paid."));
        // Not cancelable, so OK is the only way out and each charge reports at most one success or
        // cancel.
        alert.setCancelable(false);
        alert.setPositiveButton("OK", paid ? new BillingSuccessClickListener(this, billingId)
                : new BillingCancelClickListener(this, billingId));
        alert.show();
    }
}
