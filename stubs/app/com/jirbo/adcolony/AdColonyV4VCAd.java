package com.jirbo.adcolony;

import java.util.ArrayList;

/**
 * Stand-in for AdColony's rewarded video ad: show() plays nothing and rewards at once.
 */
public class AdColonyV4VCAd {

	private final String zoneId;

	public AdColonyV4VCAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public boolean isReady() {
		return AdColony.zones.contains(zoneId);
	}

	public void show() {
		for (AdColonyV4VCListener listener : new ArrayList<AdColonyV4VCListener>(AdColony.listeners)) {
			listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
		}
	}
}
