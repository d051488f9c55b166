/*
 * Wraps the AdColony V4VC rewarded-video SDK. doOnCreate configures the SDK with the app and zone
 * IDs from resources and prepares one ad object, and the pause and resume calls pass on lifecycle
 * events. showVideoAd shows the ad only if it is ready, registers the given listener, and then
 * replaces the ad object with a fresh one for the same zone. setAdColonyListener keeps at most one
 * listener registered. doOnCreate must run before showVideoAd or isEnableShowAdColony, because
 * both read the ad object it creates.
 */
package jp.co.velsavex.Incentive;

import android.app.Activity;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import jp.co.velsavex.PatternPuzzle.R;

/**
 * AdColonyヘルパー AdColonySDKのラッパークラス.
 * 
 */
public class AdColonyHelper {

	private static final String TAG = "AdColonyHelper";

	private static Activity mActivity = null;
	private static AdColonyV4VCAd adcolonyv4vcad = null;
	private static AdColonyV4VCListener listener = null;

	public static void setAdColonyListener(AdColonyV4VCListener listener) {
		// The old listener is removed before the new one is added so a reward never reaches a
		// stale listener; passing null only unregisters.
		if (AdColonyHelper.listener != null) {
			AdColony.removeV4VCListener(AdColonyHelper.listener);
		}
		AdColonyHelper.listener = listener;
		if (AdColonyHelper.listener != null) {
			AdColony.addV4VCListener(AdColonyHelper.listener);
		}
	}

	public static AdColonyV4VCListener getAdColonyListener() {
		return AdColonyHelper.listener;
	}

	/**
	 * ライフサイクル周り
	 */
	public static void doOnCreate(Activity activity) {
		Log.d(TAG, "doOnCreate()");
		mActivity = activity;
		// Configures the SDK with the client option string and the app and zone IDs from
		// resources; the zone must match the one used for every ad object below.
		AdColony.configure(mActivity, "version:1.0,store:google", activity.getResources().getString(R.string.AdColony_AppID), activity.getResources()
				.getString(R.string.AdColony_ZoneID));

		adcolonyv4vcad = new AdColonyV4VCAd(activity.getResources().getString(R.string.AdColony_ZoneID));
	}

	public static void doOnPause() {
		// Pause AdColony.
		AdColony.pause();
	}

	public static void doOnResume(Activity activity) {
		// Resume AdColony.
		AdColony.resume(activity);
	}

	/**
	 * AdColony動画広告描画
	 * 
	 * @return
	 *         表示したらtrue
	 */
	public static boolean showVideoAd(Activity activity) {
		// 報酬リスナー作成
		AdColonyV4VCListener listener = new AdColonyV4VCListener() {
			@Override
			public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
				// Report the credit to the user.
				boolean adCompleted = reward.success();
				videoAdCompleted(adCompleted);

				// Unregisters itself after its first reward so a later ad cannot trigger this
				// listener again.
				setAdColonyListener(null);
			}
		};
		return AdColonyHelper.showVideoAd(activity, listener);
	}

	public static boolean showVideoAd(Activity activity, AdColonyV4VCListener listener) {
		Log.d(TAG, "showVideoAd");
		boolean result = false;
		if (adcolonyv4vcad.isReady()) {
			// The listener is installed only when the ad will actually show, so a call that finds
			// no ready ad leaves the previous registration untouched.
			setAdColonyListener(listener);
			adcolonyv4vcad.show();
			// A fresh ad object is created so the next isReady check refers to the next ad, not
			// the one just shown.
			adcolonyv4vcad = new AdColonyV4VCAd(activity.getResources().getString(R.string.AdColony_ZoneID));
			result = true;
		}
		Log.d(TAG, "showVideoAd result:" + (result ? "True" : "False"));
		return result;
	}

	/**
	 * AdColony広告有効化チェック
	 * 
	 * @return
	 *         表示可能ならtrue
	 */
	public static boolean isEnableShowAdColony() {
		boolean result = false;
		if (adcolonyv4vcad.isReady()) {
			result = true;
		}
		Log.d(TAG, "isEnableShowAdColony result:" + (result ? "True" : "False"));
		return result;
	}

	/**
	 * 動画広告表示完了時にJavaで呼び出し
	 * 
	 * @param bSucceed
	 *            動画広告を全て視聴したかどうか
	 */
	private static native void videoAdCompleted(boolean bSucceed);

}
