/*
 * Callbacks for an ad shown, hidden, failed or clicked.
 */
package com.valvolia.ad;

public interface IAdListener {
    void onAdShow(Object... payload);

    void onAdHide(Object... payload);

    void onAdFailed(Object... payload);

    void onAdClick(Object... payload);
}
