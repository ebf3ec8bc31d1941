/*
 * Reuses the parent's thumbnail grid, but a touch stores the touched asset file name as the image
 * of one screen of one alarm. The name goes both into that alarm's settings and into the matching
 * static GALLARY_ALARMn_TEMP field, and then the activity closes. The alarm and the screen come
 * from the launching intent's extras.
 */
package jp.ne.calmebex.natsume_G;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * 静止画の選択：タッチした静止画をアラーム alarm_id の画面 alarm_mode（0..6）の画像として保存し、
 * DisplaySetListActivity が再開時に表示する GALLARY_ALARMn_TEMP にも設定して閉じる
 */
public class GallaryActivity extends ImageThumbnailActivity {

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			// Both extras default to -1. A mode outside 0..6 matches no case, so nothing is set,
			// yet commit and finish still run.
			int alarmId = getIntent().getIntExtra(DefineGirlsAlarm.ALARM_ID, -1);
			int alarmMode = getIntent().getIntExtra(DefineGirlsAlarm.ALARM_MODE, -1);
			String fileName = imageFiles[position];

			AlarmSettings alarmSettings = new AlarmSettings(this, alarmId, Context.MODE_PRIVATE);
			switch (alarmMode) {
			case 0:
				alarmSettings.setAlarmDisplayA0(fileName);
				DefineGirlsAlarm.GALLARY_ALARM0_TEMP = fileName;
				break;
			case 1:
				alarmSettings.setAlarmDisplayA1(fileName);
				DefineGirlsAlarm.GALLARY_ALARM1_TEMP = fileName;
				break;
			case 2:
				alarmSettings.setAlarmDisplayA2(fileName);
				DefineGirlsAlarm.GALLARY_ALARM2_TEMP = fileName;
				break;
			case 3:
				alarmSettings.setAlarmDisplayA3(fileName);
				DefineGirlsAlarm.GALLARY_ALARM3_TEMP = fileName;
				break;
			case 4:
				alarmSettings.setAlarmDisplayA4(fileName);
				DefineGirlsAlarm.GALLARY_ALARM4_TEMP = fileName;
				break;
			case 5:
				alarmSettings.setAlarmDisplayA5(fileName);
				DefineGirlsAlarm.GALLARY_ALARM5_TEMP = fileName;
				break;
			case 6:
				alarmSettings.setAlarmDisplayA6(fileName);
				DefineGirlsAlarm.GALLARY_ALARM6_TEMP = fileName;
				break;
			}
			alarmSettings.commit();

			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
