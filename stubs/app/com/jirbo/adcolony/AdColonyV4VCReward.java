/*
 * Carries only the success flag, which this stub's show() always sets to true.
 */
package com.jirbo.adcolony;

/**
 * Stand-in for AdColony's reward.
 */
public class AdColonyV4VCReward {

	private final boolean success;

	AdColonyV4VCReward(boolean success) {
		this.success = success;
	}

	public boolean success() {
		return success;
	}
}
