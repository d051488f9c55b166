/*
 * Checks IncentiveActivity against both ad SDK stubs. After launch both services report ready, a
 * shown video reaches the game through the shadowed videoAdCompleted callbacks, and the ad
 * settings come through as integers.
 */
package jp.co.velsavex.Incentive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import jp.co.velsavex.GameShadows;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { GameShadows.ShadowIncentiveActivity.class, GameShadows.ShadowAdColonyHelper.class })
public class IncentiveActivityTest {

	private IncentiveActivity activity;

	@Before
	public void launch() {
		GameShadows.calls.clear();
		activity = Robolectric.buildActivity(IncentiveActivity.class).setup().get();
	}

	@Test
	public void launchSetsUpBothAdServices() {
		assertTrue(IncentiveActivity.isEnableShowAdColony());
		assertTrue(IncentiveActivity.isEnableShowUnityAd());
	}

	@Test
	public void adColonyRewardReachesTheGameOnce() {
		assertTrue(IncentiveActivity.showVideoAdColony());
		// Checked before and after the show, so no listener is left registered to be rewarded by a
		// later ad.
		assertNull(AdColonyHelper.getAdColonyListener());
		assertTrue(AdColonyHelper.showVideoAd(activity));
		assertNull(AdColonyHelper.getAdColonyListener());
		// Exactly one entry per path shows neither reward was delivered twice.
		assertEquals(Arrays.asList("IncentiveActivity.videoAdCompleted(true)", "AdColonyHelper.videoAdCompleted(true)"), GameShadows.calls);
	}

	@Test
	public void unityAdCompletionReachesTheGame() {
		assertTrue(IncentiveActivity.showVideoUnityAd());
		assertEquals(Arrays.asList("IncentiveActivity.videoAdCompleted(true)"), GameShadows.calls);
	}

	@Test
	public void adSettingsComeFromTheJsonFile() {
		// These must match the numbers in the ad settings resource, so editing that file means
		// editing these.
		assertEquals(40, IncentiveActivity.getIncentiveRate_AC());
		assertEquals(60, IncentiveActivity.getIncentiveRate_UA());
		assertEquals(3, IncentiveActivity.getVideoAdFrequency());
	}
}
