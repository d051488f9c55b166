/*
 * The UnityAds stub never calls the fetch callbacks; its show() calls the other four in order.
 */
package com.unity3d.ads.android;

/**
 * Stand-in for UnityAds' listener.
 */
public interface IUnityAdsListener {
	void onFetchCompleted();

	void onFetchFailed();

	void onHide();

	void onShow();

	void onVideoCompleted(String rewardItemKey, boolean skipped);

	void onVideoStarted();
}
