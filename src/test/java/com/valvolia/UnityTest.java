/*
 * Robolectric tests of the static TorvetecFacade4Unity bridge as a Unity game would use it. Before
 * each test the static message list is cleared, a fresh plain activity is built and passed to
 * onCreate, and the facade singleton is fetched. Each test calls bridge methods, then checks the
 * message sent back through UnityPlayer (found with sent), the latest dialog or toast, or state
 * recorded by the facade's collaborators. Dialog outcomes need OK pressed and the looper idled
 * before their messages appear.
 */
package com.valvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.standin.GameService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityTest {
    private Activity activity;
    private TorvetecFacade facade;

    @Before
    public void start() {
        // The list is static and outlives each test, so it is emptied first; otherwise sent()
        // could find an earlier test's message.
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TorvetecFacade4Unity.onCreate(activity);
        facade = TorvetecFacade.Instance();
    }

    /**
     * Scans every message and keeps the last one whose method name matches, ignoring the game
     * object; with no match it gives null. For example, after two OnGetTorvetecRank messages it
     * gives the second.
     */
    private static String sent(String method) {
        String message = null;
        for (String[] m : UnityPlayer.messages) if (m[1].equals(method)) message = m[2];
        return message;
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pressOk() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onCreateSendsInitSuccessWithXData() {
        // onCreate is expected both to report init success carrying the XData string and to toast
        // the start interstitial.
        assertEquals("level=1;bonus=50", sent("TorvetecSdkInitSuccess"));
        assertEquals("Show Start Interstitial Ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsReportModeAndPositionAndABadModeFails() {
        // The show is reported as "mode:pos", here "1:8".
        TorvetecFacade4Unity.ShowAd(1, 8);
        assertEquals("1:8", sent("TorvetecAdOnShow"));
        // CloseBanner is expected to hide mode 1 and report the same "1:8".
        TorvetecFacade4Unity.CloseBanner();
        assertEquals("1:8", sent("TorvetecAdOnHide"));
        // An unsupported mode number must throw IllegalArgumentException rather than be ignored.
        try {
            TorvetecFacade4Unity.HideAd(9);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void onQuitShowsTheQuitDialog() {
        assertTrue(TorvetecFacade4Unity.OnQuit());
        assertEquals("Exit Game?", shadowOf(dialog()).getTitle());
    }

    @Test
    public void unpaidBillingReportsCancel() throws Exception {
        // No item is marked paid, so after OK the bridge reports a cancel as "id:0".
        TorvetecFacade4Unity.DoBilling(7);
        pressOk();
        assertEquals("7:0", sent("TorvetecPaymentOnCancel"));
        assertFalse(TorvetecFacade4Unity.IsBillingPurchased(7));
        assertEquals(1, TorvetecFacade4Unity.GetPaymentType());
        assertEquals(0, new JSONArray(TorvetecFacade4Unity.PaymentJson()).getJSONObject(0).getInt("id"));
    }

    @Test
    public void paidItemReportsSuccess() {
        // Marking the item paid first makes the same flow report success instead of a cancel.
        facade.store.setPaid(7);
        TorvetecFacade4Unity.DoBilling(7);
        pressOk();
        assertEquals("7:0", sent("TorvetecPaymentOnSuccess"));
        assertTrue(TorvetecFacade4Unity.IsBillingPurchased(7));
    }

    @Test
    public void achievementsLoadAsJson() {
        TorvetecFacade4Unity.UnlockAchievement("a");
        TorvetecFacade4Unity.IncrementAchievement("b", 2);
        TorvetecFacade4Unity.LoadAchievements();
        // Achievements come back in the order first used. "a" was only unlocked, so it has 0
        // steps; "b" was only incremented, so it stays HIDDEN with 2 steps.
        assertEquals("[{\"id\":\"a\",\"state\":\"UNLOCKED\",\"steps\":0},{\"id\":\"b\",\"state\":\"HIDDEN\",\"steps\":2}]",
                sent("OnLoadAchievementsComplete"));
    }

    @Test
    public void savedDataComesBackAndAnUnknownKeyLoadsNothing() {
        TorvetecFacade4Unity.SaveToCloud(3, "coins=40");
        // A saved key returns "key:data". An unknown key must send no message at all, not an empty
        // one.
        TorvetecFacade4Unity.LoadFromCloud(3);
        assertEquals("3:coins=40", sent("OnLoadFromCloudComplete"));
        UnityPlayer.messages.clear();
        TorvetecFacade4Unity.LoadFromCloud(4);
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void moreGameOpensInAWebView() {
        assertTrue(TorvetecFacade4Unity.IsHasMoreGame());
        TorvetecFacade4Unity.ShowMoreGame(true);
        View web = shadowOf(dialog()).getView();
        // ShowMoreGame(true) is expected to put a WebView in a dialog and load the same URL that
        // GetMoreUrl gives.
        assertEquals(TorvetecFacade4Unity.GetMoreUrl(), shadowOf((WebView) web).getLastLoadedUrl());
    }

    @Test
    public void creditedCoinsReachUnityOnce() {
        assertTrue(TorvetecFacade4Unity.HasFreeCoin());
        // Coins credited before OnResume are sent once as "30"; the next OnResume must send
        // nothing, since they were already handed over.
        facade.offerWall.credit(30);
        TorvetecFacade4Unity.OnResume();
        assertEquals("30", sent("GetFreeGoldSuccess"));
        UnityPlayer.messages.clear();
        TorvetecFacade4Unity.OnResume();
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void rankPageIsSortedByScoreWithRanks() throws Exception {
        // Worked case: ann 10, bob 30, cy 20, then bob 5. Keeping bob's best gives bob 30 (rank
        // 1), cy 20 (rank 2), ann 10 (rank 3). Asking for 1 and 3 then yields cy and ann, which
        // fits 1 as a zero-based row offset. If bob's 5 had replaced 30, ann would come first.
        TorvetecFacade4Unity.SetTorvetecRank("page", "ann", 10);
        TorvetecFacade4Unity.SetTorvetecRank("page", "bob", 30);
        TorvetecFacade4Unity.SetTorvetecRank("page", "cy", 20);
        TorvetecFacade4Unity.SetTorvetecRank("page", "bob", 5);
        TorvetecFacade4Unity.GetTorvetecRank("page", 1, 3, true);
        // The reply is "tag|json"; the split limit of 2 keeps any later '|' inside the JSON part.
        String[] reply = sent("OnGetTorvetecRank").split("\\|", 2);
        assertEquals("page", reply[0]);
        JSONArray rows = new JSONArray(reply[1]);
        assertEquals(2, rows.length());
        assertEquals("cy 2 20", rows.getJSONObject(0).getString("name") + " " + rows.getJSONObject(0).getString("rank")
                + " " + rows.getJSONObject(0).getString("score"));
        assertEquals("ann", rows.getJSONObject(1).getString("name"));
    }

    @Test
    public void levelRankKeepsLevelsApart() {
        TorvetecFacade4Unity.SetTorvetecLevelRank("level", "ann", 10, 1);
        TorvetecFacade4Unity.SetTorvetecLevelRank("level", "bob", 20, 2);
        TorvetecFacade4Unity.GetTorvetecLevelRank("level", 0, 10, 1, false);
        // Only the level-1 entry is expected, and the whole JSON string is compared, so key order
        // and string-typed numbers matter.
        assertEquals("level|[{\"score\":\"10\",\"name\":\"ann\",\"rank\":\"1\"}]", sent("OnGetTorvetecLevelRank"));
    }

    @Test
    public void pagePastTheEndAndAnUnknownPlayerGiveNoRows() {
        TorvetecFacade4Unity.SetTorvetecRank("end", "ann", 10);
        // Offset 5 is past the single stored entry, so an empty list is expected rather than an
        // error.
        TorvetecFacade4Unity.GetTorvetecRank("end", 5, 10, false);
        assertEquals("end|[]", sent("OnGetTorvetecRank"));
        TorvetecFacade4Unity.GetTorvetecMyselfRank("end", "nobody", true);
        // For the myself query, the reply is prefixed with the player name, not the tag.
        assertEquals("nobody|[]", sent("OnGetTorvetecMyselfRank"));
    }

    @Test
    public void weekTimeLeftTagsAndRanklist() {
        long left = TorvetecFacade4Unity.GetTorvetecWeeklyRankLeftTime("score");
        // The time left must be positive and at most one week in milliseconds, 7*24*3600*1000 =
        // 604,800,000.
        assertTrue(left > 0 && left <= 7 * 24 * 3600 * 1000L);
        assertEquals("High Score", TorvetecFacade4Unity.GetTorvetecTagTitle("score"));
        assertTrue(TorvetecFacade4Unity.GetTorvetecRankTags().contains("\"distance\":\"Longest Race\""));
        TorvetecFacade4Unity.ShowTorvetecRanklist();
        assertEquals("show ranking in webview", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configValuesComeFromTheAsset() {
        assertEquals("https://example.com/more-games", TorvetecFacade4Unity.GetProperty("moreUrl"));
        // Keys missing from the config asset give null.
        assertNull(TorvetecFacade4Unity.GetProperty("unknown"));
        assertTrue(TorvetecFacade4Unity.IsMusicOn());
        assertNull(TorvetecFacade4Unity.GetXData("other.app"));
        assertTrue(TorvetecFacade4Unity.GetConfData().contains("\"rankTags\""));
    }

    @Test
    public void socialKeepsTheBestScoreAndEachCall() {
        // Submits 10, 30 and 20, so the best kept is 30. The three submits fill calls 0 to 2,
        // which puts showFloatView at index 3.
        TorvetecFacade4Unity.MYW_SubmitScore(10, "a");
        TorvetecFacade4Unity.MYW_SubmitScore(30, "b");
        TorvetecFacade4Unity.MYW_SubmitScore(20, "c");
        TorvetecFacade4Unity.MYW_ShowFloatView(true);
        assertEquals("30", TorvetecFacade4Unity.MYW_GetHistoryBestScore());
        assertEquals("showFloatView[true]", facade.social.calls.get(3));
        // The hex colour comes back lower-cased inside a Unity rich-text color tag.
        assertEquals("<color=#ff0000>Hi</color>", TorvetecFacade4Unity.MYW_GetColorString("Hi", "FF0000"));
    }

    @Test
    public void trackingHitsCarryTheirFields() {
        TorvetecFacade4Unity.TrackEvent("finish", "race", 3L);
        // TrackEvent is expected to add "game" as the first field, while timing and TJ events keep
        // their arguments in order.
        TorvetecFacade4Unity.TrackTiming("load", 250, "menu", "cold");
        TorvetecFacade4Unity.SendTJEvent("level_up");
        assertEquals("[event[game, finish, race, 3], timing[load, 250, menu, cold], tjEvent[level_up]]",
                facade.tracker.hits.toString());
    }

    @Test
    public void alertDialogHasOnlyTheGivenButtonsAndToastShows() {
        // The null and the empty label are both expected to leave their buttons hidden. Only "OK"
        // stays, and with false as the last argument the dialog is expected not to be cancelable.
        TorvetecFacade4Unity.ShowAlertDialog("Title", "Text", null, "", "OK", false);
        assertEquals("Text", shadowOf(dialog()).getMessage());
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("OK", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertFalse(shadowOf(dialog()).isCancelable());
        TorvetecFacade4Unity.Toast("hello", true);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesGameServiceAndAds() {
        // OnStart and OnStop are expected to connect and disconnect the game service. OnPause
        // pauses the ads, and OnDestroy hides the shown ad, which sends its hide message.
        TorvetecFacade4Unity.OnStart();
        assertTrue(((GameService) facade.getTorvetecService()).connected);
        TorvetecFacade4Unity.OnStop();
        assertFalse(((GameService) facade.getTorvetecService()).connected);
        TorvetecFacade4Unity.ShowAd(1, 8);
        TorvetecFacade4Unity.OnPause();
        assertTrue(facade.ads.paused);
        TorvetecFacade4Unity.OnDestroy();
        assertEquals("1:8", sent("TorvetecAdOnHide"));
    }
}
