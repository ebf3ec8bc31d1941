/*
 * Posts a tweet whose text comes from the intent, on a worker thread, with the access token saved
 * in the "save_token_info" preferences. When the post fails, it counts the try in the intent's
 * extras and schedules the same intent again after LONG_TIME_DELAY_FIRST_TWEET_MESSAGE_VALUE (10
 * seconds).
 */
package jp.ne.calmebex.girlsTweet;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.http.AccessToken;

/**
 * ツイートの再送を受け取って送り直す。失敗したら回数を増やして、決まった回数まで時間をおいて再送する。
 */
public class AlarmTweetReStartReceiver extends BroadcastReceiver {

	private static final int TWEET_RESTART_COUNT_MAX = 3;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// 通信はメインスレッドではできないので別スレッドで送る
		new Thread(new Runnable() {
			public void run() {
				try{
					Twitter twitter = new TwitterFactory().getInstance();
					twitter.setOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
					SharedPreferences pref = context.getSharedPreferences("save_token_info", Context.MODE_PRIVATE);
					twitter.setOAuthAccessToken(new AccessToken(pref.getString("token", ""), pref.getString("tokenSecret", "")));
					twitter.updateStatus(intent.getStringExtra("KEY_STRING_ALARM_ALERT_TWEET_RESTART_MESSAGE"));
				}catch(TwitterException e){
					e.printStackTrace();
					// A missing count reads 0, so failures raise it to 1, then 2, then 3; only 1
					// and 2 are below the maximum and get rescheduled, which gives three tries in
					// all.
					int count = intent.getIntExtra("KEY_INTEGER_TWEET_RESTART_COUNT", 0) + 1;
					if(count < TWEET_RESTART_COUNT_MAX){
						intent.putExtra("KEY_INTEGER_TWEET_RESTART_COUNT", count);
						PendingIntent sender = PendingIntent.getBroadcast(
								context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
						// RTC uses wall-clock time and does not wake a sleeping device.
						am.set(AlarmManager.RTC, System.currentTimeMillis()
								+ DataTwitterGeneralInfo.LONG_TIME_DELAY_FIRST_TWEET_MESSAGE_VALUE, sender);
					}
				}
			}
		}).start();
	}
}
