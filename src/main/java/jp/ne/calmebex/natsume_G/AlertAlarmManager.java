package jp.ne.calmebex.natsume_G;

import android.content.Context;

public class AlertAlarmManager {
	// SKELETON: issue 6 fills this in
	public AlertAlarmManager(Context context, int alarmId) { }
	public void alertAlarm(long length) { }
	public void alertStop() { }
}
