/*
 * Billing outcomes by item id with optional extra values, plus the billing support report.
 */
package com.valvolia.fee;

public interface IPaymentResult {
    void onTimesOut(int id, Object... payload);

    void onSuccess(int id, Object... payload);

    void onStartComplete(boolean isSuccess);

    void onFailure(int id, Object... payload);

    void onCancel(int id, Object... payload);
}
