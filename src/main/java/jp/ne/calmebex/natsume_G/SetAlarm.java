package jp.ne.calmebex.natsume_G;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import jp.ne.calmebex.girlsTweet.DataTwitterGeneralInfo;

/**
 * Schedules and cancels the rings of the alarms with AlarmManager. A ring is a broadcast to
 * AlarmAlert typed with the alarm's preferences name, as the snooze's is; the snooze's also carries
 * its request number, so each alarm has one pending ring and one pending snooze.
 */
public class SetAlarm {

	/**
	 * 次のアラームを設定する。OFFのアラームは解除する。
	 */
	public static void setNextAlarm(Context context, int alarmId) {
		try {
			AlarmSettings alarmSettings = new AlarmSettings(context, alarmId, Context.MODE_PRIVATE);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			Intent intent = new Intent(context, AlarmAlert.class);
			intent.setType(DefineGirlsAlarm.ALARM_PREFERENCES[alarmId]);
			intent.putExtra("alarm_id", alarmId);
			intent.putExtra("SNOOZE_NUM", 0);
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			if (!alarmSettings.getAlarmOn()) {
				am.cancel(sender);
				// スヌーズも解除する
				DataTwitterGeneralInfo.returnIntRequestForAlerm(intent, DefineGirlsAlarm.ALARM_PREFERENCES[alarmId]);
				am.cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
				return;
			}

			Calendar c = AlarmSettings.calculateAlarm(alarmSettings.getHour(), alarmSettings.getMinutes(),
					alarmSettings.getDaysOfWeek());
			long time = c.getTimeInMillis();
			am.set(AlarmManager.RTC_WAKEUP, time, sender);

			// The ring window runs from the ring to the end of the last snooze.
			alarmSettings.setNextAlarmTime(time);
			alarmSettings.setAlarmStertTime(time);
			alarmSettings.setAlarmEndTime(time + alarmSettings.getAlarmSnoozeInterval()
					* alarmSettings.getAlarmSnoozeRepeat() * 60 * 1000L);
			alarmSettings.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 指定の分数後にアラーム（スヌーズ）を設定する
	 */
	public static void setAlarm(Context context, int alarmId, int minutes, Intent intent, PendingIntent pending) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60 * 1000L, pending);
	}

	/**
	 * アラームをOFFにして解除する
	 */
	public static void disableAlarm(Context context, int alarmId) {
		AlarmSettings alarmSettings = new AlarmSettings(context, alarmId, Context.MODE_PRIVATE);
		alarmSettings.setAlarmOn(false);
		alarmSettings.commit();
		setNextAlarm(context, alarmId);
	}
}
