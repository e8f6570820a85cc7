/*
 * Manual test screen whose buttons each trigger one TorvetecFacade call through a single onClick
 * switch on the view id. onCreate fetches the facade singleton, initialises it with this activity
 * and then registers every button, so `init` runs before any click and before the
 * `onStart`/`onResume` forwarding. The lifecycle methods pass pause, resume, start and destroy on
 * to the facade. The activity also implements IFreeResultListener and hands itself to
 * `facade.onResume`, so free-coin results come back to onResult.
 */
package com.torvetec.TestOK;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.valvolia.TorvetecFacade;
import com.valvolia.free.IFreeResultListener;
import com.valvolia.utils.CommonUtil;
import com.hottap.YachtRaching.R;

import java.util.Random;

/**
 * Manual test screen that calls each TorvetecFacade feature through a button. It also receives
 * free-coin results.
 */
public class TestActivity extends Activity implements View.OnClickListener, IFreeResultListener {

    /**
     * Set in onCreate and read by every click and lifecycle handler; Android calls onCreate before
     * any of them, so it is never null there.
     */
    private TorvetecFacade facade;

    @Override
    public void onClick(View v) {
        // Each case id is also registered in onCreate; an id without a case lands in default and
        // does nothing.
        switch (v.getId()) {
            case R.id.TestActivity_showInterstitial:
                facade.showAd(true, (byte)2, (byte)0);
                break;
            case R.id.TestActivity_signIn:
                // Signing out first means the sign-in always starts from a signed-out state, even
                // when a session already exists.
                facade.signOut();
                facade.signIn();
                break;
            case R.id.TestActivity_showShowAchievement:
                facade.showAchievements();
                break;
            case R.id.TestActivity_showAllLeaderBoards:
                facade.showAllLeaderBoards();
                break;
            case R.id.TestActivity_showAd:
                facade.showAd(true, (byte)1, (byte)8);
                break;
            case R.id.TestActivity_removeBanner:
                // Same call as the showAd button with only the first flag flipped to false, so the
                // two buttons act as a show/remove pair.
                facade.showAd(false, (byte)1, (byte)8);
                break;
            case R.id.TestActivity_showContinueAd:
                facade.showTorvetecContinueAds();
                break;
            case R.id.TestActivity_showQuitAd:
                facade.showTorvetecExitAds();
                break;
            case R.id.TestActivity_getCountryCode:
                CommonUtil.Toast(facade.getCountryCode(), true);
                break;
            case R.id.TestActivity_getLangCode:
                CommonUtil.Toast(facade.getLangCode(), true);
                break;
            case R.id.TestActivity_getUniqueIdentifier:
                CommonUtil.Toast(facade.getUniqueIdentifier(), true);
                break;
            case R.id.TestActivity_doCharge:
                // The callback is installed before `doBilling` so that this charge's result is
                // delivered to the new BillingToaster.
                facade.setPaymentCallback(new BillingToaster(this));
                facade.doBilling(0);
                break;
            case R.id.TestActivity_unlockAchievement:
                facade.unlockAchievement(G_ACHIEVEMENT_ID);
                break;
            case R.id.TestActivity_revealAchievement:
                facade.revealAchievement(G_ACHIEVEMENT_ID);
                break;
            case R.id.TestActivity_incrementAchievement:
                facade.incrementAchievement(G_ACHIEVEMENT_ID, 1);
                break;
            case R.id.TestActivity_LoadAchievement:
                facade.loadAchievements(new AchievementToaster(this));
                break;
            case R.id.TestActivity_submitScore:
                // nextLong covers the whole long range, so the submitted score can be negative;
                // the toast shows the exact value that was sent.
                long score = (new Random()).nextLong();
                facade.submitScore(LEADERBOARD_ID, score);
                CommonUtil.Toast("Submit score : " + score, true);
                break;
            case R.id.TestActivity_showMoreGame:
                facade.showMoreGame();
                break;
            case R.id.TestActivity_showFreeCoin:
                facade.showFreeCoin();
                break;
            case R.id.TestActivity_paytask:
                // Calls the resume hook with a FreeCoinRelay built from this activity instead of
                // the activity itself, as onResume does.
                facade.onResume(new FreeCoinRelay(this));
                break;
            case R.id.TestActivity_addLatte:
            	facade.share(false);
            	break;
            case R.id.TestActivity_addMocha:
            	facade.share(true);
            	break;
            default:
                break;
        }
    }

    /**
     * Achievement id shared by the unlock, reveal and increment buttons; LEADERBOARD_ID is used
     * only by the submit-score button.
     */
    private static final String G_ACHIEVEMENT_ID = "YOUR_ACHIEVEMENT_ID";
    private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        facade = TorvetecFacade.Instance();
        // Must run before the facade's other calls; the listeners registered below can only fire
        // after this line.
        facade.init(this);
        System.out.println(R.layout.hauthorize);
        findViewById(R.id.TestActivity_showInterstitial).setOnClickListener(this);
        findViewById(R.id.TestActivity_showAd).setOnClickListener(this);
        findViewById(R.id.TestActivity_removeBanner).setOnClickListener(this);
        findViewById(R.id.TestActivity_showContinueAd).setOnClickListener(this);
        findViewById(R.id.TestActivity_showQuitAd).setOnClickListener(this);
        findViewById(R.id.TestActivity_getCountryCode).setOnClickListener(this);
        findViewById(R.id.TestActivity_getLangCode).setOnClickListener(this);
        findViewById(R.id.TestActivity_getUniqueIdentifier).setOnClickListener(this);
        findViewById(R.id.TestActivity_doCharge).setOnClickListener(this);
        findViewById(R.id.TestActivity_signIn).setOnClickListener(this);
        findViewById(R.id.TestActivity_showAllLeaderBoards).setOnClickListener(this);
        findViewById(R.id.TestActivity_showShowAchievement).setOnClickListener(this);
        findViewById(R.id.TestActivity_submitScore).setOnClickListener(this);
        findViewById(R.id.TestActivity_LoadAchievement).setOnClickListener(this);
        findViewById(R.id.TestActivity_unlockAchievement).setOnClickListener(this);
        findViewById(R.id.TestActivity_revealAchievement).setOnClickListener(this);
        findViewById(R.id.TestActivity_incrementAchievement).setOnClickListener(this);
        findViewById(R.id.TestActivity_showMoreGame).setOnClickListener(this);
        findViewById(R.id.TestActivity_showFreeCoin).setOnClickListener(this);
        findViewById(R.id.TestActivity_paytask).setOnClickListener(this);
        findViewById(R.id.TestActivity_addLatte).setOnClickListener(this);
        findViewById(R.id.TestActivity_addMocha).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.test, menu);
        return true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The facade is torn down after the activity's own destroy work.
        facade.destroy();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the whole process at once instead of returning to a previous screen.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        facade.onPause();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Passing this registers the activity as the IFreeResultListener, so results arrive in
        // onResult.
        facade.onResume(this);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        facade.onStart();

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onResult(int numberOfFreeCoin) {
        // Only positive counts are shown; zero or negative results are ignored silently.
        if (numberOfFreeCoin > 0) {
            CommonUtil.Toast("Get Free Coins : " + numberOfFreeCoin, true);
        }
    }
}
