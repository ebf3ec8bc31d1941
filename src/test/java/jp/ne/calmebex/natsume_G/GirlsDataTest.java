/*
 * Checks the display settings screens, GirlsAlarm's options menu and the bundled data against the
 * assets. Each settings test writes AlarmSettings for an alarm id and starts the screen with that
 * id in the "alarm_id" extra. It then acts on the screen and reads a new AlarmSettings for the
 * same id, so the screens and the test share one store per alarm. The menu tests build a
 * GirlsAlarm, click an item and build the activity its intent names. The last test opens every
 * file the provider's data names, so a missing asset throws IOException and fails it.
 */
package jp.ne.calmebex.natsume_G;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GirlsDataTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Media info lets the voice gallery's player take a data source and start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private DisplayModeDLGActivity openDisplayMode(int alarmId) {
		Intent intent = new Intent(context, DisplayModeDLGActivity.class).putExtra("alarm_id", alarmId);
		return Robolectric.buildActivity(DisplayModeDLGActivity.class, intent).setup().get();
	}

	/**
	 * Searches depth first for the first radio or check button in a row view, and returns null
	 * when the row has none.
	 */
	private static CompoundButton findChoice(View v) {
		if (v instanceof CompoundButton) return (CompoundButton) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CompoundButton b = findChoice(((ViewGroup) v).getChildAt(i));
				if (b != null) return b;
			}
		}
		return null;
	}

	@Test
	public void displayModeDialogListsTypesAndOkStoresTheChoice() {
		AlarmSettings settings = new AlarmSettings(context, 0, Context.MODE_PRIVATE);
		// A stored type that the test uses to show that cancelling keeps it and ok replaces it.
		settings.setAlarmDisplayType("猫咪老师②");
		settings.commit();

		DisplayModeDLGActivity dlg = openDisplayMode(0);
		ListView list = dlg.findViewById(android.R.id.list);
		// There are four display types: row 2 is the random mode with the alarm_2 icon, and the
		// header icon is alarm_1.
		assertEquals(4, list.getAdapter().getCount());
		RowDisplayMode random = (RowDisplayMode) list.getAdapter().getItem(2);
		assertEquals("随机模式", random.getLabel());
		assertEquals(R.drawable.ic_category_alarm_2, random.getIconID());
		ImageView top = dlg.findViewById(R.id.displaymodedlg_top_icon);
		assertEquals(R.drawable.ic_category_alarm_1, shadowOf(top.getDrawable()).getCreatedFromResId());

		// Ticking row 2 and pressing the ng button closes the dialog without saving, so the stored
		// type stays as set above.
		findChoice(list.getAdapter().getView(2, null, list)).performClick();
		dlg.findViewById(R.id.displaymodedlg_btn_ng).performClick();
		assertTrue(dlg.isFinishing());
		assertEquals("猫咪老师②", new AlarmSettings(context, 0, Context.MODE_PRIVATE).getAlarmDisplayType());

		// A new dialog is opened because the first one is finishing; this time ok saves the row's
		// label as the type.
		dlg = openDisplayMode(0);
		list = dlg.findViewById(android.R.id.list);
		findChoice(list.getAdapter().getView(2, null, list)).performClick();
		dlg.findViewById(R.id.displaymodedlg_btn_ok).performClick();
		assertEquals("随机模式", new AlarmSettings(context, 0, Context.MODE_PRIVATE).getAlarmDisplayType());
	}

	@Test
	public void galleryPickForTheThirdScreenIsStoredAndShownOnReturn() {
		AlarmSettings settings = new AlarmSettings(context, 1, Context.MODE_PRIVATE);
		// Slot 0 holds this image, which the list shows in row 0 as the matching small drawable.
		settings.setAlarmDisplayA0("chara_img_01.png");
		settings.commit();
		Intent intent = new Intent(context, DisplaySetListActivity.class).putExtra("alarm_id", 1);
		ActivityController<DisplaySetListActivity> setList =
				Robolectric.buildActivity(DisplaySetListActivity.class, intent).create().start().resume();
		ListView list = setList.get().findViewById(android.R.id.list);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals(R.drawable.schara_img_01, ((RowDisplaySet) list.getAdapter().getItem(0)).getIconID());

		// Row 2 opens the gallery for slot A2; tapping grid item 4 stores that file name there and
		// closes the gallery.
		list.performItemClick(null, 2, 2);
		Intent gallary = shadowOf(setList.get()).getNextStartedActivity();
		assertEquals(GallaryActivity.class.getName(), gallary.getComponent().getClassName());
		GallaryActivity pick = Robolectric.buildActivity(GallaryActivity.class, gallary).setup().get();
		GridView grid = pick.findViewById(R.id.gridView);
		assertEquals("chara_img_05.png", grid.getAdapter().getItem(4));
		grid.performItemClick(null, 4, 4);
		assertTrue(pick.isFinishing());
		assertEquals("chara_img_05.png", new AlarmSettings(context, 1, Context.MODE_PRIVATE).getAlarmDisplayA2());

		// After resume the list is read again, so row 2's icon matches the newly picked image.
		setList.pause().resume();
		list = setList.get().findViewById(android.R.id.list);
		assertEquals(R.drawable.schara_img_05, ((RowDisplaySet) list.getAdapter().getItem(2)).getIconID());
	}

	/** Opens GirlsAlarm's menu item and returns the intent it started. */
	private Intent clickMenu(int id, String title) {
		// A new GirlsAlarm is built on each call, so every menu test starts from a fresh activity.
		GirlsAlarm alarm = Robolectric.buildActivity(GirlsAlarm.class).create().start().resume().get();
		RoboMenu menu = new RoboMenu(alarm);
		// RoboMenu collects the items the activity adds, so the item's title and icon can be
		// checked before it is clicked.
		alarm.onCreateOptionsMenu(menu);
		assertEquals(title, menu.findItem(id).getTitle());
		assertNotNull(menu.findItem(id).getIcon());
		shadowOf(alarm).clickMenuItem(id);
		// Returns null if the click started nothing, and the caller would then fail on it.
		return shadowOf(alarm).getNextStartedActivity();
	}

	private <T extends Activity> T start(Class<T> cls, Intent intent) {
		// Checks that the intent names the expected activity before building it from that intent.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void imageGalleryShowsTheTappedImage() {
		ImageThumbnailActivity gallery = start(ImageThumbnailActivity.class, clickMenu(0, "画像鉴赏"));
		GridView grid = gallery.findViewById(R.id.gridView);
		// The grid holds 21 images; tapping the last one, index 20, shows a dialog whose ImageView
		// holds a bitmap 240 pixels wide.
		assertEquals(21, grid.getAdapter().getCount());
		grid.performItemClick(null, 20, 20);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ImageView image = (ImageView) shadowOf(dialog).getView();
		assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void voiceGalleryPlaysTheTappedClipAndShowsItsLine() {
		VoicePlayActivity voices = start(VoicePlayActivity.class, clickMenu(1, "声音鉴赏"));
		ListView list = voices.findViewById(R.id.listView);
		// Tapping entry 30 shows that entry's text as a toast and starts the activity's player.
		list.performItemClick(null, 30, 30);
		assertEquals(list.getAdapter().getItem(30), ShadowToast.getTextOfLatestToast());
		assertTrue(voices.player.isPlaying());
	}

	@Test
	public void recommendOpensTheBrowser() {
		Intent intent = clickMenu(2, "推荐应用");
		// The recommend item opens a browser through an ACTION_VIEW intent with a fixed page.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://recommend.example/anime/sp/", intent.getDataString());
	}

	@Test
	public void everyFileTheDataNamesIsAnAssetAndUserSelectIsLast() throws Exception {
		List<String> types = new GirlsDataProvider().getDispType(context);
		// The four display types come in this order, with image selection last.
		assertEquals(Arrays.asList("猫咪老师①", "猫咪老师②", "随机模式", "画像选择模式"), types);
		for (String type : types) {
			// Each type's row names seven images under data/ and three wake voices under voice/;
			// opening and closing each one shows the asset exists.
			GirlsData g = GirlsDatas.getGirlsData(context.getContentResolver(), "type='" + type + "'");
			for (String name : new String[] { g.name0, g.name1, g.name2, g.name3, g.name4, g.name5, g.name6 }) {
				context.getAssets().open("data/" + name).close();
			}
			for (String voice : new String[] { g.wvoice0, g.wvoice1, g.wvoice2 }) {
				context.getAssets().open("voice/" + voice).close();
			}
		}
		// Every image in data/ must map to a voice file, and a name with no mapping gives null.
		for (String image : context.getAssets().list("data")) {
			context.getAssets().open("voice/" + GirlsDataProvider.getVoiceFileName(context, image)).close();
		}
		assertNull(GirlsDataProvider.getVoiceFileName(context, "none.png"));
		// Each voice type names eight clips, and all of them must be present under voice/.
		for (String type : GirlsVoices.getVoiceTypes(context.getContentResolver())) {
			GirlsVoice v = GirlsVoices.getGirlsVoice(context.getContentResolver(), "type='" + type + "'");
			for (String voice : new String[] { v.voice00, v.voice12, v.voice21, v.voice30, v.voice42, v.voice51,
					v.voice60, v.voice62 }) {
				context.getAssets().open("voice/" + voice).close();
			}
		}
	}
}
