/*
 * Shows one alarm's saved settings as a two-line list and edits them. Tapping a row opens a
 * dialog. choose records in editItem which setting that dialog edits, and onClick dispatches on
 * it, sometimes opening a follow-up dialog that sets editItem again. The time picker reports to
 * onTimeSet, and the melody picker and display mode screen report to onActivityResult. Each path
 * that saves ends in store(), which also rebuilds the list.
 */
package jp.ne.calmebex.natsume_G;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The edit screen of one alarm ("alarm_id"). Its rows are numbered by DefineGirlsAlarm's
 * ALARM_*_INDEX. A row with a second setting (voice type, snooze interval and count, vibration
 * pattern, tweet) asks for it once it is switched on; the voice switched off asks for the melody.
 * Every change is committed and the alarm is scheduled again.
 */
public class EditActivity extends ListActivity implements AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener, TimePickerDialog.OnTimeSetListener {

	// 行の後に続けて選ぶ設定
	private static final int VOICE_TYPE = 10;
	/**
	 * Like VOICE_TYPE, each of these must differ from every ALARM_*_INDEX, since onClick switches
	 * on both kinds in one switch and duplicate case labels do not compile.
	 */
	private static final int SNOOZE_INTERVAL = 11;
	private static final int SNOOZE_COUNT = 12;
	private static final int VIBE_PATTERN = 13;
	private static final int DAYS = 14;
	private static final int TWEET = 15;

	/** スヌーズ間隔（分） */
	private static final int[] SNOOZE_INTERVALS = {1, 3, 5, 10, 15, 30};

	/** 繰り返しの選択肢（REPEAT_*_INDEX）ごとの曜日 */
	private static final int[] REPEAT_VALUES = {DefineGirlsAlarm.EVERYDAY_VALUE, DefineGirlsAlarm.WEEKDAY_VALUE,
			DefineGirlsAlarm.HOLIDAY_VALUE, 0, DefineGirlsAlarm.NEVER_VALUE};

	/**
	 * Comes from the "alarm_id" extra and is -1 when that extra is missing; it selects the
	 * settings and is passed to every reschedule.
	 */
	private int alarmId;
	private AlarmSettings alarmSettings;
	private String[] titles;
	/**
	 * Index 0 is the ON label and 1 the OFF label, matching onClick's rule that which 0 means on.
	 */
	private String[] onOff;

	/** 編集中の設定（行番号か上の定数） */
	private int editItem;
	/**
	 * Kept so that the VOICE_TYPE case can map the chosen position back to its name.
	 */
	private String[] voiceTypes;
	private EditText tweetText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			alarmId = getIntent().getIntExtra("alarm_id", -1);
			alarmSettings = new AlarmSettings(this, alarmId, Context.MODE_PRIVATE);
			titles = getResources().getStringArray(R.array.edit_items);
			onOff = getResources().getStringArray(R.array.edit_onoff);

			getListView().setOnItemClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();

			// 表示モードの画面から戻った時も保存された値を表示する
			showSettings();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 各行に保存されている値を表示する
	 */
	private void showSettings() {
		// Each entry is placed by its row number, so the order of R.array.edit_items must match
		// the ALARM_*_INDEX constants.
		String[] values = new String[titles.length];
		values[DefineGirlsAlarm.ALARM_ONOFF_INDEX] = onOff(DefineGirlsAlarm.ALARM_ONOFF_INDEX);
		values[DefineGirlsAlarm.ALARM_TIME_INDEX] = AlarmSettings.formatTime(this, alarmSettings.getHour(),
				alarmSettings.getMinutes(), alarmSettings.getDaysOfWeek());
		values[DefineGirlsAlarm.ALARM_DISPLAY_TYPE_INDEX] = alarmSettings.getAlarmDisplayType();
		values[DefineGirlsAlarm.ALARM_VOLUME_INDEX] = String.valueOf(alarmSettings.getAlarmVolume());
		values[DefineGirlsAlarm.ALARM_MELODY_INDEX] = onOff(DefineGirlsAlarm.ALARM_MELODY_INDEX) + "  "
				+ (alarmSettings.getAlarmVoiceFlg() ? alarmSettings.getAlarmVoiceType() : alarmSettings.getAlarmMelodyName());
		values[DefineGirlsAlarm.ALARM_REPEAT_INDEX] = alarmSettings.getDaysOfWeek().toString(this, true);
		values[DefineGirlsAlarm.ALARM_SNOOZE_INDEX] = onOff(DefineGirlsAlarm.ALARM_SNOOZE_INDEX) + "  "
				+ alarmSettings.getAlarmSnoozeInterval() + "分 × " + alarmSettings.getAlarmSnoozeRepeat();
		// Patterns are stored from 0 but shown from 1, so pattern 0 reads as "模式1".
		values[DefineGirlsAlarm.ALARM_VIBE_INDEX] = onOff(DefineGirlsAlarm.ALARM_VIBE_INDEX) + "  模式"
				+ (alarmSettings.getAlarmVibePattern() + 1);
		values[DefineGirlsAlarm.ALARM_MANNER_INDEX] = onOff(DefineGirlsAlarm.ALARM_MANNER_INDEX);
		values[DefineGirlsAlarm.ALARM_TWITTER_INDEX] = onOff(DefineGirlsAlarm.ALARM_TWITTER_INDEX) + "  "
				+ alarmSettings.getAlarmTwitterTweet();

		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = 0; i < titles.length; i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("title", titles[i]);
			row.put("value", values[i]);
			data.add(row);
		}
		setListAdapter(new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
				new String[] {"title", "value"}, new int[] {android.R.id.text1, android.R.id.text2}));
	}

	/**
	 * ON/OFFの行の保存されている値
	 */
	private boolean isOn(int item) {
		switch (item) {
		case DefineGirlsAlarm.ALARM_ONOFF_INDEX:
			return alarmSettings.getAlarmOn();
		case DefineGirlsAlarm.ALARM_MELODY_INDEX:
			return alarmSettings.getAlarmVoiceFlg();
		case DefineGirlsAlarm.ALARM_SNOOZE_INDEX:
			return alarmSettings.getAlarmSnoozeOn();
		case DefineGirlsAlarm.ALARM_VIBE_INDEX:
			return alarmSettings.getAlarmVibeOn();
		case DefineGirlsAlarm.ALARM_MANNER_INDEX:
			return alarmSettings.getAlarmMannerOn();
		// Any other item, the tweet row included, reads the tweet switch.
		default:
			return alarmSettings.getAlarmTwitterOn();
		}
	}

	private String onOff(int item) {
		return onOff[isOn(item) ? 0 : 1];
	}

	/**
	 * 行をタッチした場合、その設定を変えるダイアログを表示する
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			switch (position) {
			case DefineGirlsAlarm.ALARM_TIME_INDEX:
				// The picker calls onTimeSet and opens on the saved time, in the system's 12 or 24
				// hour style.
				new TimePickerDialog(this, this, alarmSettings.getHour(), alarmSettings.getMinutes(),
						AlarmSettings.get24HourMode(this)).show();
				break;
			case DefineGirlsAlarm.ALARM_DISPLAY_TYPE_INDEX:
				Intent intent = new Intent(this, DisplayModeDLGActivity.class);
				intent.putExtra("alarm_id", alarmId);
				// The request code is the row number; onActivityResult treats any code other than
				// the melody row's as this screen returning.
				startActivityForResult(intent, DefineGirlsAlarm.ALARM_DISPLAY_TYPE_INDEX);
				break;
			case DefineGirlsAlarm.ALARM_VOLUME_INDEX:
				// Labels run from 0 to one below the number of volumes, and the chosen position is
				// saved as the volume index.
				String[] volumes = new String[DefineGirlsAlarm.ALARM_VOLUMES.length];
				for (int i = 0; i < volumes.length; i++) {
					volumes[i] = String.valueOf(i);
				}
				choose(position, position, volumes, alarmSettings.getAlarmVolume());
				break;
			case DefineGirlsAlarm.ALARM_REPEAT_INDEX:
				choose(position, position, getResources().getStringArray(R.array.edit_repeat),
						alarmSettings.getAlarmRepeat());
				break;
			default:
				// The remaining rows are ON/OFF rows; the saved state is preselected, with 0
				// meaning on.
				choose(position, position, onOff, isOn(position) ? 0 : 1);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void choose(int item, int row, String[] items, int checked) {
		// editItem must be set before the dialog shows, since onClick reads it to know what was
		// chosen.
		editItem = item;
		new AlertDialog.Builder(this).setTitle(titles[row]).setSingleChoiceItems(items, checked, this).show();
	}

	/**
	 * ダイアログで選んだ値を保存する。ON/OFFでは which 0 がON。
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
			// which is the list position for single-choice dialogs, but
			// DialogInterface.BUTTON_POSITIVE for the OK button of the days and tweet dialogs, so
			// those cases read their values from the dialog instead.
			boolean on = which == 0;

			switch (editItem) {
			case DefineGirlsAlarm.ALARM_ONOFF_INDEX:
				// 同じ時刻の別のアラームがONならONにしない
				if (on && !GirlsAlarm.timeSettingCheck(this, alarmId)) {
					// Returning here skips store(), so nothing is committed and the list still
					// shows the old value.
					return;
				}
				alarmSettings.setAlarmOn(on);
				break;
			case DefineGirlsAlarm.ALARM_VOLUME_INDEX:
				alarmSettings.setAlarmVolume(which);
				break;
			case DefineGirlsAlarm.ALARM_MELODY_INDEX:
				// The flag is saved before the follow-up choice, so cancelling that choice keeps
				// the new flag together with the old voice or melody.
				alarmSettings.setAlarmVoiceFlg(on);
				if (on) {
					List<String> types = new ArrayList<String>();
					types.add("画像一致模式");
					types.addAll(GirlsVoices.getVoiceTypes(getContentResolver()));
					voiceTypes = types.toArray(new String[types.size()]);
					// The first entry is a fixed mode placed ahead of the resolver's types; if the
					// saved type is not in the list, indexOf gives -1 and no item starts checked.
					choose(VOICE_TYPE, DefineGirlsAlarm.ALARM_MELODY_INDEX, voiceTypes,
							types.indexOf(alarmSettings.getAlarmVoiceType()));
				} else {
					// 声がOFFなら目覚ましの曲を選ぶ
					Intent picker = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
					picker.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
					picker.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(alarmSettings.getAlarmMelodyUri()));
					// The picker opens on the saved melody and comes back to onActivityResult
					// under the melody row's number.
					startActivityForResult(picker, DefineGirlsAlarm.ALARM_MELODY_INDEX);
				}
				break;
			case VOICE_TYPE:
				alarmSettings.setAlarmVoiceType(voiceTypes[which]);
				break;
			case DefineGirlsAlarm.ALARM_REPEAT_INDEX:
				// This choice opens a day picker and returns without saving; the repeat is saved
				// when that picker's OK reaches the DAYS case.
				if (which == DefineGirlsAlarm.REPEAT_DAY_OF_THE_WEEK_INDEX) {
					editItem = DAYS;
					// No multi-choice listener is set, so the checks live only in the list view
					// until OK is pressed.
					new AlertDialog.Builder(this).setTitle(titles[DefineGirlsAlarm.ALARM_REPEAT_INDEX])
							.setMultiChoiceItems(R.array.edit_days, alarmSettings.getCheckFlags(), null)
							.setPositiveButton(android.R.string.ok, this).show();
					return;
				}
				alarmSettings.setAlarmRepeat(which);
				// which indexes REPEAT_VALUES, so the repeat choice and its days are saved
				// together.
				alarmSettings.setDaysOfWeek(REPEAT_VALUES[which]);
				break;
			case DAYS:
				// 選んだ曜日（日曜がビット0）をそのまま曜日として使う
				boolean[] dayFlags = new boolean[7];
				for (int i = 0; i < 7; i++) {
					dayFlags[i] = ((AlertDialog) dialog).getListView().isItemChecked(i);
				}
				alarmSettings.setCheckFlag(dayFlags);
				alarmSettings.commit();
				alarmSettings.setDaysOfWeek(alarmSettings.getCheckFlagsInt());
				// Example: checking Monday and Friday keeps the day-of-week choice, while clearing
				// every day gives the never choice.
				alarmSettings.setAlarmRepeat(alarmSettings.getCheckFlagsInt() == 0 ? DefineGirlsAlarm.REPEAT_NEVER_INDEX
						: DefineGirlsAlarm.REPEAT_DAY_OF_THE_WEEK_INDEX);
				break;
			case DefineGirlsAlarm.ALARM_SNOOZE_INDEX:
				alarmSettings.setAlarmSnoozeOn(on);
				if (on) {
					String[] intervals = new String[SNOOZE_INTERVALS.length];
					// Stays -1, so nothing is preselected, when the saved interval is not one of
					// SNOOZE_INTERVALS.
					int checked = -1;
					for (int i = 0; i < intervals.length; i++) {
						intervals[i] = SNOOZE_INTERVALS[i] + "分";
						if (SNOOZE_INTERVALS[i] == alarmSettings.getAlarmSnoozeInterval()) {
							checked = i;
						}
					}
					choose(SNOOZE_INTERVAL, DefineGirlsAlarm.ALARM_SNOOZE_INDEX, intervals, checked);
				}
				break;
			case SNOOZE_INTERVAL:
				alarmSettings.setAlarmSnoozeInterval(SNOOZE_INTERVALS[which]);
				// Each snooze step runs store() as well, so the interval is kept even if the count
				// dialog is cancelled.
				choose(SNOOZE_COUNT, DefineGirlsAlarm.ALARM_SNOOZE_INDEX, DefineGirlsAlarm.SNOOZE_SETTING_VALUE,
						alarmSettings.getAlarmSnoozeRepeat() - 1);
				break;
			case SNOOZE_COUNT:
				// Position 0 in the count list means one repeat, so choosing position 2 saves 3,
				// and the saved count minus 1 is preselected.
				alarmSettings.setAlarmSnoozeRepeat(which + 1);
				break;
			case DefineGirlsAlarm.ALARM_VIBE_INDEX:
				alarmSettings.setAlarmVibeOn(on);
				if (on) {
					String[] patterns = new String[DefineGirlsAlarm.VIBE_PATTERN.length];
					for (int i = 0; i < patterns.length; i++) {
						patterns[i] = "模式" + (i + 1);
					}
					choose(VIBE_PATTERN, DefineGirlsAlarm.ALARM_VIBE_INDEX, patterns, alarmSettings.getAlarmVibePattern());
				}
				break;
			case VIBE_PATTERN:
				// The position is saved as it is and later indexes VIBE_PATTERN in
				// AlertAlarmManager.
				alarmSettings.setAlarmVibePattern(which);
				break;
			case DefineGirlsAlarm.ALARM_MANNER_INDEX:
				alarmSettings.setAlarmManner(on);
				break;
			case DefineGirlsAlarm.ALARM_TWITTER_INDEX:
				alarmSettings.setAlarmTwitterOn(on);
				if (on) {
					// editItem is set by hand because this dialog is built here and not through
					// choose.
					editItem = TWEET;
					tweetText = new EditText(this);
					tweetText.setText(alarmSettings.getAlarmTwitterTweet());
					new AlertDialog.Builder(this).setTitle(titles[DefineGirlsAlarm.ALARM_TWITTER_INDEX])
							.setView(tweetText).setPositiveButton(android.R.string.ok, this).show();
				}
				break;
			case TWEET:
				alarmSettings.setAlarmTwitterTweet(tweetText.getText().toString());
				break;
			}
			// Every case that breaks ends here, so each choice is committed and the alarm
			// rescheduled at once.
			store();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 時刻を保存する。同じ時刻の別のアラームがONなら元の時刻に戻す。
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		try {
			// The old time is kept so that a clash can be undone.
			int oldHour = alarmSettings.getHour();
			int oldMinutes = alarmSettings.getMinutes();
			alarmSettings.setHour(hourOfDay);
			alarmSettings.setMinutes(minute);
			// The new time is committed first, since timeSettingCheck gets only the context and
			// the id. Example: moving 7:00 to 6:30 while another alarm is on at 6:30 fails the
			// check, and store() then commits 7:00 again.
			alarmSettings.commit();

			if (!GirlsAlarm.timeSettingCheck(this, alarmId)) {
				alarmSettings.setHour(oldHour);
				alarmSettings.setMinutes(oldMinutes);
			}
			store();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 曲を選んで戻った場合はその曲を保存する。
	 * 表示モードの画面から戻った場合、画像選択モードなら各画面の画像を選ぶ画面を開く
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);

			if (requestCode == DefineGirlsAlarm.ALARM_MELODY_INDEX) {
				// A cancelled picker may return no data, so data is checked before the chosen URI
				// is read; on cancel nothing changes.
				Uri melody = data == null ? null : (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (resultCode == RESULT_OK && melody != null) {
					alarmSettings.setAlarmMelodyUri(melody.toString());
					alarmSettings.setAlarmMelodyName(alarmSettings.getRingtoneUriName(melody));
					store();
				}
			} else if (alarmSettings.getAlarmDisplayType().equals(DefineGirlsAlarm.DISP_MODE_USER_SELECT_STRING)) {
				Intent intent = new Intent(this, DisplaySetListActivity.class);
				intent.putExtra("alarm_id", alarmId);
				intent.putExtra("alarm_mode", 0);
				startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存して、アラームを設定し直す
	 */
	private void store() {
		alarmSettings.commit();
		// setNextAlarm gets only the context and the id, so the commit has to come first; the list
		// is rebuilt last so it shows the saved values.
		SetAlarm.setNextAlarm(this, alarmId);
		showSettings();
	}
}
