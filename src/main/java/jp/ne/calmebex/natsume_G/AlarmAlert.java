/*
 * Receives each alarm firing, reads its alarm id and ringing count, and hands both to the
 * resource-loading service and to the ringing screen.
 */
package jp.ne.calmebex.natsume_G;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * アラーム（スヌーズを含む）の鳴動を受け取り、リソースの読み込みと鳴動画面を起動する
 */
public class AlarmAlert extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Missing extras give id -1 and count 0, and any exception is printed so the receiver
		// still returns.
		try{
			// アラームのID
			int alarmId = intent.getIntExtra(DefineGirlsAlarm.ALARM_ID, -1);
			// 現在の鳴動回数
			int snoozeNum = intent.getIntExtra(DefineGirlsAlarm.SNOOZE_NUM, 0);

			// 画像とボイスを読み込む
			Intent service = new Intent(context, SetResouceService.class);
			service.putExtra(DefineGirlsAlarm.ALARM_ID, alarmId);
			service.putExtra(DefineGirlsAlarm.SNOOZE_NUM, snoozeNum);
			context.startService(service);

			// 鳴動画面を新しいタスクで表示する
			Intent notif = new Intent(context, AlarmNotifActivity.class);
			notif.putExtra(DefineGirlsAlarm.ALARM_ID, alarmId);
			notif.putExtra(DefineGirlsAlarm.SNOOZE_NUM, snoozeNum);
			// A receiver is not an activity, so starting an activity from it needs a new task.
			notif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(notif);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
