package com.valvolia;

import android.content.DialogInterface;
import android.util.Log;

// Reports a successful billing to the facade's listener when the dialog button is clicked.
class TorvetecFacade$3$1 implements DialogInterface.OnClickListener {

    private final int billingId;
    final TorvetecFacade$3 outer;

    TorvetecFacade$3$1(TorvetecFacade$3 outer, int i) {
        this.outer = outer;
        billingId = i;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        Log.i("tag", "\ufffd???\ufffd\ufffd?\ufffd\ufffd??\ufffd?\ufffd?");
        if (TorvetecFacade.access$3(TorvetecFacade$3.access$0(outer)) != null)
            TorvetecFacade.access$3(TorvetecFacade$3.access$0(outer)).onSuccess(billingId);
    }
}
