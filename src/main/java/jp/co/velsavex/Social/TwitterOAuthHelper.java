/*
 * Posts a player's tweet, with an optional image, after an OAuth sign-in. get_AuthenticationURL
 * keeps a request token for the login screen. onActivityResult later trades that token and the
 * returned verifier for an access token, saves it, and then tweets. Once a token is saved, the
 * constructor restores it, and Send_Tweet can be called directly with no new sign-in.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import jp.co.velsavex.PatternPuzzle.R;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitterのログインと投稿. アクセストークンはSharedPreferencesに保存する.
 * 通信はワーカースレッドで行い, 呼び出し元はその終了を待つ.
 */
public class TwitterOAuthHelper
{
    private static final String TAG = "TwitterOAuthHelper";
    private static final String PREF_NAME = "twitter_oauth";
    private static final String PREF_TOKEN = "token";
    private static final String PREF_TOKEN_SECRET = "token_secret";

    private final Activity mActivity;
    private final SharedPreferences mPref;
    private final Twitter mTwitter;
    /**
     * Set by get_AuthenticationURL and read by onActivityResult. Both must run on the same
     * instance, in that order, or the exchange passes null.
     */
    private RequestToken mRequestToken = null;

    public TwitterOAuthHelper(Activity activity)
    {
        mActivity = activity;
        mPref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mTwitter = new TwitterFactory().getInstance();
        mTwitter.setOAuthConsumer(activity.getString(R.string.Twitter_ConsumerKey), activity.getString(R.string.Twitter_ConsumerSecret));
        // Restores the saved login so posting needs no new sign-in. The stored token is not
        // checked here, so the server may still refuse it.
        if (verify_logindata())
        {
            mTwitter.setOAuthAccessToken(new AccessToken(mPref.getString(PREF_TOKEN, null), mPref.getString(PREF_TOKEN_SECRET, null)));
        }
    }

    /**
     * ログイン済みならtrue
     */
    public boolean verify_logindata()
    {
        // Only the key's presence counts, so a revoked token still reads as logged in.
        return mPref.contains(PREF_TOKEN);
    }

    /**
     * リクエストトークンを取得し, 認証URLを返す
     */
    public String get_AuthenticationURL() throws Exception
    {
        mRequestToken = inWorker(new Callable<RequestToken>() {
            public RequestToken call() throws Exception {
                return mTwitter.getOAuthRequestToken(mActivity.getString(R.string.Twitter_CallbackURL));
            }
        });
        return mRequestToken.getAuthenticationURL();
    }

    /**
     * ツイート送信. filePathの画像があれば添付する.
     *
     * @return 投稿できたらtrue
     */
    public boolean Send_Tweet(String tweet, String filePath)
    {
        final StatusUpdate update = new StatusUpdate(tweet);
        // A null or missing path posts the text alone, with no error.
        if (filePath != null && new File(filePath).exists())
        {
            update.media(new File(filePath));
        }
        try {
            inWorker(new Callable<Object>() {
                public Object call() throws Exception {
                    return mTwitter.updateStatus(update);
                }
            });
            // Any failure, including one thrown on the worker and rethrown by get inside an
            // ExecutionException, becomes false.
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Send_Tweet failed: " + e);
            return false;
        }
    }

    /**
     * ログイン画面の結果からアクセストークンを取得・保存し, ツイートを送信する.
     *
     * @return 投稿できたらtrue
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, String tweet, String filePath)
    {
        // A cancelled or refused login returns false and leaves the saved tokens as they were.
        // requestCode is not checked.
        if (resultCode != Activity.RESULT_OK)
        {
            return false;
        }
        final String verifier = data.getStringExtra(TwitterOAuthLogInActivity.EXTRA_VERIFIER);
        try {
            AccessToken token = inWorker(new Callable<AccessToken>() {
                public AccessToken call() throws Exception {
                    return mTwitter.getOAuthAccessToken(mRequestToken, verifier);
                }
            });
            // commit writes at once, so from here on verify_logindata is true, even if the tweet
            // below fails.
            mPref.edit().putString(PREF_TOKEN, token.getToken()).putString(PREF_TOKEN_SECRET, token.getTokenSecret()).commit();
        } catch (Exception e) {
            Log.d(TAG, "getOAuthAccessToken failed: " + e);
            return false;
        }
        return Send_Tweet(tweet, filePath);
    }

    /**
     * Starts a fresh thread for each call and blocks the caller until it ends. This keeps network
     * I/O off the calling thread, which Android rejects on the main thread.
     */
    private static <T> T inWorker(Callable<T> call) throws Exception
    {
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        return task.get();
    }
}
