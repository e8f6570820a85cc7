/*
 * Receives the count of free coins earned, reported on resume.
 */
package com.valvolia.free;

public interface IFreeResultListener {
    void onResult(int numberOfFreeCoin);
}
