/*
 * Shared constants and helpers for the alarm's tweets: short toasts at the top or bottom of the
 * screen, request numbers stamped onto intents, and a check of how long an alarm has been ringing.
 */
package jp.ne.calmebex.girlsTweet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Arrays;

import jp.ne.calmebex.natsume_G.DefineGirlsAlarm;

public class DataTwitterGeneralInfo {

	/** 最初のツイートを再送するまでの時間（ミリ秒） */
	public static final long LONG_TIME_DELAY_FIRST_TWEET_MESSAGE_VALUE = 10 * 1000L;
	/** 鳴動後のチェックの間隔（ミリ秒、半秒） */
	public static final int TOAST_TIMER_HALF_TIME_VALUE = 500;
	/** チェックの回数の合計（半秒 × 20 = 10秒） */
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

	/**
	 * スヌーズのインテントにアラームのリクエスト番号（アラームの位置）を付けて返す。
	 * 番号があるので、同じアラームの次回の鳴動とは別の PendingIntent になる。
	 */
	public static int returnIntRequestForAlerm(Intent intent, String alarmPreference) {
		// indexOf gives -1 when the preference is not in ALARM_PREFERENCES, and the data then
		// becomes "request:-1".
		return setRequest(intent, Arrays.asList(DefineGirlsAlarm.ALARM_PREFERENCES).indexOf(alarmPreference));
	}

	/**
	 * ツイート再送のインテントにリクエスト番号（10 + アラームの位置）を付けて返す
	 */
	public static int returnIntRequestForAlermTweetIntent(Intent intent, String alarmPreference) {
		return setRequest(intent, DefineGirlsAlarm.returnIntRequestForAlermTweet(alarmPreference));
	}

	private static int setRequest(Intent intent, int request) {
		// Intents that differ only in their extras match the same PendingIntent, but the data is
		// compared, so "request:2" and "request:12" stay apart; setDataAndType keeps the type,
		// which setData alone would clear.
		intent.setDataAndType(Uri.parse("request:" + request), intent.getType());
		return request;
	}

	/**
	 * 鳴動開始から sec10 × 10 秒が過ぎたかを返す
	 */
	public static boolean tenSecondCheckTwitterPreferences(int sec10, long startTime, int alarmId) {
		// Example: sec10 2 needs 20000 ms, and a start 25 seconds ago gives 25000, so the result
		// is true.
		return System.currentTimeMillis() - startTime >= sec10 * 10000L;
	}
}
