/*
 * Robolectric shadows that replace three static callbacks into the game. Each replacement appends
 * its name and argument to one shared list, which tests clear first and compare afterwards.
 */
package jp.co.velsavex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.Incentive.AdColonyHelper;
import jp.co.velsavex.Incentive.IncentiveActivity;

/**
 * Records what reaches the game's native half.
 */
public class GameShadows {

	public static final List<String> calls = new ArrayList<String>();

	/**
	 * Extends ShadowActivity, so Robolectric's normal activity behaviour stays while only
	 * videoAdCompleted is swapped. The two videoAdCompleted records carry class prefixes to tell
	 * them apart.
	 */
	@Implements(IncentiveActivity.class)
	public static class ShadowIncentiveActivity extends ShadowActivity {
		@Implementation
		protected static void videoAdCompleted(boolean bSucceed) {
			calls.add("IncentiveActivity.videoAdCompleted(" + bSucceed + ")");
		}
	}

	@Implements(AdColonyHelper.class)
	public static class ShadowAdColonyHelper {
		@Implementation
		protected static void videoAdCompleted(boolean bSucceed) {
			calls.add("AdColonyHelper.videoAdCompleted(" + bSucceed + ")");
		}
	}

	@Implements(HintHelper.class)
	public static class ShadowHintHelper {
		@Implementation
		protected static void hintNormCompleted(boolean bSucceed) {
			calls.add("hintNormCompleted(" + bSucceed + ")");
		}
	}
}
