package jp.ne.calmebex.natsume_G;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class SetAlarm {
	// SKELETON: issue 4 fills this in
	public static void setNextAlarm(Context context, int alarmId) { throw new UnsupportedOperationException("skeleton"); }
	public static void setAlarm(Context context, int alarmId, int minutes, Intent intent, PendingIntent pending) { throw new UnsupportedOperationException("skeleton"); }
	public static void disableAlarm(Context context, int alarmId) { throw new UnsupportedOperationException("skeleton"); }
}
