package com.standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.valvolia.ITorvetecService;
import com.valvolia.achievement.OnTorvetecAchievementLoadedListener;
import com.valvolia.achievement.TorvetecAchievement;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Stand-in for the game service: signs in through a resolution round trip, and keeps the scores,
 * achievements and saved games it is given.
 */
public class GameService implements ITorvetecService {
    public static final String SIGN_IN = "com.standin.games.SIGN_IN";

    private final Activity activity;
    private int resolutionRequest = -1;
    private boolean signedIn;
    public boolean connected;
    private final TreeMap<String, Long> scores = new TreeMap<>();
    private final LinkedHashMap<String, TorvetecAchievement> achievements = new LinkedHashMap<>();
    private final HashMap<Integer, String> saved = new HashMap<>();

    public GameService(Activity activity) {
        this.activity = activity;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        resolutionRequest = requestCode;
        activity.startActivityForResult(new Intent(SIGN_IN), requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == resolutionRequest) signedIn = resultCode == Activity.RESULT_OK;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void signOut() {
        signedIn = false;
    }

    public void submitScore(String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) scores.put(leaderboardId, score);
    }

    public void showLeaderboards(String leaderboardId) {
        show("Leaderboards", leaderboardId == null ? scores : leaderboardId + "=" + scores.get(leaderboardId));
    }

    private TorvetecAchievement achievement(String achievementId) {
        if (!achievements.containsKey(achievementId)) {
            achievements.put(achievementId, new TorvetecAchievement(achievementId));
        }
        return achievements.get(achievementId);
    }

    public void unlockAchievement(String achievementId) {
        achievement(achievementId).state = TorvetecAchievement.UNLOCKED;
    }

    public void revealAchievement(String achievementId) {
        TorvetecAchievement achievement = achievement(achievementId);
        if (achievement.state.equals(TorvetecAchievement.HIDDEN)) achievement.state = TorvetecAchievement.REVEALED;
    }

    public void incrementAchievement(String achievementId, int numSteps) {
        achievement(achievementId).steps += numSteps;
    }

    public void loadAchievements(OnTorvetecAchievementLoadedListener listener) {
        listener.onAchievementsLoaded(achievements.values().toArray(new TorvetecAchievement[0]));
    }

    public void showAchievements() {
        show("Achievements", achievements.values());
    }

    public void saveToCloud(int keyNum, String data) {
        saved.put(keyNum, data);
    }

    public String loadFromCloud(int keyNum) {
        return saved.get(keyNum);
    }

    public void onStart() {
        connected = true;
    }

    public void onStop() {
        connected = false;
    }

    private void show(String title, Object content) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(String.valueOf(content))
                .setPositiveButton("OK", null).show();
    }
}
