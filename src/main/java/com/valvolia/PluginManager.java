/*
 * Static plugin helper that keeps the host activity in the package-visible `context` field and
 * loads PluginConfig when `initialize` is called. `initialize` must run before showContinueAd,
 * showQuitAd, showRanks, getUniqueIdentifier or the dialog button listeners, because all of them
 * use `context`. The dialog methods post to the UI thread and build AlertDialogs whose buttons are
 * this package's click-listener classes. The rank methods forward to RankUtil, and the remaining
 * getters read the default Locale, SharedPreferences or PluginConfig.
 */
package com.valvolia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.valvolia.define.PluginConfig;
import com.valvolia.rank.RankUtil;
import com.valvolia.rank.RankUtil.IRankResultListener;
import com.valvolia.utils.CommonUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class PluginManager {
	/**
	 * Null until initialize; package-private so the dialog listener classes can toast with it.
	 */
	static Activity context = null;

	public static void initialize(Activity activity) {
		context = activity;
		PluginConfig.load(activity);
	}

	public static void showStartAd() {
		if (PluginConfig.HAS_TORVETEC_INTERSTITIAL_AD) {
			CommonUtil.Toast("Show Start Interstitial Ad", true);
		}
	}

	public static void showContinueAd() {
		// Posting to the UI thread lets callers on any thread show the dialog, since it must be
		// built and shown there.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("Continue?");
				alert.setMessage("Would you like to continue?");
				alert.setPositiveButton("CONTINUE", new ContinueAdClickListener());
				// Both buttons share ContinueAdClickListener, so either one produces the same
				// toast and dismissal.
				alert.setNegativeButton("MORE GAMES", new ContinueAdClickListener());
				alert.show();
			}			
		});
	}

	public static void showQuitAd() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("Exit Game?");
				alert.setMessage("Would you like to exit to the OS?");
				// A null listener still closes the dialog, because AlertDialog buttons dismiss it
				// by default.
				alert.setPositiveButton("NO", null);
				alert.setNeutralButton("RATE", new QuitRateClickListener());
				alert.setNegativeButton("YES", new QuitExitClickListener());
				alert.show();
			}			
		});
	}

	public static void setCommonRank(String tagId, String eId, int score) {
		// Passes null where setLevelRank passes a level.
		RankUtil.setRank(tagId, eId, score, null);
	}

	public static void setCommonRank(String tagId, String eId, int score,IRankResultListener... listeners) {
		setCommonRank(tagId, eId, score);
		// Each listener triggers its own own-rank query with isToday false; with no listeners,
		// only the score is set.
		for (IRankResultListener listener : listeners) {
			RankUtil.getMyselfRank(tagId, eId, false, listener);
		}
	}

	public static void setLevelRank(String tagId, String eId, int score,
			int level) {
		RankUtil.setRank(tagId, eId, score, level);
	}

	public static void getLevelRank(String tagId, int from, int count,
			int level, boolean isToday, IRankResultListener listener) {
		RankUtil.getLevelRank(tagId, from, count, level, isToday, listener);
	}

	public static void getCommonRank(String tagId, int from, int count,
			boolean isToday, IRankResultListener listener) {
		RankUtil.getCommonRank(tagId, from, count, isToday, listener);
	}

	public static void getMyselfRank(String tagId, String eId,
			boolean isToday, IRankResultListener listener) {
		RankUtil.getMyselfRank(tagId, eId, isToday, listener);
	}

	public static long getWeeklyRankLeftTime(String tagId) {
        // Milliseconds from now until RankUtil's week end, for example a week end 10,000 ms ahead
        // gives 10000; the result goes negative once that time has passed.
        return RankUtil.weekEnd() - System.currentTimeMillis();
    }
    public static HashMap<String, String> getTags() {
        return RankUtil.getTags();
    }
    public static String getTagTitle(String tagId){
        return RankUtil.getTag(tagId);
    }
    public static void showRanks(){
        Toast.makeText(context, "show ranking in webview", Toast.LENGTH_SHORT).show();
    }
    public static String getLangCode() {
    	// Read from the default locale on every call, so a change to the device locale shows up on
    	// the next call.
    	return Locale.getDefault().getLanguage();
    }
    public static String getCountryCode() {
    	return Locale.getDefault().getCountry();
    }
    public static String getUniqueIdentifier() {
    	// The first call generates a random UUID and stores it under "uniqueIdentifier" in the
    	// private "torvetec" preferences. Later calls return that stored value until the app's
    	// data is cleared.
    	SharedPreferences prefs = context.getSharedPreferences("torvetec", Context.MODE_PRIVATE);
    	String id = prefs.getString("uniqueIdentifier", null);
    	if (id == null) {
    		id = UUID.randomUUID().toString();
    		prefs.edit().putString("uniqueIdentifier", id).apply();
    	}
    	return id;
    }
    public static boolean getFreeCoinFlag() {
        return PluginConfig.HAS_FREECOIN;
    }
}
