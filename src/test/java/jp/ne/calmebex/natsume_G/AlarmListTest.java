/*
 * Drives the alarm list GirlsAlarm and its EditActivity under Robolectric, checking three things
 * against each other: the rows shown, the AlarmSettings stored for each alarm id, and what the
 * shadow AlarmManager has scheduled. setUp fixes a 24-hour clock, gives media a length and builds
 * the list before each test. The helpers open an edit screen by tapping a row and building the
 * activity from the intent the list started. They then drive the dialogs that the edit rows raise,
 * ending with the positive button and an idle main looper. A row's position is the same number as
 * the alarm id the test reads back.
 */
package jp.ne.calmebex.natsume_G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

	private Context context;
	private ShadowAlarmManager alarms;
	private ActivityController<GirlsAlarm> list;

	@Before
	public void setUp() {
		// Gives every MediaPlayer data source a 1000 ms length with no preparation delay, so the
		// shadow player can take a data source and start, as the list's player does when an alarm
		// is switched on.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		context = RuntimeEnvironment.getApplication();
		// Stores the 24-hour setting before the list is built, because the row assertions expect
		// times such as "07:30" and "00:00".
		Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		// setup() runs create, start, post-create and resume and makes the window visible, so rows
		// can be read at once.
		list = Robolectric.buildActivity(GirlsAlarm.class).setup();
	}

	/**
	 * Each call asks the adapter for a new row with no view to recycle, so it shows the adapter's
	 * current data. A CheckBox clicked on one row is not the one a later call returns, which is
	 * why check(i).isChecked() after a click reads the stored state.
	 */
	private View row(int position) {
		ListView view = list.get().getListView();
		return view.getAdapter().getView(position, null, view);
	}

	private String text(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	private CheckBox check(int position) {
		return (CheckBox) row(position).findViewById(R.id.alarm_row_check);
	}

	/** Taps the list row and starts the edit screen that it asks for. */
	private EditActivity edit(int position) {
		shadowOf(list.get().getListView()).performItemClick(position);
		// The started intent is popped from the shadow's queue, and the edit screen is built from
		// it so it gets the extras the list put there.
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
	}

	private void choose(EditActivity edit, int row, int item) {
		// Tapping an edit row raises an AlertDialog with a list; item is the index of the entry
		// picked in that list, not an edit row index.
		shadowOf(edit.getListView()).performItemClick(row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private void setTime(EditActivity edit, int hour, int minute) {
		shadowOf(edit.getListView()).performItemClick(DefineGirlsAlarm.ALARM_TIME_INDEX);
		// TimePickerDialog is an AlertDialog, so ok() can press its positive button, which is what
		// hands the updated time to the edit screen.
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		ok(dialog);
	}

	private String melodyRow(EditActivity edit) {
		ListView rows = edit.getListView();
		return ((TextView) rows.getAdapter().getView(DefineGirlsAlarm.ALARM_MELODY_INDEX, null, rows)
				.findViewById(android.R.id.text2)).getText().toString();
	}

	private void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the click, such as saving or a toast,
		// before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsFiveAlarms() {
		// A fresh store holds five alarms, all off, not repeating and at 00:00; labels count from
		// 1 while positions count from 0.
		assertEquals(5, list.get().getListView().getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals("闹钟 " + (i + 1), text(i, R.id.alarm_row_label));
			assertEquals("00:00", text(i, R.id.alarm_row_time));
			assertEquals("不重复", text(i, R.id.alarm_row_days));
			assertFalse(check(i).isChecked());
		}
	}

	@Test
	public void editScreenSetsTimeRepeatAndOnAndRefusesTheSameTime() {
		EditActivity edit = edit(1);
		setTime(edit, 7, 30);
		choose(edit, DefineGirlsAlarm.ALARM_REPEAT_INDEX, DefineGirlsAlarm.REPEAT_WEEKDAY_INDEX);
		choose(edit, DefineGirlsAlarm.ALARM_ONOFF_INDEX, 0);
		// The list is paused and resumed before its rows are read, so the rows show what the edit
		// screen saved.
		list.pause().resume();

		assertEquals("07:30", text(1, R.id.alarm_row_time));
		assertEquals("工作日", text(1, R.id.alarm_row_days));
		assertTrue(check(1).isChecked());

		// The expected first ring starts today at 07:30:00.000 and moves a day at a time until it
		// is after now and not a Saturday or Sunday. For example, on a Friday at 08:00, Friday
		// 07:30 has passed and the weekend is skipped, so the ring falls on Monday at 07:30.
		Calendar now = Calendar.getInstance();
		Calendar next = (Calendar) now.clone();
		next.set(Calendar.HOUR_OF_DAY, 7);
		next.set(Calendar.MINUTE, 30);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		while (!next.after(now) || next.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
				|| next.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		ShadowAlarmManager.ScheduledAlarm ring = alarms.getNextScheduledAlarm();
		assertEquals(next.getTimeInMillis(), ring.getTriggerAtMs());
		// The scheduled PendingIntent carries the alarm id, 1 here, in its alarm_id extra.
		assertEquals(1, shadowOf(ring.operation).getSavedIntent().getIntExtra("alarm_id", -1));
		AlarmSettings settings = new AlarmSettings(context, 1, Context.MODE_PRIVATE);
		// The saved end time is the ring time plus 25 minutes, which is 1 500 000 ms.
		assertEquals(ring.getTriggerAtMs() + 25 * 60000L, settings.getAlarmEndTime());

		// Alarm 2 is given the same 07:30 as alarm 1, which is now on, so it is refused with a
		// toast and keeps 00:00.
		setTime(edit(2), 7, 30);
		assertEquals("This time has already been set.", ShadowToast.getTextOfLatestToast());
		list.pause().resume();
		assertEquals("00:00", text(2, R.id.alarm_row_time));
	}

	@Test
	public void checkBoxSwitchesAlarmOnAndOff() {
		// Switching alarm 1 on stores the flag, schedules exactly one alarm and starts the list's
		// player.
		check(1).performClick();
		assertTrue(new AlarmSettings(context, 1, Context.MODE_PRIVATE).getAlarmOn());
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertTrue(list.get().player.isPlaying());

		// alarm 1 has the same time (00:00) as alarm 2, which is on
		check(0).performClick();
		// The refusal leaves the stored flag off, so a freshly built row shows the box clear.
		assertFalse(check(0).isChecked());
		assertFalse(new AlarmSettings(context, 0, Context.MODE_PRIVATE).getAlarmOn());

		check(1).performClick();
		assertFalse(new AlarmSettings(context, 1, Context.MODE_PRIVATE).getAlarmOn());
		// Switching off cancels the only scheduled alarm.
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void dayOfWeekRepeatStoresThePickedDays() {
		EditActivity edit = edit(1);
		choose(edit, DefineGirlsAlarm.ALARM_REPEAT_INDEX, DefineGirlsAlarm.REPEAT_DAY_OF_THE_WEEK_INDEX);
		// The day-of-week choice opens a second AlertDialog with days that can be ticked. Items 1
		// and 3 are ticked and ok saves them, after which the row names just those two days.
		AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(days).clickOnItem(1);
		shadowOf(days).clickOnItem(3);
		ok(days);
		list.pause().resume();
		assertEquals("一、三", text(1, R.id.alarm_row_days));
	}

	@Test
	public void weekdayAndWeekendMasksRingOnTheirDays() {
		// Calendar.set keeps the current milliseconds, which does not change the day the result
		// falls on.
		Calendar friday = Calendar.getInstance();
		friday.set(2024, Calendar.MAY, 10, 8, 0, 0);
		// From Friday 08:00 with the weekday mask, Friday 07:30 has passed and Saturday and Sunday
		// are excluded, so the ring falls on Monday.
		Calendar ring = AlarmSettings.calculateNextAlarm(7, 30,
				new DefineGirlsAlarm.DaysOfWeek(DefineGirlsAlarm.WEEKDAY_VALUE), friday.getTimeInMillis());
		assertEquals(Calendar.MONDAY, ring.get(Calendar.DAY_OF_WEEK));
		// At Friday 07:00 the 07:30 ring is still ahead on the same day.
		friday.set(Calendar.HOUR_OF_DAY, 7);
		ring = AlarmSettings.calculateNextAlarm(7, 30,
				new DefineGirlsAlarm.DaysOfWeek(DefineGirlsAlarm.WEEKDAY_VALUE), friday.getTimeInMillis());
		assertEquals(Calendar.FRIDAY, ring.get(Calendar.DAY_OF_WEEK));
		// The weekend mask from Friday 07:00 skips the rest of Friday and gives Saturday.
		ring = AlarmSettings.calculateNextAlarm(7, 30,
				new DefineGirlsAlarm.DaysOfWeek(DefineGirlsAlarm.HOLIDAY_VALUE), friday.getTimeInMillis());
		assertEquals(Calendar.SATURDAY, ring.get(Calendar.DAY_OF_WEEK));
	}

	@Test
	public void voiceOffPicksTheMelody() {
		// The host's media store, which names the tone
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
				MatrixCursor tones = new MatrixCursor(columns);
				tones.newRow().add(MediaStore.MediaColumns.TITLE, "朝の曲");
				return tones;
			}
			public boolean onCreate() { return true; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		});
		EditActivity edit = edit(0);
		// Alarm 1's melody is read before any change: it is compared with alarm 0 after the
		// cancelled pick, and checked again later to show alarm 1 is untouched.
		String other = new AlarmSettings(context, 1, Context.MODE_PRIVATE).getAlarmMelodyUri();
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// Item 1 of the melody row's dialog switches the voice off, which starts the ringtone
		// picker for alarm tones.
		choose(edit, DefineGirlsAlarm.ALARM_MELODY_INDEX, 1);
		Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		assertEquals(RingtoneManager.TYPE_ALARM, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
		// Cancelling leaves alarm 0's melody equal to alarm 1's, and the row shows the off label,
		// two spaces and the text for no melody.
		shadowOf(edit).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertEquals(other, new AlarmSettings(context, 0, Context.MODE_PRIVATE).getAlarmMelodyUri());
		String off = context.getResources().getStringArray(R.array.edit_onoff)[1];
		assertEquals(off + "  没有设定闹铃声。", melodyRow(edit));

		// An OK result stores the picked URI for alarm 0 only, and the name shown comes from the
		// registered provider's row.
		shadowOf(edit).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		AlarmSettings settings = new AlarmSettings(context, 0, Context.MODE_PRIVATE);
		assertEquals(tone.toString(), settings.getAlarmMelodyUri());
		assertEquals("朝の曲", settings.getAlarmMelodyName());
		assertEquals(off + "  朝の曲", melodyRow(edit));
		assertEquals(other, new AlarmSettings(context, 1, Context.MODE_PRIVATE).getAlarmMelodyUri());
	}
}
