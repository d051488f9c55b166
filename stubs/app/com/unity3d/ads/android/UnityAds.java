package com.unity3d.ads.android;

import android.app.Activity;

/**
 * Stand-in for the UnityAds ad service: no network and no video. Ads can show once init ran, and a
 * shown ad is watched to the end at once.
 */
public class UnityAds {

	private static IUnityAdsListener listener = null;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.listener = listener;
	}

	public static boolean canShow() {
		return listener != null;
	}

	public static boolean canShowAds() {
		return listener != null;
	}

	public static void show() {
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted("default", false);
		listener.onHide();
	}
}
