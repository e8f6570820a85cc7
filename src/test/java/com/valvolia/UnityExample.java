/*
 * A single Robolectric test that walks through the Unity-facing static API on a plain Activity and
 * prints each result instead of asserting. onCreate runs first, then ads, billing, ranks, cloud
 * saves, achievements, social and tracking calls follow. The billing call needs its dialog's OK
 * button pressed and the main looper idled before the outcome is sent on.
 */
package com.valvolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays Unity's part: starts the SDK on an activity and makes a handful of calls; the Unity
 * stand-in prints each message the SDK sends back.
 * Run: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() {
        // A plain Activity is enough, since only onCreate is given the activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TorvetecFacade4Unity.onCreate(activity);
        // Only the length of the config data is printed, not its contents.
        System.out.println("GetConfData: " + TorvetecFacade4Unity.GetConfData().length() + " chars");
        System.out.println("GetLangCode: " + TorvetecFacade4Unity.GetLangCode() + ", GetCountryCode: "
                + TorvetecFacade4Unity.GetCountryCode());
        // Mode and position go in as ints; UnityTest shows them reported back to Unity as
        // "mode:pos".
        TorvetecFacade4Unity.ShowAd(1, 8);
        TorvetecFacade4Unity.HideAd(1);
        TorvetecFacade4Unity.DoBilling(7);
        // DoBilling shows a dialog with the outcome; the purchase result is sent on only after OK
        // is pressed and the looper idled.
        AlertDialog outcome = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("billing dialog: " + shadowOf(outcome).getMessage());
        outcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two players on the same tag, then a fetch of rows 0 to 10, so the reply lists both
        // ordered by score.
        TorvetecFacade4Unity.SetTorvetecRank("score", "ann", 120);
        TorvetecFacade4Unity.SetTorvetecRank("score", "bob", 300);
        TorvetecFacade4Unity.GetTorvetecRank("score", 0, 10, true);
        System.out.println("GetTorvetecRankTags: " + TorvetecFacade4Unity.GetTorvetecRankTags());
        // Saves under key 1 and then loads that key, so the load sends the same text back to
        // Unity.
        TorvetecFacade4Unity.SaveToCloud(1, "coins=40");
        TorvetecFacade4Unity.LoadFromCloud(1);
        TorvetecFacade4Unity.UnlockAchievement("first_race");
        TorvetecFacade4Unity.LoadAchievements();
        TorvetecFacade4Unity.MYW_SubmitScore(300, "won a race");
        System.out.println("MYW_GetHistoryBestScore: " + TorvetecFacade4Unity.MYW_GetHistoryBestScore());
        TorvetecFacade4Unity.TrackEvent("race", "finished", 1L);
    }
}
