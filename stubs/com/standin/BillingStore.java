package com.standin;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for the billing store: no item is paid unless a test's own call marks it paid.
 */
public class BillingStore {
    private final HashSet<Integer> paid = new HashSet<>();
    public final List<String> activityResults = new ArrayList<>();

    public void setPaid(int billingId) {
        paid.add(billingId);
    }

    public boolean charge(int billingId) {
        System.out.println("billing: charge item " + billingId);
        return isPurchased(billingId);
    }

    public boolean isPurchased(int billingId) {
        return paid.contains(billingId);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResults.add(requestCode + ":" + resultCode);
    }
}
