/*
 * Shows a long toast listing the achievements handed to it. Each is printed by
 * TorvetecAchievement's toString as id, state and steps, so one unlocked achievement a1 with no
 * steps shows "Achievements : [a1 UNLOCKED 0]".
 */
package com.torvetec.TestOK;

import android.app.Activity;
import android.widget.Toast;

import com.valvolia.achievement.OnTorvetecAchievementLoadedListener;
import com.valvolia.achievement.TorvetecAchievement;

import java.util.Arrays;

// Toasts the loaded achievements on the test screen.
class AchievementToaster implements OnTorvetecAchievementLoadedListener {

    private final Activity activity;

    AchievementToaster(Activity activity) {
        this.activity = activity;
    }

    public void onAchievementsLoaded(TorvetecAchievement[] achievements) {
        Toast.makeText(activity, "Achievements : " + Arrays.toString(achievements), Toast.LENGTH_LONG).show();
    }
}
