/*
 * Cocos2d-x host activity for the game. onCreate starts both ad helpers, onResume and onPause pass
 * lifecycle events to AdColony, and onActivityResult forwards results to HintHelper for the
 * Twitter login. The static methods let callers show an AdColony or Unity Ads video, check
 * readiness, and read ad settings from CheckSplSpfJson. Each show method installs a listener that
 * passes the ad outcome to the native videoAdCompleted and returns whether the ad was shown.
 */
package jp.co.velsavex.Incentive;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import jp.co.velsavex.Advertising.CheckSplSpfJson;
import jp.co.velsavex.GameUtils.Rewards.HintHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IncentiveActivity extends Cocos2dxActivity {

	private static final String TAG = "IncentiveActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both helpers must be set up here before any of the static show or readiness methods are
		// called.
		AdColonyHelper.doOnCreate(this);
		UnityAdHelper.doOnCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdColonyHelper.doOnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdColonyHelper.doOnPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, a Twitter login started by HintHelper would never finish and
		// the hint tweet would not be sent.
		HintHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * AdColony動画広告描画
	 * 
	 * @return
	 *         表示したらtrue
	 */
	public static boolean showVideoAdColony() {
		// 報酬リスナー作成
		AdColonyV4VCListener listener = new AdColonyV4VCListener() {
			@Override
			public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
				// Report the credit to the user.
				boolean adCompleted = reward.success();
				Log.d(TAG, "AdColony onAdColonyV4VCReward:" + adCompleted);
				videoAdCompleted(adCompleted);

				// Unregisters after the first reward so a later AdColony ad does not call
				// videoAdCompleted through this listener.
				AdColonyHelper.setAdColonyListener(null);
			}
		};

		// The static method has no activity parameter, so it uses the current Cocos2d-x context;
		// AdColonyHelper reads its resources to build the next ad object.
		return AdColonyHelper.showVideoAd((Cocos2dxActivity) Cocos2dxActivity.getContext(), listener);
	}

	/**
	 * AdColony広告有効化チェック
	 * 
	 * @return
	 *         表示可能ならtrue
	 */
	public static boolean isEnableShowAdColony() {
		boolean result = AdColonyHelper.isEnableShowAdColony();
		Log.d(TAG, "AdColony isEnableShowAdColony:" + result);
		return result;
	}

	/**
	 * UnityAd動画広告描画
	 * 
	 * @return
	 *         表示したらtrue
	 */
	public static boolean showVideoUnityAd() {
		// UnityAd完了リスナー設定
		UnityAdHelper.UnityAdHelperListener listener = new UnityAdHelper.UnityAdHelperListener() {
			@Override
			public void onVideoCompleted(boolean adCompleted) {
				Log.d(TAG, "unityAd onVideoCompleted:" + adCompleted);
				videoAdCompleted(adCompleted);
			}
		};
		// Unlike the AdColony path, this listener is set before readiness is checked and is never
		// cleared; each call replaces it.
		UnityAdHelper.setUnityAdHelperListener(listener);

		// False means Unity Ads could not show, so no onHide callback and no videoAdCompleted call
		// follow.
		return UnityAdHelper.showVideoAd();
	}

	/**
	 * UnityAd広告有効化チェック
	 * 
	 * @return
	 *         表示可能ならtrue
	 */
	public static boolean isEnableShowUnityAd() {
		return UnityAdHelper.isEnableShowUnityAd();
	}
	
	/**
	 * AdColony動画広告の広告報酬率取得
	 */
	public static int getIncentiveRate_AC(){
		// The AdColony rate, the Unity Ads rate and the frequency are all returned unchanged from
		// CheckSplSpfJson.
		return CheckSplSpfJson.getIncentiveRateAC();
	}
	
	/**
	 * UnityAd動画広告の広告報酬率取得
	 */
	public static int getIncentiveRate_UA(){
		return CheckSplSpfJson.getIncentiveRateUA();
	}

	/**
	 * 動画広告の広告表示頻度取得
	 */
	public static int getVideoAdFrequency() {
		return CheckSplSpfJson.getVideoAdFrequency();
	}

	/**
	 * 動画広告表示完了時にJavaで呼び出し
	 * 
	 * @param bSucceed
	 *            動画広告を全て視聴したかどうか
	 */
	public static native void videoAdCompleted(boolean bSucceed);

}
