/*
 * Keeps one shared instance whose init stores the activity and builds the ad, billing, offer-wall,
 * social and tracking helpers, plus the game service only when the config flag allows it. Methods
 * that use those helpers or the activity need init or onCreate to have run first. Most calls
 * forward straight to a helper, to PluginManager or to the config held by PluginConfig. Billing
 * runs through BillingTask on the UI thread, which reads the package-visible store and
 * paymentResult fields and reports back through paymentResult. Lifecycle methods pause, resume and
 * release ads, start and stop the game service, and hand newly earned free coins to the caller.
 */
package com.valvolia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.standin.AdNetwork;
import com.standin.BillingStore;
import com.standin.GameService;
import com.standin.OfferWall;
import com.standin.SocialService;
import com.standin.Tracker;
import com.valvolia.achievement.OnTorvetecAchievementLoadedListener;
import com.valvolia.ad.IAd;
import com.valvolia.ad.IAdListener;
import com.valvolia.define.PluginConfig;
import com.valvolia.fee.IPaymentResult;
import com.valvolia.free.IFreeResultListener;
import com.valvolia.rank.RankUtil.IRankResultListener;
import com.valvolia.utils.UnityMassager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The SDK's single entry point: ads, billing, the game service, free coins, rank, share, config,
 * social and tracking calls, for the activity given to init or onCreate.
 */
public class TorvetecFacade {
    /**
     * Told once onCreate has finished its setup steps.
     */
    public interface ITorvetecListener {
        void success();
    }

    private static final String DEFAULT_EVENT_CATEGORY = "game";
    /**
     * Created by the first call to Instance and shared afterwards by every caller, CommonUtil
     * included.
     */
    private static TorvetecFacade instance;

    /**
     * The activity from the latest init; dialogs, toasts, intents and screenshots all use it.
     */
    private Activity context;
    /**
     * Package-visible so the billing click listeners can report to it; they skip reporting while
     * it is null.
     */
    IPaymentResult paymentResult;
    /**
     * Null unless HAS_GOOGLE_SERVICE was true when init ran; only hasAuthorised, onStart and
     * onStop check for that, so the other game-service methods need it set.
     */
    private ITorvetecService service;
    AdNetwork ads;
    BillingStore store;
    OfferWall offerWall;
    SocialService social;
    Tracker tracker;

    public static TorvetecFacade Instance() {
        if (instance == null) instance = new TorvetecFacade();
        return instance;
    }

    public Activity context() {
        return context;
    }

    // Start
    public void init(Activity activity) {
        // Each call replaces the activity and every helper, so a repeated init starts with new
        // helper objects.
        context = activity;
        PluginManager.initialize(activity);
        // Reads the flag as it stands at this moment; before PluginConfig.load has run the flag is
        // still false and no service is made.
        service = PluginConfig.HAS_GOOGLE_SERVICE ? new GameService(activity) : null;
        ads = new AdNetwork();
        store = new BillingStore();
        offerWall = new OfferWall();
        social = new SocialService();
        tracker = new Tracker();
    }

    public void onCreate(Activity activity, ITorvetecListener listener,
            IPaymentResult paymentResult, boolean showStartAd) {
        init(activity);
        // Setting the callback reports billing support to it at once, before the start ad and the
        // success call.
        if (paymentResult != null) setPaymentCallback(paymentResult);
        if (showStartAd) PluginManager.showStartAd();
        // The listener is called unconditionally, so it must not be null.
        listener.success();
    }

    // Ads
    public void showAd(IAd.AD_MODE mode, IAd.AD_POS pos, IAdListener listener) {
        ads.show(mode, pos, listener);
    }

    /**
     * Takes raw codes: true, 1, 8 shows a BANNER at BOTTOM_CENTER. An unknown code throws
     * IllegalArgumentException, and when hiding, pos is not read.
     */
    public void showAd(boolean show, byte mode, byte pos) {
        if (show) showAd(IAd.AD_MODE.valueOf(mode), IAd.AD_POS.valueOf(pos), null);
        else hideAd(IAd.AD_MODE.valueOf(mode));
    }

    public void hideAd(IAd.AD_MODE mode) {
        ads.hide(mode);
    }

    public void closeBanner() {
        hideAd(IAd.AD_MODE.BANNER);
    }

    public void showTorvetecContinueAds() {
        PluginManager.showContinueAd();
    }

    public void showTorvetecExitAds() {
        PluginManager.showQuitAd();
    }

    /**
     * Same call as showTorvetecExitAds.
     */
    public void onQuit() {
        PluginManager.showQuitAd();
    }

    // Locale
    public String getLangCode() {
        return PluginManager.getLangCode();
    }

    public String getCountryCode() {
        return PluginManager.getCountryCode();
    }

    public String getUniqueIdentifier() {
        return PluginManager.getUniqueIdentifier();
    }

    // Billing
    public void setPaymentCallback(IPaymentResult callback) {
        paymentResult = callback;
        // Support comes from the HAS_PAYMENT flag and is reported at once, so the callback must
        // not be null.
        callback.onStartComplete(isBillingSupported());
    }

    public void doBilling(int billingId) {
        // BillingTask builds an AlertDialog, so it is posted to the UI thread. The outcome reaches
        // paymentResult only when the dialog's OK button is clicked: onSuccess when the store
        // charged the item, onCancel when it did not.
        context.runOnUiThread(new BillingTask(this, billingId));
    }

    public boolean isBillingPurchased(int billingId) {
        return store.isPurchased(billingId);
    }

    public boolean isBillingSupported() {
        return PluginConfig.HAS_PAYMENT;
    }

    public int getPaymentType() {
        // optInt gives 0 when the key is missing.
        return PluginConfig.conf.optInt("paymentType");
    }

    public String paymentJson() {
        // optString gives an empty string when the key is missing.
        return PluginConfig.conf.optString("payment");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        store.onActivityResult(requestCode, resultCode, data);
    }

    // Game service
    public ITorvetecService getTorvetecService() {
        return service;
    }

    public void signIn() {
        // Needs a game service; DummyActivity is started only while the player is not signed in.
        if (!service.isSignedIn()) context.startActivity(new Intent(context, DummyActivity.class));
    }

    public void signOut() {
        service.signOut();
    }

    public boolean hasAuthorised() {
        // The one game-service query that tolerates a missing service, returning false.
        return service != null && service.isSignedIn();
    }

    public void showLeaderBoards(String leaderboardId) {
        service.showLeaderboards(leaderboardId);
    }

    public void showAllLeaderBoards() {
        // Null asks the service for all leaderboards.
        service.showLeaderboards(null);
    }

    public void submitScore(String leaderboardId, long score) {
        service.submitScore(leaderboardId, score);
    }

    public void showAchievements() {
        service.showAchievements();
    }

    public void unlockAchievement(String achievementId) {
        service.unlockAchievement(achievementId);
    }

    public void revealAchievement(String achievementId) {
        service.revealAchievement(achievementId);
    }

    public void incrementAchievement(String achievementId, int numSteps) {
        service.incrementAchievement(achievementId, numSteps);
    }

    public void loadAchievements(OnTorvetecAchievementLoadedListener listener) {
        service.loadAchievements(listener);
    }

    public void saveToCloud(int keyNum, String data) {
        service.saveToCloud(keyNum, data);
    }

    public void loadFromCloud(int keyNum) {
        String data = service.loadFromCloud(keyNum);
        // The result goes to Unity as key, colon, data: key 3 with data abc sends 3:abc. Since the
        // key is an integer, the first colon splits them. Nothing is sent when nothing is saved
        // under the key.
        if (data != null) UnityMassager.Send("OnLoadFromCloudComplete", keyNum + ":" + data);
    }

    // Free coins
    public boolean hasFreeCoin() {
        return PluginManager.getFreeCoinFlag();
    }

    public void showFreeCoin() {
        offerWall.show(context);
    }

    // More games
    public String getMoreUrl() {
        // Null when the config has no moreUrl.
        return getProperty("moreUrl");
    }

    public boolean isHasMoreGame() {
        // isEmpty treats null and empty alike, so both mean there is no more-games link.
        return !TextUtils.isEmpty(getMoreUrl());
    }

    public void showMoreGame() {
        showMoreGame(false);
    }

    public void showMoreGame(boolean useWebview) {
        // Either shows the page in a dialog or hands the URL to whatever app opens links.
        if (useWebview) showInWebView(getMoreUrl());
        else context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getMoreUrl())));
    }

    public void showInWebView(String url) {
        WebView web = new WebView(context);
        web.loadUrl(url);
        // A negative button with no listener just dismisses the dialog.
        new AlertDialog.Builder(context).setView(web).setNegativeButton("Close", null).show();
    }

    // Share
    public void share(boolean capture) {
        // Uses the app's label as subject and chooser title, and as the text followed by a space
        // and the more-games URL.
        String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        share(title, title + " " + getMoreUrl(), capture);
    }

    public void share(String title, String text, boolean capture) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
        if (capture) {
            // The window's root view gives the whole screen as it is drawn now.
            View screen = context.getWindow().getDecorView().getRootView();
            // The bitmap takes the view's current size, so the view must already be laid out with
            // a nonzero width and height.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // Written under the same name each time, so a later share replaces the earlier
            // picture.
            File file = new File(context.getExternalCacheDir(), "share.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // A write failure surfaces as an unchecked exception, and the share is not
                // started.
                throw new IllegalStateException("The screen cannot be saved", e);
            }
            // Switching the type to an image sends the picture along with the subject and text.
            send.setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        context.startActivity(Intent.createChooser(send, title));
    }

    // Rank
    public void setTorvetecRank(String tag, String name, int score) {
        PluginManager.setCommonRank(tag, name, score);
    }

    public void setTorvetecLevelRank(String tag, String name, int score, int level) {
        PluginManager.setLevelRank(tag, name, score, level);
    }

    /** Rows from index start up to, not including, end. */
    public void getTorvetecRank(String tag, int start, int end, boolean isWeekly,
            IRankResultListener listener) {
        // Converts the end-exclusive range to a count and the weekly flag to a today flag: start
        // 10, end 20, weekly true passes count 10 and false.
        PluginManager.getCommonRank(tag, start, end - start, !isWeekly, listener);
    }

    public void getTorvetecLevelRank(String tag, int start, int end, int level,
            boolean isWeekly, IRankResultListener listener) {
        // Same conversion as getTorvetecRank, with the level passed through unchanged.
        PluginManager.getLevelRank(tag, start, end - start, level, !isWeekly, listener);
    }

    public void getTorvetecMyselfRank(String tag, String username, boolean isWeekly,
            IRankResultListener listener) {
        // Passes !isWeekly, so isWeekly false asks for today's figures.
        PluginManager.getMyselfRank(tag, username, !isWeekly, listener);
    }

    public long getTorvetecWeeklyRankLeftTime(String tag) {
        return PluginManager.getWeeklyRankLeftTime(tag);
    }

    public HashMap<String, String> getTorvetecRankTags() {
        return PluginManager.getTags();
    }

    public String getTorvetecTagTitle(String tag) {
        return PluginManager.getTagTitle(tag);
    }

    public void showTorvetecRanklist() {
        PluginManager.showRanks();
    }

    // Config
    public String getProperty(String key) {
        // Null, not empty, when the key is missing; getMoreUrl and isHasMoreGame rely on that.
        return PluginConfig.conf.optString(key, null);
    }

    public boolean isMusicOn() {
        // False when the key is missing.
        return PluginConfig.conf.optBoolean("music");
    }

    public String getXData() {
        // Looks up the entry keyed by this app's own package name.
        return getXData(context.getPackageName());
    }

    public String getXData(String appid) {
        // Null when xdata has no entry for appid.
        return PluginConfig.conf.optJSONObject("xdata").optString(appid, null);
    }

    // MYW social
    public void MYW_submitScore(int score, String dynamic) {
        social.submitScore(score, dynamic);
    }

    public void MYW_submitDynamic(String dynamic) {
        social.call("submitDynamic", dynamic);
    }

    public void MYW_submitAchievement(int achievementId, String achievementName, String dynamic) {
        social.call("submitAchievement", achievementId, achievementName, dynamic);
    }

    public void MYW_showFloatView(boolean isShowRank) {
        social.call("showFloatView", isShowRank);
    }

    public void MYW_showRank() {
        social.call("showRank");
    }

    public void MYW_showTheyAlsePlay() {
        social.call("showTheyAlsePlay");
    }

    public void MYW_showSns() {
        social.call("showSns");
    }

    public String MYW_getHistoryBestScore() {
        return social.bestScore();
    }

    public String MYW_getNickName() {
        return social.nickName();
    }

    public String MYW_getColorString(String str, String color) {
        // Lowercases only the color: ("Hi", "FF0000") gives <color=#ff0000>Hi</color>.
        return "<color=#" + color.toLowerCase() + ">" + str + "</color>";
    }

    // Tracking
    public void trackView(String appScreen) {
        // The first argument names the kind of hit; the rest are its fields in order.
        tracker.send("view", appScreen);
    }

    public void trackEvent(String action, String label, Long value) {
        // Events given without a category go under "game".
        trackEvent(DEFAULT_EVENT_CATEGORY, action, label, value);
    }

    public void trackEvent(String category, String action, String label, Long value) {
        tracker.send("event", category, action, label, value);
    }

    public void trackException(String description, boolean fatal) {
        tracker.send("exception", description, fatal);
    }

    public void trackSocial(String network, String action, String target) {
        tracker.send("social", network, action, target);
    }

    public void trackTiming(String category, long intervalInMilliseconds, String name, String label) {
        tracker.send("timing", category, intervalInMilliseconds, name, label);
    }

    public void trackTransaction(String transactionId, long orderTotal, long tax, long cost) {
        tracker.send("transaction", transactionId, orderTotal, tax, cost);
    }

    public void trackTransactionItem(String transactionId, long orderTotal, long tax, long cost,
            String productSKU, String productName, long price, long num, String category) {
        tracker.send("item", transactionId, orderTotal, tax, cost, productSKU, productName, price, num, category);
    }

    public void sendTJEvent(String eventName) {
        tracker.send("tjEvent", eventName);
    }

    // Lifecycle
    public void onStart() {
        if (service != null) service.onStart();
    }

    public void onResume(IFreeResultListener listener) {
        // Ads resume before earned coins are checked.
        ads.pause(false);
        int coins = offerWall.takeEarned();
        // The listener hears only a positive count, so a resume with nothing earned calls nothing.
        if (coins > 0) listener.onResult(coins);
    }

    public void onPause() {
        ads.pause(true);
    }

    public void onStop() {
        if (service != null) service.onStop();
    }

    public void onDestroy() {
        ads.destroy();
    }

    public void destroy() {
        // Alias of onDestroy.
        onDestroy();
    }
}
