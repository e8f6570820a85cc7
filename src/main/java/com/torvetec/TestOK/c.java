package com.torvetec.TestOK;

import com.valvolia.free.IFreeResultListener;

// Hands free-coin results of the paytask button to the test screen, which toasts them.
class c implements IFreeResultListener {

    private final TestActivity activity;

    c(TestActivity activity) {
        this.activity = activity;
    }

    public void onResult(int numberOfFreeCoin) {
        activity.onResult(numberOfFreeCoin);
    }
}
