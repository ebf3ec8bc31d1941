package jp.ne.calmebex.girlsTweet;

import android.content.Context;
import android.content.Intent;

public class DataTwitterGeneralInfo {
	// SKELETON: issue 6 fills this in
	public static final long LONG_TIME_DELAY_FIRST_TWEET_MESSAGE_VALUE = 0;
	public static final int TOAST_TIMER_HALF_TIME_VALUE = 0;
	public static final int TOAST_COUNT_TOTAL_VALUE = 20;
	public static void toastButtomMessage(String message, Context context) { }
	public static void toastTOPMessage(String message, Context context) { }
	public static void returnIntRequestForAlerm(Intent intent, String alarmPreference) { }
	public static void returnIntRequestForAlermTweetIntent(Intent intent, String alarmPreference) { }
	public static void tenSecondCheckTwitterPreferences(int sec10, long startTime, int alarmId) { }
}
