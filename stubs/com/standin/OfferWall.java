package com.standin;

import android.app.Activity;

/**
 * Stand-in for the offer wall: coins are credited by its caller, as the offer wall's server would.
 */
public class OfferWall {
    public boolean open;
    private int earned;

    public void show(Activity activity) {
        System.out.println("offer wall opened over " + activity.getLocalClassName());
        open = true;
    }

    public void credit(int coins) {
        earned += coins;
    }

    /** The coins earned since the last call. */
    public int takeEarned() {
        int coins = earned;
        earned = 0;
        return coins;
    }
}
