package com.valvolia;

import android.app.Activity;
import android.content.Intent;

import com.valvolia.achievement.OnTorvetecAchievementLoadedListener;

/**
 * The game service behind the facade: sign-in, leaderboards, achievements and saved games.
 */
public interface ITorvetecService {
    /**
     * The facade creates an implementation only when the hasGoogleService flag is set; otherwise
     * getTorvetecService returns null.
     */
    void startResolutionForResult(Activity activity, int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isSignedIn();

    void signOut();

    void submitScore(String leaderboardId, long score);

    /** Shows one leaderboard, or all of them when leaderboardId is null. */
    void showLeaderboards(String leaderboardId);

    void unlockAchievement(String achievementId);

    void revealAchievement(String achievementId);

    void incrementAchievement(String achievementId, int numSteps);

    void loadAchievements(OnTorvetecAchievementLoadedListener listener);

    void showAchievements();

    void saveToCloud(int keyNum, String data);

    /** The saved data, or null when nothing is saved under keyNum. */
    String loadFromCloud(int keyNum);

    /**
     * Called through the facade's onStart and onStop, which skip a missing service.
     */
    void onStart();

    void onStop();
}
