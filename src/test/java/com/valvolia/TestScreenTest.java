/*
 * Robolectric tests that drive TestActivity by clicking its views and dialog buttons, then check
 * what happened through Robolectric shadows and through the TorvetecFacade singleton. The shadows
 * give the latest toast, the latest alert dialog and the started intents, and the facade exposes
 * the state its ads, store and offer-wall collaborators recorded. Before each test, open() builds
 * a fresh activity and keeps its controller so later steps can pause, resume or destroy it. Each
 * helper that clicks then idles the main looper, so work posted by the click has run before the
 * test asserts.
 */
package com.valvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.hottap.YachtRaching.R;
import com.torvetec.TestOK.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {
    /**
     * Kept beside the activity so lifecycle tests can step the same instance through pause,
     * resume, stop and destroy.
     */
    private ActivityController<TestActivity> screen;
    private TestActivity activity;
    private TorvetecFacade facade;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so its views and start-time
        // hooks are live before any click.
        screen = Robolectric.buildActivity(TestActivity.class).setup();
        activity = screen.get();
        facade = TorvetecFacade.Instance();
    }

    /**
     * performClick runs the listener at once; idling the main looper then runs whatever the
     * listener posted, such as dialogs or toasts, before the caller looks for it.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives only the most recently shown dialog, so each test inspects a dialog right after the
     * click that opened it; once that dialog is dismissed it is still the one returned.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Presses the given button on the latest dialog, then drains the main looper so the button's
     * handler output, such as a toast, is in place.
     */
    private static void press(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensWithEveryButtonAndItsMenu() {
        // The parent of this view is taken as the container of every button, and the test expects
        // 22 children that all have click listeners.
        ViewGroup buttons = (ViewGroup) activity.findViewById(2131230720).getParent();
        assertEquals(22, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) assertTrue(buttons.getChildAt(i).hasOnClickListeners());
        // A throwaway PopupMenu supplies an empty Menu to fill; a true return means the activity
        // asks for its options menu to be shown.
        assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, buttons).getMenu()));
    }

    @Test
    public void adButtonsShowAndRemoveAds() {
        click(R.id.TestActivity_showAd);
        // The map has one entry per ad mode, so after removing the banner and clicking the next
        // view only the interstitial entry is expected.
        assertEquals("{BANNER=BOTTOM_CENTER}", facade.ads.shown.toString());
        click(R.id.TestActivity_removeBanner);
        click(2131230720);
        assertEquals("{INTERSTITIAL=CENTER}", facade.ads.shown.toString());
    }

    @Test
    public void continueDialogButtonsToastAndClose() {
        // Both buttons are expected to act alike, toasting and dismissing, so one loop reopens the
        // dialog for each.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            click(R.id.TestActivity_showContinueAd);
            assertEquals("Continue?", shadowOf(dialog()).getTitle());
            press(which);
            assertEquals("continue", toast());
            // dialog() still returns the dismissed dialog, so isShowing() being false confirms the
            // press closed it.
            assertFalse(dialog().isShowing());
        }
    }

    @Test
    public void quitDialogNoClosesAndRateToastsAndCloses() {
        click(R.id.TestActivity_showQuitAd);
        assertEquals("Exit Game?", shadowOf(dialog()).getTitle());
        // The positive button is expected to close the quit dialog; no toast is checked for it.
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        click(R.id.TestActivity_showQuitAd);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("RATE button pressed", toast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void localeButtonsShowCountryLanguageAndOneIdentifier() {
        // "US" and "en" match the en-US locale that Robolectric runs with by default.
        click(R.id.TestActivity_getCountryCode);
        assertEquals("US", toast());
        click(R.id.TestActivity_getLangCode);
        assertEquals("en", toast());
        click(R.id.TestActivity_getUniqueIdentifier);
        String id = toast();
        // open() builds a second activity; the identifier must come out the same, so it cannot
        // depend on the activity instance.
        open();
        click(R.id.TestActivity_getUniqueIdentifier);
        assertEquals(id, toast());
    }

    @Test
    public void unpaidChargeReportsCancel() {
        click(R.id.TestActivity_doCharge);
        // Nothing has been marked paid in the store, so charging item 0 is expected to end in the
        // not-paid dialog and then a cancel toast.
        assertEquals("Item 0 is not paid.", shadowOf(dialog()).getMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Billing cancel : 0 []", toast());
    }

    /**
     * Follows the sign-in round trip. The click starts an activity, and that intent is used to
     * build DummyActivity. DummyActivity must start a resolution with request code 9001; the test
     * feeds the chosen result code back to it and expects DummyActivity to finish.
     */
    private DummyActivity signIn(int resultCode) {
        click(R.id.TestActivity_signIn);
        Intent started = shadowOf(activity).getNextStartedActivity();
        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class, started).setup().get();
        ShadowActivity.IntentForResult resolution = shadowOf(dummy).getNextStartedActivityForResult();
        assertEquals(9001, resolution.requestCode);
        // Delivers the result to DummyActivity's onActivityResult as if the started resolution
        // activity had returned.
        shadowOf(dummy).receiveResult(resolution.intent, resultCode, null);
        assertTrue(dummy.isFinishing());
        return dummy;
    }

    @Test
    public void signInResolvesInDummyActivity() {
        signIn(Activity.RESULT_OK);
        assertTrue(facade.hasAuthorised());
        // -1 is Activity.RESULT_OK, so the store is expected to have seen the same request code
        // with a success result.
        assertEquals("[9001:-1]", facade.store.activityResults.toString());
    }

    @Test
    public void cancelledSignInLeavesThePlayerSignedOut() {
        signIn(Activity.RESULT_CANCELED);
        assertFalse(facade.hasAuthorised());
    }

    @Test
    public void submittedScoreIsOnTheLeaderboards() {
        click(R.id.TestActivity_submitScore);
        // The submitted score is not fixed by the test, so it is read back from the toast after
        // its fixed prefix.
        String score = toast().substring("Submit score : ".length());
        click(R.id.TestActivity_showAllLeaderBoards);
        assertEquals("{YOUR_LEADERBOARD_ID=" + score + "}", shadowOf(dialog()).getMessage());
    }

    @Test
    public void loadedAchievementsCarryWhatWasDone() {
        click(R.id.TestActivity_revealAchievement);
        click(R.id.TestActivity_incrementAchievement);
        click(R.id.TestActivity_LoadAchievement);
        // Reveal then one increment is expected to give REVEALED with one step; unlocking
        // afterwards changes the state but keeps the step.
        assertEquals("Achievements : [YOUR_ACHIEVEMENT_ID REVEALED 1]", toast());
        click(R.id.TestActivity_unlockAchievement);
        click(R.id.TestActivity_showShowAchievement);
        assertEquals("[YOUR_ACHIEVEMENT_ID UNLOCKED 1]", shadowOf(dialog()).getMessage());
    }

    @Test
    public void moreGameOpensTheConfigUrl() {
        click(R.id.TestActivity_showMoreGame);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/more-games", view.getDataString());
    }

    @Test
    public void creditedFreeCoinsArriveOnce() {
        click(R.id.TestActivity_showFreeCoin);
        assertTrue(facade.offerWall.open);
        // credit adds coins as a server would; the paytask click is then expected to toast the
        // total.
        facade.offerWall.credit(5);
        click(R.id.TestActivity_paytask);
        assertEquals("Get Free Coins : 5", toast());
        // Pausing and resuming must not toast the coins again, so the toast count is compared
        // before and after.
        int toasts = ShadowToast.shownToastCount();
        screen.pause().resume();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void shareSendsTextAndAScreenshot() {
        click(R.id.TestActivity_addLatte);
        // The share goes through a chooser, whose EXTRA_INTENT extra holds the actual send intent
        // being checked.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("YachtRaching https://example.com/more-games", send.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.TestActivity_addMocha);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The stream URI is expected to point to a screenshot file that was written and is not
        // empty.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void lifecycleReachesAdsAndGameService() {
        // The service comes back as its interface type; it is expected to be connected already,
        // because setup() ran the start step.
        assertTrue(((com.standin.GameService) facade.getTorvetecService()).connected);
        click(R.id.TestActivity_showAd);
        screen.pause();
        assertTrue(facade.ads.paused);
        screen.resume();
        assertFalse(facade.ads.paused);
        // Destroying the activity is expected to hide every ad still shown, leaving the map empty.
        screen.pause().stop().destroy();
        assertTrue(facade.ads.shown.isEmpty());
    }
}
