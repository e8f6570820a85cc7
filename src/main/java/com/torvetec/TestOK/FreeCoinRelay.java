package com.torvetec.TestOK;

import com.valvolia.free.IFreeResultListener;

// Hands free-coin results of the paytask button to the test screen, which toasts them.
class FreeCoinRelay implements IFreeResultListener {

    private final TestActivity activity;

    FreeCoinRelay(TestActivity activity) {
        this.activity = activity;
    }

    public void onResult(int numberOfFreeCoin) {
        // Forwards the count unchanged; the facade's onResume reports only counts above zero.
        activity.onResult(numberOfFreeCoin);
    }
}
