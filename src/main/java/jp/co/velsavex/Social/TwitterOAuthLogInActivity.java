/*
 * Shows the authentication page passed in the "URL" extra and watches each navigation. The
 * verifier it returns under EXTRA_VERIFIER is what TwitterOAuthHelper.onActivityResult exchanges
 * for an access token.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.velsavex.PatternPuzzle.R;

/**
 * Twitterログイン画面. 認証URL("URL")を表示し, コールバックURLに来たらoauth_verifierを返して閉じる.
 * verifierが無ければ(拒否, 戻る) RESULT_CANCELED.
 */
public class TwitterOAuthLogInActivity extends Activity
{
    /**
     * Serves both as the result extra key and as the query parameter name read from the callback
     * URL.
     */
    public static final String EXTRA_VERIFIER = "oauth_verifier";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a prefix match, so the callback with any query counts. All other pages
                // load normally in the WebView.
                if (!url.startsWith(getString(R.string.Twitter_CallbackURL))) {
                    return false;
                }
                String verifier = Uri.parse(url).getQueryParameter(EXTRA_VERIFIER);
                if (verifier != null) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_VERIFIER, verifier));
                }
                finish();
                // Returning true stops the WebView from loading the callback URL itself.
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
