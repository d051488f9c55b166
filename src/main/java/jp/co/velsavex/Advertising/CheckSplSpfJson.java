/*
 * Reads integer ad settings from a raw JSON resource. The first lookup parses the whole file into
 * a static JSONObject, and each getter then reads one key from it.
 */
package jp.co.velsavex.Advertising;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

import jp.co.velsavex.PatternPuzzle.R;

/**
 * 広告設定 res/raw/ad_settings.json の読み込み.
 */
public class CheckSplSpfJson {

	private static JSONObject settings = null;

	private static int getInt(String name) {
		// 初回のみ読み込む
		if (settings == null) {
			// Needs Cocos2dxActivity's context to be set before the first call. The \A delimiter
			// makes next() return the whole stream as one token.
			Scanner scanner = new Scanner(Cocos2dxActivity.getContext().getResources().openRawResource(R.raw.ad_settings), "UTF-8");
			try {
				settings = new JSONObject(scanner.useDelimiter("\\A").next());
			} catch (JSONException e) {
				// A malformed file leaves settings null, so every later call parses again and
				// throws again.
				throw new IllegalStateException(e);
			} finally {
				scanner.close();
			}
		}
		// optInt gives 0 for a missing key or a non-numeric value.
		return settings.optInt(name);
	}

	public static int getIncentiveRateAC() {
		return getInt("incentive_rate_ac");
	}

	public static int getIncentiveRateUA() {
		return getInt("incentive_rate_ua");
	}

	public static int getVideoAdFrequency() {
		return getInt("video_ad_frequency");
	}
}
