/*
 * Runs the Twitter hint reward end to end against the loopback TwitterApi server. showHintAlert
 * starts the login activity, and the test follows its page to the callback. The result goes back
 * to the first activity, and the test then checks the posted text, the image flag, the dialog and
 * the game callback. One server serves the whole class, so each test first clears its records, the
 * shadow log and HintHelper.tweet_hlp.
 */
package jp.co.velsavex.GameUtils.Rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import jp.co.velsavex.GameShadows;
import jp.co.velsavex.Incentive.IncentiveActivity;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;
import twitterapi.TwitterApi;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameShadows.ShadowHintHelper.class)
public class HintHelperTest {

	private static TwitterApi twitter;
	private IncentiveActivity activity;

	@BeforeClass
	public static void startTwitter() throws Exception {
		twitter = new TwitterApi();
	}

	@Before
	public void launch() {
		GameShadows.calls.clear();
		twitter.statuses.clear();
		twitter.images.clear();
		// Clears HintHelper's static tweet_hlp so state from one test does not reach the next.
		HintHelper.tweet_hlp = null;
		activity = Robolectric.buildActivity(IncentiveActivity.class).setup().get();
	}

	/**
	 * Checks the latest dialog's title, presses its positive button, and runs queued main-looper
	 * tasks so work posted by the click finishes before the next assertion.
	 */
	private void tapOk(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tweetAfterLoginEarnsHint() throws Exception {
		File image = File.createTempFile("stage", ".png");
		HintHelper.showHintAlert(activity, image.getPath(), 3);
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(HintHelper.REQUEST_CODE_TWITTER, login.requestCode);

		// Starts the login activity with the very intent HintHelper sent, which carries the
		// authentication URL.
		TwitterOAuthLogInActivity loginActivity = Robolectric.buildActivity(TwitterOAuthLogInActivity.class, login.intent).setup().get();
		// The WebView is the content view's only child, since the login activity passes it to
		// setContentView.
		WebView web = (WebView) ((ViewGroup) loginActivity.findViewById(android.R.id.content)).getChildAt(0);
		// Robolectric's WebView loads nothing, so the test fetches the page itself. With redirects
		// off, the 302 Location header holds the callback URL and its verifier.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		// True only when the callback prefix matched. The activity then sets RESULT_OK and
		// finishes.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
		assertTrue(loginActivity.isFinishing());
		// Delivers the login result to the first activity, letting HintHelper trade the verifier
		// and post.
		shadowOf(activity).receiveResult(login.intent, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());

		assertTrue(twitter.statuses.get(0).contains("PatternPuzzle ステージ3"));
		assertTrue(twitter.statuses.get(0).contains("#PatternPuzzle #"));
		tapOk("ヒントを獲得");

		// Logged in now: the next hint is posted with no login.
		HintHelper.showHintAlert(activity, null, 4);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(twitter.statuses.get(1).contains("ステージ4"));
		// The first post had an existing file and went to the media endpoint. The second, with a
		// null path, posted text only.
		assertEquals(Arrays.asList(true, false), twitter.images);
		tapOk("ヒントを獲得");
		assertEquals(Arrays.asList("hintNormCompleted(true)", "hintNormCompleted(true)"), GameShadows.calls);
	}

	@Test
	public void refusedTokenFailsHint() {
		// A token the server never issued. The helper counts it as a login, so no sign-in starts
		// and the post gets 401.
		activity.getSharedPreferences("twitter_oauth", Context.MODE_PRIVATE).edit().putString("token", "revoked").putString("token_secret", "secret").commit();
		HintHelper.showHintAlert(activity, null, 5);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(0, twitter.statuses.size());
		tapOk("ヒントの獲得に失敗");
		assertEquals(Arrays.asList("hintNormCompleted(false)"), GameShadows.calls);
	}
}
