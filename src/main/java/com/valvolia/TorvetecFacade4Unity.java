/*
 * Exposes static methods that Unity calls to drive one shared TorvetecFacade, which onCreate
 * fetches and every method except ShowAlertDialog, Toast and GetConfData then reads. Most action
 * methods wrap their facade call in runOnUiThread on the facade's activity. When called from
 * another thread they return at once and the work runs later. Getters, DoBilling and a few others
 * call the facade directly on the caller's thread. Results come back to Unity asynchronously as
 * named messages through UnityMassager.Send, with string payloads such as "id:params", "mode:pos"
 * or "tag|json" that the Unity side must split the same way.
 */
package com.valvolia;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.valvolia.achievement.TorvetecAchievement;
import com.valvolia.achievement.OnTorvetecAchievementLoadedListener;
import com.valvolia.ad.IAd;
import com.valvolia.ad.IAdListener;
import com.valvolia.define.PluginConfig;
import com.valvolia.fee.IPaymentResult;
import com.valvolia.free.IFreeResultListener;
import com.valvolia.rank.RankUtil;
import com.valvolia.utils.CommonUtil;
import com.valvolia.utils.JSONHelper;
import com.valvolia.utils.UnityMassager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Facade of sdk unity interfaces; most calls are forwarded to the
 * {@link TorvetecFacade} on the UI thread.
 * 
 */
public class TorvetecFacade4Unity {
	private static final String TAG = TorvetecFacade4Unity.class.getSimpleName();

	/**
	 * Static and set only by onCreate, so it is null until then and every method that reads it
	 * throws NullPointerException if called before onCreate.
	 */
	private static TorvetecFacade facade;

	private TorvetecFacade4Unity() {
	}

	public static void onCreate(final Activity context) {
		// The singleton is assigned on the calling thread before the runnable is posted, so later
		// calls already see a non-null facade even if facade.onCreate has not yet run on the UI
		// thread.
		facade = TorvetecFacade.Instance();

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Init success is reported to Unity as "TorvetecSdkInitSuccess", with the current
				// GetXData() value as its payload.
				facade.onCreate(context, new TorvetecFacade.ITorvetecListener() {
					@Override
					public void success() {
						// GetXData is read when the success callback fires, not when onCreate was
						// called, so the payload reflects the facade state at that moment.
						UnityMassager.Send("TorvetecSdkInitSuccess", GetXData());
					}
				}, null, true);

				// The payment callback is only set when the build has payment enabled; without it
				// no "TorvetecPayment*" message is ever sent.
				if (PluginConfig.HAS_PAYMENT) {
					facade.setPaymentCallback(new IPaymentResult() {

						@Override
						public void onTimesOut(int id, Object... payload) {
							// Payment messages are the numeric id, a colon, then the joined
							// payload; e.g. id 3 with payload ("sku", 5) sends "3:sku|5", and an
							// empty payload sends "3:0".
							UnityMassager.Send("TorvetecPaymentOnTimesOut", id
									+ ":" + getParams(payload));
						}

						@Override
						public void onSuccess(int id, Object... payload) {
							UnityMassager.Send("TorvetecPaymentOnSuccess", id
									+ ":" + getParams(payload));
						}

						// Start completion is deliberately not forwarded, so Unity receives no
						// message for it either way.
						@Override
						public void onStartComplete(boolean isSuccess) {
						}

						@Override
						public void onFailure(int id, Object... payload) {
							UnityMassager.Send("TorvetecPaymentOnFailure", id
									+ ":" + getParams(payload));
						}

						@Override
						public void onCancel(int id, Object... payload) {
							UnityMassager.Send("TorvetecPaymentOnCancel", id + ":"
									+ getParams(payload));
						}
					});

				}
			}

		});
	}

	/**
	 * Runs synchronously on the caller's thread with no UI-thread hop; the same holds for the
	 * other getters that return a value.
	 */
	public static String GetProperty(String key) {
		return facade.getProperty(key);
	}

	public static void CloseBanner() {
		// facade.context() is evaluated on the calling thread, so the facade must already hold its
		// activity; the close itself runs on the UI thread, possibly after this method returns.
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.closeBanner();
			}
		});
	}

	public static void HideAd(final int mode) {
		facade.context().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The raw int is converted through IAd.AD_MODE.valueOf(int) on the UI thread, so
				// any failure from an unknown code surfaces there rather than in the Unity caller.
				facade.hideAd(IAd.AD_MODE.valueOf(mode));
			}
		});
	}

	public static void ShowAd(final int mode, final int pos) {
		facade.context().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The ints mode and pos, not the converted enums, are captured by the listener so
				// the reply echoes exactly what Unity passed in.
				facade.showAd(IAd.AD_MODE.valueOf(mode),
						IAd.AD_POS.valueOf(pos), new IAdListener() {

							@Override
							public void onAdShow(Object... payload) {
								// Each ad event ignores the listener payload and sends "mode:pos";
								// e.g. ShowAd(1, 2) yields "1:2" for show, hide, failed and click
								// alike, letting Unity match events to the request.
								UnityMassager.Send("TorvetecAdOnShow", mode + ":"
										+ pos);
							}

							@Override
							public void onAdHide(Object... payload) {
								UnityMassager.Send("TorvetecAdOnHide", mode + ":"
										+ pos);
							}

							@Override
							public void onAdFailed(Object... payload) {
								UnityMassager.Send("TorvetecAdOnFailed", mode
										+ ":" + pos);
							}

							@Override
							public void onAdClick(Object... payload) {
								UnityMassager.Send("TorvetecAdOnClick", mode + ":"
										+ pos);
							}
						});
			}
		});
	}

	public static boolean IsMusicOn() {
		return facade.isMusicOn();
	}

	// Miscellaneous
	public static void ShowMoreGame(final boolean useWebview) {

		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.showMoreGame(useWebview);
			}
		});
	}

	public static void ShowInWebView(final String url) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.showInWebView(url);
			}
		});
	}

	public static boolean IsHasMoreGame() {
		return facade.isHasMoreGame();
	}

	public static String GetMoreUrl() {
		return facade.getMoreUrl();
	}

	public static String GetLangCode() {
		return facade.getLangCode();
	}

	public static String GetCountryCode() {
		return facade.getCountryCode();
	}

	public static String GetUniqueIdentifier() {
		return facade.getUniqueIdentifier();
	}

	// Offer Wall
	public static boolean HasFreeCoin() {
		return facade.hasFreeCoin();
	}

	public static void ShowFreeCoin() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.showFreeCoin();
			}
		});
	}

	/**
	 * Builds a fresh listener on each call; OnResume hands it to facade.onResume, and any gold
	 * reported is sent as a decimal string, e.g. 50 becomes "50".
	 */
	private static IFreeResultListener GetFreeGold() {
		return new IFreeResultListener() {
			@Override
			public void onResult(int gold) {
				UnityMassager.Send("GetFreeGoldSuccess", "" + gold);
			}
		};
	}

	/**
	 * Joins payload items with "|" and no leading separator; null or empty input gives "0".
	 * Example: [7, "x", null] becomes "7|x|null", since both String.valueOf and string
	 * concatenation render null as "null".
	 */
	private static String getParams(Object[] params) {
		String result = "0";
		if (params != null && params.length >= 1) {
			result = String.valueOf(params[0]);
			for (int i = 1; i < params.length; i++) {
				// Repeated string concatenation in a loop; payloads here are expected to be a
				// handful of items.
				result += "|" + params[i];
			}
		}

		return result;
	}

	// Rank
	public static void SetTorvetecRank(final String tag, final String name,
			final int score) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.setTorvetecRank(tag, name, score);
			}

		});
	}

	public static void SetTorvetecLevelRank(final String tag, final String name,
			final int score, final int level) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.setTorvetecLevelRank(tag, name, score, level);
			}

		});
	}

	/**
	 * The reply is prefixed with the request tag so Unity can tell concurrent rank requests apart;
	 * a null JSON result becomes an empty tail, e.g. tag "daily" gives "daily|".
	 */
	public static void GetTorvetecRank(final String tag, final int start,
			final int end, final boolean isWeekly) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.getTorvetecRank(tag, start, end, isWeekly,
						new RankUtil.IRankResultListener() {
							@Override
							public void onResult(HashMap<String, String>... list) {
								// list is the varargs array of row maps; toJSON serialises the
								// whole array, one element per row.
								String json = JSONHelper.toJSON(list);
								UnityMassager.Send("OnGetTorvetecRank", tag + "|"
										+ (json == null ? "" : json));
							}
						});
			}

		});
	}

	public static void GetTorvetecLevelRank(final String tag, final int start,
			final int end, final int level, final boolean isWeekly) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.getTorvetecLevelRank(tag, start, end, level, isWeekly,
						new RankUtil.IRankResultListener() {
							@Override
							public void onResult(HashMap<String, String>... list) {
								String json = JSONHelper.toJSON(list);
								UnityMassager.Send("OnGetTorvetecLevelRank", tag
										+ "|" + (json == null ? "" : json));
							}
						});
			}

		});
	}

	/**
	 * Unlike the tag-based rank queries, this reply is keyed by username, e.g. "bob|[...]" or
	 * "bob|" when the JSON is null.
	 */
	public static void GetTorvetecMyselfRank(final String tag,
			final String username, final boolean isWeekly) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.getTorvetecMyselfRank(tag, username, isWeekly,
						new RankUtil.IRankResultListener() {
							@Override
							public void onResult(HashMap<String, String>... list) {
								String json = JSONHelper.toJSON(list);
								UnityMassager.Send("OnGetTorvetecMyselfRank",
										username
												+ "|"
												+ (json == null ? "" : json));
							}
						});
			}

		});
	}

	/**
	 * Returned directly on the caller's thread; the unit of the time left is whatever the facade
	 * reports.
	 */
	public static long GetTorvetecWeeklyRankLeftTime(final String tag) {
		return facade.getTorvetecWeeklyRankLeftTime(tag);
	}

	public static String GetTorvetecRankTags() {
		// Parses the map from getTorvetecRankTags into a JSON object and sends back its text; on any
		// failure the caller gets "{}", so the result is never null or partial JSON.
		String result = null;
		try {
			// The JSONObject round trip turns the facade's map into JSON text; a null map or a
			// value JSONObject cannot hold lands in the catch below.
			result = new JSONObject(facade.getTorvetecRankTags()).toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = "{}";
		}
		return result;
	}

	public static String GetTorvetecTagTitle(String tag) {
		return facade.getTorvetecTagTitle(tag);
	}

	public static void ShowTorvetecRanklist() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.showTorvetecRanklist();
			}
		});
	}

	// Lifecycle
	public static void OnStart() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.onStart();
			}
		});
	}

	public static void OnResume() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new free-gold listener is built on each resume, so earlier listeners are not
				// reused.
				facade.onResume(GetFreeGold());
			}
		});
	}

	public static void OnPause() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.onPause();
			}
		});
	}

	public static void OnStop() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.onStop();
			}
		});
	}

	public static void OnDestroy() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.onDestroy();
			}
		});
	}

	/**
	 * Returns true immediately, before facade.onQuit has run on the UI thread, so the return value
	 * never reflects what onQuit does.
	 */
	public static boolean OnQuit() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.onQuit();
			}
		});
		return true;
	}

	public static boolean IsBillingPurchased(final int billingId) {
		return facade.isBillingPurchased(billingId);
	}

	public static boolean IsBillingSupported() {
		return facade.isBillingSupported();
	}

	public static int GetPaymentType() {
		return facade.getPaymentType();
	}

	public static void DoBilling(final int billingId) {
		// Called on the caller's thread without runOnUiThread; the purchase outcome reaches Unity
		// only through the payment callback, which onCreate registers only when
		// PluginConfig.HAS_PAYMENT is set.
		facade.doBilling(billingId);
	}

	public static String PaymentJson() {
		return facade.paymentJson();
	}

	public static void ShowAlertDialog(String title, String message,
			String neutralButton, String negativeButton,
			String positiveButton, boolean cancelable) {
		// Goes straight to CommonUtil without using the facade or posting to the UI thread here;
		// any thread handling is left to CommonUtil.
		CommonUtil.ShowAlertDialog(title, message, neutralButton,
				negativeButton, positiveButton, cancelable);
	}

	public static void Toast(String msg, boolean isLong) {
		// Also bypasses the facade; isLong picks the toast duration passed on to CommonUtil.
		CommonUtil.Toast(msg, isLong);
	}

	// GC
	public static boolean HasAuthorised() {
		return facade.hasAuthorised();
	}

	public static void SignIn() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.signIn();
			}
		});
	}

	public static void SignOut() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.signOut();
			}
		});
	}

	public static void ShowLeaderBoards(final String leaderboardId) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.showLeaderBoards(leaderboardId);
			}
		});
	}

	public static void ShowAllLeaderBoards() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.showAllLeaderBoards();
			}
		});
	}

	public static void SubmitScore(final String leaderboardId,
			final long score) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.submitScore(leaderboardId, score);
			}
		});
	}

	public static void LoadAchievements() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The loaded achievements are serialised with JSONHelper.toJSON and sent as-is;
				// unlike the rank replies, a null result is not replaced with an empty string
				// here.
				facade.loadAchievements(new OnTorvetecAchievementLoadedListener() {
					@Override
					public void onAchievementsLoaded(
							TorvetecAchievement[] achievements) {
						UnityMassager.Send("OnLoadAchievementsComplete",
								JSONHelper.toJSON(achievements));
					}
				});
			}
		});
	}

	public static void ShowAchievements() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.showAchievements();
			}
		});
	}

	public static void UnlockAchievement(final String achievementId) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.unlockAchievement(achievementId);
			}
		});
	}

	public static void RevealAchievement(final String achievementId) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.revealAchievement(achievementId);
			}
		});
	}

	public static void IncrementAchievement(final String achievementId, final int numSteps) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.incrementAchievement(achievementId, numSteps);
			}
		});
	}

	// Saved games
	public static void SaveToCloud(final int keyNum, final String bytes) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The data string is passed through unchanged under the integer slot key; this
				// method sends no Unity message of its own.
				facade.saveToCloud(keyNum, bytes);
			}
		});
	}

	public static void LoadFromCloud(final int keyNum) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only starts the load; any loaded data reaches Unity through the facade, not
				// through a return value or a message sent from this class.
				facade.loadFromCloud(keyNum);
			}
		});
	}

	// Share
	public static void Share(final String title, final String text,
			final boolean capture) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Three-argument form supplies explicit title and text; capture is passed through
				// to the facade unchanged.
				facade.share(title, text, capture);
			}
		});
	}

	public static void Share(final boolean capture) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Overload that passes only the capture flag, leaving title and text to the
				// facade.
				facade.share(capture);
			}
		});
	}

	// xdata
	public static String GetXData() {
		return facade.getXData();
	}

	/**
	 * Overload that forwards a specific app id instead of using the no-argument GetXData, which
	 * onCreate's success message relies on.
	 */
	public static String GetXData(String appid) {
		return facade.getXData(appid);
	}

	// myw sns
	public static void MYW_SubmitScore(final int score, final String dynamic) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The score and dynamic text are captured as finals and forwarded on the UI
				// thread; nothing is reported back to Unity from here.
				facade.MYW_submitScore(score, dynamic);
			}
		});
	}

	/**
	 * The annotation only silences the DefaultLocale lint check; this method does no formatting
	 * itself and returns the facade's string directly.
	 */
	@SuppressLint("DefaultLocale")
	public static String MYW_GetColorString(String str, String color) {
		return facade.MYW_getColorString(str, color);
	}

	public static void MYW_SubmitDynamic(final String dynamic) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.MYW_submitDynamic(dynamic);
			}
		});
	}

	public static void MYW_SubmitAchievement(final int achievementId,
			final String achievementName, final String dynamic) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.MYW_submitAchievement(achievementId, achievementName, dynamic);
			}
		});
	}

	public static void MYW_ShowFloatView(final boolean isShowRank) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.MYW_showFloatView(isShowRank);
			}
		});
	}

	public static void MYW_ShowRank() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.MYW_showRank();
			}
		});
	}

	public static void MYW_ShowTheyAlsePlay() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.MYW_showTheyAlsePlay();
			}
		});
	}

	public static void MYW_ShowSns() {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.MYW_showSns();
			}
		});
	}

	public static String MYW_GetHistoryBestScore() {
		return facade.MYW_getHistoryBestScore();
	}

	public static String GetNickName() {
		// Exposed to Unity as GetNickName but delegates to the MYW-prefixed facade method.
		return facade.MYW_getNickName();
	}

	// Tracking
	public static void TrackView(final String appScreen) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.trackView(appScreen);
			}
		});
	}

	/**
	 * The value is a boxed Long, so Unity may pass null, which is forwarded unchanged; this
	 * overload omits the category that the four-argument form supplies.
	 */
	public static void TrackEvent(final String action, final String label,
			final Long value) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.trackEvent(action, label, value);
			}
		});
	}

	public static void TrackEvent(final String category, final String action,
			final String label, final Long value) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.trackEvent(category, action, label, value);
			}
		});
	}

	public static void TrackException(final String description,
			final boolean fatal) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.trackException(description, fatal);
			}
		});
	}

	public static void TrackSocial(final String network, final String action,
			final String target) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.trackSocial(network, action, target);
			}
		});
	}

	public static void TrackTiming(final String category,
			final long intervalInMilliseconds, final String name,
			final String label) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The interval is taken as milliseconds, as its parameter name says, and passed on
				// without conversion.
				facade.trackTiming(category, intervalInMilliseconds, name,
						label);
			}
		});
	}

	public static void TrackTransaction(final String TransactionId,
			final long orderTotal, final long tax, final long cost) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.trackTransaction(TransactionId, orderTotal, tax, cost);
			}
		});
	}

	public static void TrackTransactionItem(final String TransactionId,
			final long orderTotal, final long tax, final long cost,
			final String ProductSKU, final String ProductName,
			final long price, final long num, final String category) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Forwards the transaction totals together with one item's SKU, name, price,
				// quantity and category in a single facade call.
				facade.trackTransactionItem(TransactionId, orderTotal, tax,
						cost, ProductSKU, ProductName, price, num, category);
			}
		});
	}

	public static void SendTJEvent(final String eventName) {
		facade.context().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.sendTJEvent(eventName);
			}
		});
	}

	// Conf
	public static String GetConfData() {
		// Reads PluginConfig directly without touching the facade, so unlike most methods here it
		// does not depend on onCreate having run.
		return PluginConfig.getConfData();
	}

}
