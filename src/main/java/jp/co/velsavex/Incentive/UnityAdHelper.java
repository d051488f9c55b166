/*
 * Wraps the Unity Ads SDK. doOnCreate starts the SDK with the game ID and one shared
 * IUnityAdsListener. That listener records whether the last video played without being skipped and
 * reports it to the current UnityAdHelperListener when the ad closes. showVideoAd shows an ad only
 * when both readiness checks pass. The helper listener is a single static slot that
 * setUnityAdHelperListener replaces.
 */
package jp.co.velsavex.Incentive;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.EventListener;

import jp.co.velsavex.PatternPuzzle.R;

/**
 * UnityAdヘルパー UnityAdSDKのラッパークラス.
 * 
 */
public class UnityAdHelper {

	private static final String TAG = "UnityAdHelper";

	private static UnityAdHelperListener listener = null;

	// IUnityAdsListener
	private static IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
		private static final String _TAG = TAG + "_IUnityAdsListener";
		// Reset in onShow and set in onVideoCompleted, then read in onHide; a hide with no
		// completion event reports false.
		private boolean _completed = false;

		@Override
		public void onFetchCompleted() {
			Log.d(_TAG, "onFetchCompleted");
		}

		@Override
		public void onFetchFailed() {
			Log.d(_TAG, "onFetchFailed");
		}

		@Override
		public void onHide() {
			Log.d(_TAG, "onHide");
			UnityAdHelperListener listener = getUnityAdHelperListener();
			if (listener != null) {
				// The result is passed on when the ad closes rather than when the video ends, so
				// the game gets it only after the ad view is gone.
				listener.onVideoCompleted(_completed);
			}
		}

		@Override
		public void onShow() {
			Log.d(_TAG, "onShow");
			_completed = false;
		}

		@Override
		public void onVideoCompleted(String rewardItemKey, boolean skipped) {
			Log.d(_TAG, "onVideoCompleted");
			// A skipped video counts as not completed, so only a full viewing reports true.
			_completed = (skipped ? false : true);
		}

		@Override
		public void onVideoStarted() {
			Log.d(_TAG, "onVideoStarted");
		}
	};

	public static void setUnityAdHelperListener(UnityAdHelperListener listener) {
		UnityAdHelper.listener = listener;
	}

	public static UnityAdHelperListener getUnityAdHelperListener() {
		return UnityAdHelper.listener;
	}

	/**
	 * ライフサイクル周り
	 */
	public static void doOnCreate(Activity activity) {
		Log.d(TAG, "doOnCreate()");
		UnityAds.init(activity, activity.getResources().getString(R.string.UnityAd_GameID), unityAdsListener);
	}

	// UnityAd動画広告描画
	public static boolean showVideoAd() {
		boolean result = false;
		if (isEnableShowUnityAd()) {
			UnityAds.show();
			result = true;
		}
		Log.d(TAG, "result:" + (result ? "True" : "False"));
		return result;
	}

	/**
	 * UnityAd広告有効化チェック
	 * 
	 * @return
	 *         表示可能ならtrue
	 */
	public static boolean isEnableShowUnityAd() {
		boolean result = false;
		// Both SDK checks must pass; either failing makes showVideoAd return false without
		// showing.
		if (UnityAds.canShow() && UnityAds.canShowAds()) {
			result = true;
		}
		Log.d(TAG, "result:" + (result ? "True" : "False"));
		return result;
	}

	/**
	 * Receives true only when the video played to the end without a skip.
	 */
	public interface UnityAdHelperListener extends EventListener {
		public void onVideoCompleted(boolean adCompleted);
	}
}
