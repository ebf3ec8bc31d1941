/*
 * Follows one alarm from scheduling to the ring screen and waking, and checks how a ring loads its
 * media and how AlertAlarmManager sounds. setOn stores alarm id 0 and has SetAlarm schedule it.
 * ringing fires the scheduled alarm whose SNOOZE_NUM matches, idles the main looper so the
 * broadcast reaches AlarmAlert, and builds AlarmNotifActivity from the intent that was started.
 * setUp records every ShadowMediaPlayer that is created, so tests read the newest one as the
 * current alert. It also fixes the locale and a time zone where it is near noon. The waking tests
 * check the PictureActivity intent and whether the alarm stays on and scheduled.
 */
package jp.ne.calmebex.natsume_G;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import jp.ne.calmebex.twitterstub.TwitterStandIn;

@RunWith(RobolectricTestRunner.class)
public class RingTest {

	private Application app;
	private ShadowAlarmManager alarms;
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Every player the app creates is added in creation order, so the last entry is the newest
		// alert player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// The default locale is fixed so that formatted text does not depend on the host.
		Locale.setDefault(Locale.JAPAN);
		// A zone where it is about noon now, so the minutes around the ring stay on one day.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// The offset is 12 minus the UTC hour, which gives local noon: at 03 UTC it is GMT+09:00,
		// and at 20 UTC it is GMT-08:00. %+03d writes a sign and two digits, so 0 becomes +00.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf(app.getSystemService(AlarmManager.class));
	}

	/** Alarm 1 switched on for minutesAhead from now, with the given snooze count. */
	private Calendar setOn(int minutesAhead, int snoozes, int days) {
		// Only the hour and minute of now plus the offset are stored and the seconds are dropped,
		// so a ring set two minutes ahead is between one and two minutes away.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, minutesAhead);
		AlarmSettings settings = new AlarmSettings(app, 0, Context.MODE_PRIVATE);
		settings.setHour(at.get(Calendar.HOUR_OF_DAY));
		settings.setMinutes(at.get(Calendar.MINUTE));
		settings.setAlarmSnoozeRepeat(snoozes);
		settings.setDaysOfWeek(days);
		// A zero mask makes a one-time alarm; any other mask is saved with the weekday repeat.
		settings.setAlarmRepeat(days == 0 ? DefineGirlsAlarm.REPEAT_NEVER_INDEX : DefineGirlsAlarm.REPEAT_WEEKDAY_INDEX);
		settings.setAlarmOn(true);
		settings.commit();
		// Scheduling reads the settings just committed, so the commit has to come first.
		SetAlarm.setNextAlarm(app, 0);
		return at;
	}

	/**
	 * The clock reaches the scheduled ring with this ring count: its broadcast goes to AlarmAlert,
	 * which opens the ring screen. (The wall clock stands still here, so the alarm's own next ring
	 * stays scheduled at its first time.)
	 */
	private AlarmNotifActivity ring(int snoozeNum) {
		return ringing(snoozeNum).get();
	}

	private ActivityController<AlarmNotifActivity> ringing(int snoozeNum) {
		// Cleared so that the intent read after firing is the one this ring started.
		shadowOf(app).clearNextStartedActivities();
		// Picks the scheduled alarm with this ring count; if none is scheduled, findFirst().get()
		// throws NoSuchElementException and the test fails.
		alarms.fireAlarm(alarms.getScheduledAlarms().stream().filter(a -> shadowOf(a.operation).getSavedIntent()
				.getIntExtra("SNOOZE_NUM", -1) == snoozeNum).findFirst().get());
		// Idling delivers the broadcast to the receiver, which then starts the ring screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmNotifActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AlarmNotifActivity.class, intent).setup();
	}

	private void click(AlarmNotifActivity ring, int button) {
		// Cleared before the click so that a later getNextStartedActivity returns what this click
		// started.
		shadowOf(app).clearNextStartedActivities();
		ring.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void alarmRingsSnoozesUntilCountAndWakes() {
		Calendar at = setOn(2, 3, 0);
		// The first ring is scheduled at the stored minute.
		assertEquals(at.get(Calendar.MINUTE), minute(alarms.peekNextScheduledAlarm().triggerAtTime));

		AlarmNotifActivity ring = ring(0);
		assertNotNull(((ImageView) ring.findViewById(R.id.alarmnotifImageView)).getDrawable());
		// With default settings the ring shows message4 from the first display type's data.
		assertEquals(GirlsDatas.getGirlsData(app.getContentResolver(), "type='猫咪老师①'").message4,
				text(ring, R.id.AlarmTextView));
		// The newest player is the alert; it must be playing and the vibrator must be on.
		ShadowMediaPlayer alert = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, alert.getState());
		assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());

		// Each snooze brings the next ring with one more ring count, until the count set is used.
		for (int snooze = 1; snooze < 3; snooze++) {
			// Button 1 snoozes while rings remain; with three rings allowed, the loop fires counts
			// 1 and 2.
			click(ring, R.id.alarmnotifButton1);
			ring = ring(snooze);
		}
		// On count 2, the third ring, button 1 wakes instead: PictureActivity starts, the one-time
		// alarm is turned off and nothing stays scheduled.
		click(ring, R.id.alarmnotifButton1);
		Intent wake = shadowOf(app).getNextStartedActivity();
		PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, wake).setup().get();
		assertNotNull(((ImageView) picture.findViewById(R.id.pictureImageView)).getDrawable());
		assertTrue(text(picture, R.id.pictureTextView).matches("立即起床率：[0-9.]+%"));
		assertFalse(new AlarmSettings(app, 0, Context.MODE_PRIVATE).getAlarmOn());
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void switchingOffInTheListCancelsAPendingSnooze() {
		setOn(2, 3, 0);
		// After a snooze a ring is pending, and switching alarm 0 off in the list must cancel it
		// along with the alarm.
		click(ring(0), R.id.alarmnotifButton1);
		GirlsAlarm list = Robolectric.buildActivity(GirlsAlarm.class).setup().get();
		android.widget.ListView rows = (android.widget.ListView) list.findViewById(android.R.id.list);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.alarm_row_check).performClick();
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void backOffersSnoozeAndWakingKeepsWeekdayAlarm() {
		// Set two minutes in the past with the weekday mask, so the alarm repeats and its
		// scheduled ring falls on a weekday.
		setOn(-2, 5, DefineGirlsAlarm.WEEKDAY_VALUE);
		long planned = alarms.peekNextScheduledAlarm().triggerAtTime;
		AlarmNotifActivity ring = ring(0);
		// Back on the ring screen stops the alert, releasing its player, and shows the snooze
		// status text.
		ring.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(app.getString(R.string.status_message_snooze), text(ring, R.id.AlarmTextView));
		assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());

		// Button 2 wakes, and the wake-rate text travels in the SuguOki extra.
		click(ring, R.id.alarmnotifButton2);
		Intent wake = shadowOf(app).getNextStartedActivity();
		assertEquals(PictureActivity.class.getName(), wake.getComponent().getClassName());
		// Two minutes into a 25-minute window: about 92% (the seconds shift it a little).
		assertTrue(wake.getStringExtra("SuguOki").matches("立即起床率：(8[89]|9[0-2])(\\.[0-9])?%"));
		// A repeating alarm stays on after waking, and its schedule still holds the planned ring
		// on a weekday.
		assertTrue(new AlarmSettings(app, 0, Context.MODE_PRIVATE).getAlarmOn());
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
		assertEquals(planned, day.getTimeInMillis());
		assertTrue(Arrays.asList(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
				Calendar.FRIDAY).contains(day.get(Calendar.DAY_OF_WEEK)));
	}

	@Test
	public void leavingTheSnoozeChoiceShowsSnoozing() {
		setOn(2, 3, 0);
		ActivityController<AlarmNotifActivity> ring = ringing(0);
		ring.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Pausing after back leaves the screen in its snoozing state, with its text and button 1
		// changed.
		ring.pause();
		assertEquals(app.getString(R.string.status_message_suguoki2), text(ring.get(), R.id.AlarmTextView));
		assertEquals("起床", text(ring.get(), R.id.alarmnotifButton1));
	}

	@Test
	public void ringLoadsItsTwoImagesAndVoices() throws Exception {
		// The static buffers are cleared so that only what this ring loads is checked.
		SetApplicationData.buffer1 = SetApplicationData.buffer2 = null;
		SetApplicationData.assetFileDescritor1 = SetApplicationData.assetFileDescritor2 = null;
		// A broadcast with ring count 1 makes AlarmAlert start SetResouceService; the service is
		// built from that intent and its start command is run directly.
		app.sendBroadcast(new Intent(app, AlarmAlert.class).putExtra("alarm_id", 0).putExtra("SNOOZE_NUM", 1));
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(SetResouceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

		GirlsData girl = GirlsDatas.getGirlsData(app.getContentResolver(), "type='猫咪老师①'");
		// The first image is name1 and the second is name6, both compared byte for byte with the
		// assets.
		assertArrayEquals(asset("data/" + girl.name1), SetApplicationData.buffer1);
		assertArrayEquals(asset("data/" + girl.name6), SetApplicationData.buffer2);
		// Voices are compared by start offset, because each openFd returns a new descriptor. The
		// first voice belongs to name1, and the second is one of the three wake voices.
		assertEquals(offset(GirlsDataProvider.getVoiceFileName(app, girl.name1)),
				SetApplicationData.assetFileDescritor1.getStartOffset());
		assertTrue(Arrays.asList(offset(girl.wvoice0), offset(girl.wvoice1), offset(girl.wvoice2))
				.contains(SetApplicationData.assetFileDescritor2.getStartOffset()));
	}

	private byte[] asset(String path) throws Exception {
		try (InputStream in = app.getAssets().open(path)) {
			return in.readAllBytes();
		}
	}

	private long offset(String voice) throws Exception {
		// The start offset places the file inside the packed assets, so equal offsets mean the
		// same file.
		return app.getAssets().openFd("voice/" + voice).getStartOffset();
	}

	@Test
	public void wakingTweetsThePlannedAndActualTime() throws Exception {
		// The object's REST base URL is handed to twitter4j through its system property, so posts
		// go there and can be read back as statuses.
		TwitterStandIn twitter = new TwitterStandIn(0);
		System.setProperty("twitter4j.restBaseURL", twitter.getRestBaseURL());
		// A saved token and secret let the app post without signing in.
		app.getSharedPreferences("save_token_info", 0).edit().putString("token", "1-token")
				.putString("tokenSecret", "secret").commit();
		// With one ring allowed, the first press of button 1 wakes instead of snoozing.
		Calendar at = setOn(2, 1, 0);
		AlarmSettings settings = new AlarmSettings(app, 0, Context.MODE_PRIVATE);
		settings.setAlarmTwitterOn(true);
		settings.commit();

		click(ring(0), R.id.alarmnotifButton1);
		// Waking sends the tweet twice (sendTweet, then nextPictureActivity); wait for both.
		for (int i = 0; i < 200 && twitter.getStatuses().size() < 2; i++) {
			Thread.sleep(50);
		}
		twitter.stop();
		// The first status must begin with the default tweet text, followed by the planned time as
		// HH:MM after the day message and then a time of day.
		String tweet = twitter.getStatuses().get(0);
		assertTrue(tweet.startsWith(app.getString(R.string.ALARM_TWEET_DEF)));
		String planned = String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		assertTrue(tweet, tweet.matches(".* " + app.getString(R.string.alarmTweet_Message_day) + planned
				+ app.getString(R.string.alarmTweet_Message_day01) + "[0-2][0-9]:[0-5][0-9] .*"));
	}

	@Test
	public void alertKeepsToVoiceVolumeVibrationMannerAndLength() {
		// A melody longer than the alert, so the looping player has nothing to loop in its 30 s.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Alarm id 1 is given voice off, a melody URI, volume index 2 and no vibration.
		AlarmSettings settings = new AlarmSettings(app, 1, Context.MODE_PRIVATE);
		settings.setAlarmVoiceFlg(false);
		settings.setAlarmMelodyUri("content://media/internal/audio/media/1");
		settings.setAlarmVolume(2);
		settings.setAlarmVibeOn(false);
		settings.commit();
		// Sounds the alert for 30 s.
		new AlertAlarmManager(app, 1).alertAlarm(30000L);
		ShadowMediaPlayer melody = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(app, Uri.parse("content://media/internal/audio/media/1")),
				melody.getDataSource());
		// The player's volume is the table value for index 2.
		assertEquals(DefineGirlsAlarm.ALARM_VOLUMES[2], melody.getLeftVolume(), 0f);
		assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
		// After 30 s of looper time the alert has ended and released its player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(ShadowMediaPlayer.State.END, melody.getState());

		// Manner mode: with the ringer silent, only the vibration.
		settings.setAlarmVibeOn(true);
		settings.commit();
		app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// The list is cleared first, so any player created by the second alert would show.
		players.clear();
		new AlertAlarmManager(app, 1).alertAlarm(30000L);
		assertTrue(players.isEmpty());
		assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
	}

	private static int minute(long time) {
		// Reads the minute in the default zone set in setUp.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.MINUTE);
	}
}
