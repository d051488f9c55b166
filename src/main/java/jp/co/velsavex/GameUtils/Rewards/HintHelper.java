/*
 * Lets the player earn a hint by posting a tweet. showHintAlert stores the activity, image path
 * and stage in static fields, builds the tweet text, and calls launchTwitter on the UI thread.
 * launchTwitter either sends the tweet through TwitterOAuthHelper at once or opens the login
 * activity for a result. A login result comes back through onActivityResult, which sends the tweet
 * itself. Every outcome ends in didNormCompleted, whose dialog reports success or failure to
 * native code. All state is static and shared, so showHintAlert must run before launchTwitter or
 * onActivityResult.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import jp.co.velsavex.PatternPuzzle.R;
import jp.co.velsavex.Social.TwitterOAuthHelper;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;

public class HintHelper
{
    /**
     * Native callback that receives true only when the success dialog is dismissed, and false when
     * the failure dialog is dismissed.
     */
    static native void hintNormCompleted(boolean bSucceed);

    /**
     * Created lazily in launchTwitter and reused afterwards; onActivityResult clears it after a
     * login round trip, so the next request builds a new helper.
     */
    public static TwitterOAuthHelper tweet_hlp;
    /**
     * Request code used to start the login activity; HintHelper.onActivityResult hands every
     * result, with its code, to the helper's own onActivityResult.
     */
    public static final int REQUEST_CODE_TWITTER = 1001;
    private static final String TAG = "HintHelper";


    /**
     * Used for resources, UI-thread posting, dialogs and starting the login activity;
     * showHintAlert sets it.
     */
    static Activity mActivity = null;

    private static String mFilePath = null; // 画像添付パス
    private static int mCurrentStage=0;//現在のステージID

    /**
     * Rebuilt on each showHintAlert call and read again after login in onActivityResult, so it
     * must hold the latest request's text.
     */
    public static String tweet = ""; // 送信ツイートベース文


    /**
     * ヒントダイアログ表示
     *
     * @param activity
     */
    public static void showHintAlert(Activity activity, String file_path, int curStage){
        Log.d(TAG,"showHintAlert()");

        mActivity = activity;

        mFilePath = file_path;
        mCurrentStage=curStage;
        // Half-width spaces are removed so the name reads as one word in the hashtag; for example,
        // "My Game" becomes "MyGame".
        String strAppName = mActivity.getResources().getString( R.string.app_name).replaceAll(" ","");//半角スペース-消去

        //ツイート用文章作成
        tweet = "だれか、この問題教えて！！！"+
                "\nAndroidゲーム 「"+
                strAppName+" ステージ"+mCurrentStage+
                "」\n" +
                "https://play.google.com/store/apps/details?id="+mActivity.getPackageName()+
                "\n#"+strAppName + " #ExampleStudio" ;

        if( activity != null ){
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    launchTwitter();
                }
            });
        }
    }

    private static void onTriggerVideo()
    {
    }

    /**
     * ツイッター投稿へ
     */
    static void launchTwitter(){
        Log.d(TAG,"launchTwitter()");

        if (tweet_hlp == null)
        {
            tweet_hlp = new TwitterOAuthHelper(mActivity);
        }

        if( mActivity != null ){
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // When not logged in, the login activity opens with the authentication URL
                        // and the tweet is sent later from onActivityResult; when logged in, the
                        // tweet is sent here and its result goes straight to the dialog.
                        if(!tweet_hlp.verify_logindata()) {
                            //ログイン画面遷移
                            Intent i = new Intent(mActivity, TwitterOAuthLogInActivity.class);
                            i.putExtra("URL", tweet_hlp.get_AuthenticationURL());
                            mActivity.startActivityForResult(i, REQUEST_CODE_TWITTER);
                        }
                        else
                        {
                         //ツイート送信
                            boolean bAnswer=tweet_hlp.Send_Tweet(tweet, mFilePath);
                           didNormCompleted( bAnswer );
                        }

                    } catch (Exception e) {
                        // Any exception, from the login check, the URL fetch or the send, is shown
                        // to the player as a failed hint.
                        didNormCompleted(false);
                        e.printStackTrace();
                        Log.d(TAG, "Twitter起動失敗 Error");
                    }

                }
            });
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Acts only while a helper exists and login is still unverified; the helper finishes login
        // and posts the stored tweet and image. Clearing the helper afterwards forces a fresh one
        // on the next hint.
        if (tweet_hlp != null &&  !tweet_hlp.verify_logindata())
        {
          boolean bAnswer=tweet_hlp.onActivityResult(requestCode, resultCode, data, tweet, mFilePath);
            HintHelper.didNormCompleted( bAnswer );

            tweet_hlp = null;
        }
    }
    /**
     * ツイッターに答え投稿完了
     *
     */
    public static void didNormCompleted( boolean bInTweet ) {
        // mActivity must already be set by showHintAlert; the builder and show both need that
        // activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

        //ダイアログ作成
        if( bInTweet ) {
            //  説明表示

            alertDialogBuilder.setTitle("ヒントを獲得");
            alertDialogBuilder.setMessage( "ありがとうございます！\n"+
                    "ヒントを表示します。\n\n"+
                    "※ステージの初期状態からスタートします");

            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id){

                    hintNormCompleted(true);
                }
            });
            // Not cancelable, so OK is the only way out and hintNormCompleted is reached exactly
            // once per dialog.
            alertDialogBuilder.setCancelable(false);

        }else{
            //  説明表示
            alertDialogBuilder.setTitle("ヒントの獲得に失敗");
            alertDialogBuilder.setMessage( "ヒントの獲得に失敗しました。");

            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id){

                    hintNormCompleted(false);
                }
            });
            // Same rule as the success branch: dismissal only through OK, which reports false to
            // native code.
            alertDialogBuilder.setCancelable(false);

        }

        alertDialogBuilder.show();
    }
}
