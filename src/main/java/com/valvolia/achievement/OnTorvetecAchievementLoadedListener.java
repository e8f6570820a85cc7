/*
 * Callback that receives the player's achievements once the game service loads them.
 */
package com.valvolia.achievement;

public interface OnTorvetecAchievementLoadedListener {
    void onAchievementsLoaded(TorvetecAchievement[] achievements);
}
