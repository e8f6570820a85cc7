package com.standin;

import com.valvolia.ad.IAd;
import com.valvolia.ad.IAdListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the ad network: shows one ad of each mode at a time and tells that ad's listener.
 */
public class AdNetwork {
    public final HashMap<IAd.AD_MODE, IAd.AD_POS> shown = new HashMap<>();
    private final HashMap<IAd.AD_MODE, IAdListener> listeners = new HashMap<>();
    public boolean paused;

    public void show(IAd.AD_MODE mode, IAd.AD_POS pos, IAdListener listener) {
        System.out.println("ad shown: " + mode + " at " + pos);
        shown.put(mode, pos);
        listeners.put(mode, listener);
        if (listener != null) listener.onAdShow(mode, pos);
    }

    public void hide(IAd.AD_MODE mode) {
        if (shown.remove(mode) == null) return;
        System.out.println("ad hidden: " + mode);
        IAdListener listener = listeners.remove(mode);
        if (listener != null) listener.onAdHide(mode);
    }

    public void pause(boolean paused) {
        this.paused = paused;
    }

    public void destroy() {
        for (IAd.AD_MODE mode : new ArrayList<>(shown.keySet())) hide(mode);
    }
}
