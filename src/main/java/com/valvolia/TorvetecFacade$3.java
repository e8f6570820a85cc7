package com.valvolia;

import android.app.AlertDialog;

// Charges an item through the billing store and shows the outcome; the dialog's button reports it
// to the facade's payment listener.
class TorvetecFacade$3 implements Runnable {

    private final int billingId;
    final TorvetecFacade facade;

    TorvetecFacade$3(TorvetecFacade facade, int i) {
        this.facade = facade;
        billingId = i;
    }

    static TorvetecFacade access$0(TorvetecFacade$3 outer) {
        return outer.facade;
    }

    public void run() {
        boolean paid = facade.store.charge(billingId);
        AlertDialog.Builder alert = new AlertDialog.Builder(facade.context());
        alert.setTitle("Billing");
        alert.setMessage("Item " + billingId + (paid ? " is paid." : " is not paid."));
        alert.setCancelable(false);
        alert.setPositiveButton("OK", paid ? new TorvetecFacade$3$1(this, billingId)
                : new TorvetecFacade$3$3(this, billingId));
        alert.show();
    }
}
