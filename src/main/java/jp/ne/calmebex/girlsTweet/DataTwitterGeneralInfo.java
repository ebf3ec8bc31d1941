package jp.ne.calmebex.girlsTweet;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

public class DataTwitterGeneralInfo {
	// SKELETON: issue 6 fills in the rest
	public static final long LONG_TIME_DELAY_FIRST_TWEET_MESSAGE_VALUE = 0;
	public static final int TOAST_TIMER_HALF_TIME_VALUE = 0;
	public static final int TOAST_COUNT_TOTAL_VALUE = 20;

	/**
	 * 画面下にメッセージを表示する
	 */
	public static void toastButtomMessage(String message, Context context) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}

	/**
	 * 画面上にメッセージを表示する
	 */
	public static void toastTOPMessage(String message, Context context) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}

	public static void returnIntRequestForAlerm(Intent intent, String alarmPreference) { }
	public static void returnIntRequestForAlermTweetIntent(Intent intent, String alarmPreference) { }
	public static void tenSecondCheckTwitterPreferences(int sec10, long startTime, int alarmId) { }
}
