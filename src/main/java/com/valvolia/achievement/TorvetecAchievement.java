package com.valvolia.achievement;

/**
 * One achievement of the player as the game service holds it.
 */
public class TorvetecAchievement {
    public static final String HIDDEN = "HIDDEN", REVEALED = "REVEALED", UNLOCKED = "UNLOCKED";

    public final String id;
    /**
     * Starts as HIDDEN; state holds one of the three constants above.
     */
    public String state = HIDDEN;
    public int steps;

    public TorvetecAchievement(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // E.g. "a1 HIDDEN 0".
        return id + " " + state + " " + steps;
    }
}
