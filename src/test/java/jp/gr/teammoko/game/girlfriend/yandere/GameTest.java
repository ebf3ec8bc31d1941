/*
 * Drives MainActivity under Robolectric as a user would. Helpers seed the stored high score, build
 * the activity and find scene entities by asset path or text prefix. They also send touches and
 * key presses in the game's 480 by 800 coordinate space. Each test then checks the scene, the
 * stored score or level, started intents, toasts or the music player.
 */
package jp.gr.teammoko.game.girlfriend.yandere;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The game's jobs, driven through MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameTest {
	/**
	 * Every MediaPlayer created during a test, in creation order.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void host() {
		// Gives every data source a 1000 ms duration and no preparation delay, so prepare and
		// start succeed under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private SPUtil sp() {
		return SPUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	private void start(int highScore) {
		// Stored before the activity is built, so the title screen reads this score on setup.
		sp().setHighScore(highScore);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private List<Entity> entities() {
		List<Entity> list = new ArrayList<Entity>();
		for (int i = 0; i < activity.getEngine().getScene().getChildCount(); i++) {
			list.add(activity.getEngine().getScene().getChildByIndex(i));
		}
		return list;
	}

	private static String asset(Entity e) {
		return ((AssetBitmapTexture) ((Sprite) e).getTextureRegion().getTexture()).getAssetPath();
	}

	private Sprite sprite(String asset) {
		for (Entity e : entities()) {
			if (e instanceof Sprite && asset(e).equals(asset)) return (Sprite) e;
		}
		return null;
	}

	private String text(String prefix) {
		for (Entity e : entities()) {
			if (e instanceof Text && ((Text) e).getText().toString().startsWith(prefix)) return ((Text) e).getText().toString();
		}
		return null;
	}

	private void touch(int action, float x, float y) {
		View v = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Scales game coordinates to view pixels: on a 960 by 1600 view, (240, 400) becomes (480,
		// 800), the center.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * v.getWidth() / 480, y * v.getHeight() / 800, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void press(String button) {
		Sprite b = sprite(button);
		float x = b.getX() + b.getWidth() / 2, y = b.getY() + b.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Between down and up the button must show its pressed texture, e.g. recommend.png becomes
		// recommend_p.png.
		assertEquals(button.replace(".png", "_p.png"), asset(b));
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Taps through the round's lines up to the award; returns the damage shown. */
	private int playToAward() {
		press("initial_btn_start.png");
		assertTrue(activity.getEngine().getScene() instanceof MainScene);
		// The instruction sprite may be absent; when it is shown, one tap must dismiss it.
		if (sprite("instruction.png") != null) {
			tap(240, 400);
			assertNull(sprite("instruction.png"));
		}
		// Taps until the award text stops reading zero, and fails if it still reads zero after
		// five taps.
		for (int lines = 0; "获得病娇度：0".equals(text("获得病娇度：")); lines++) {
			assertTrue(lines <= 4);
			tap(240, 400);
		}
		// The prefix 获得病娇度： is six characters long, so substring(6) leaves the number: 获得病娇度：12
		// gives 12.
		int damage = Integer.parseInt(text("获得病娇度：").substring(6));
		// The floating damage number must appear and then be gone after two seconds of main-looper
		// time.
		assertNotNull(text(Integer.toString(damage)));
		idle(2000);
		assertNull(text(Integer.toString(damage)));
		return damage;
	}

	@Test
	public void g1TitleShowsLevelOfStoredScore() {
		start(250);
		// A stored score of 250 must map to level 4. Child 0 must be a background sprite and child
		// 1 a girl sprite.
		assertEquals("病娇等级：4（稍微有些兄控）", text("病娇等级："));
		assertTrue(asset(entities().get(0)).startsWith("back/"));
		assertTrue(asset(entities().get(1)).startsWith("girl/"));
		for (String s : new String[] { "initial_title.png", "initial_btn_start.png", "twitter.png", "recommend.png" }) {
			assertNotNull(s, sprite(s));
		}
		assertNull(sprite("omake.png"));
		assertEquals(View.VISIBLE, activity.view1.getVisibility());
	}

	@Test
	public void g2RoundFromZeroRaisesScoreByDamage() {
		start(0);
		int damage = playToAward();
		assertTrue(damage > 0);
		assertEquals("病娇度：" + damage + " / 50", text("病娇度："));
		tap(240, 400);
		assertEquals(damage, sp().getHighScore());
		assertTrue(activity.getEngine().getScene() instanceof InitialScene);
	}

	@Test
	public void g2LevelUpShowsImageBeforeTitle() {
		// The test expects 45 plus the award to reach level 2, so a level-up image comes before
		// the title.
		start(45);
		int damage = playToAward();
		tap(240, 400);
		assertEquals(45 + damage, sp().getHighScore());
		assertNotNull(sprite("levelup.png"));
		tap(240, 400);
		assertEquals("病娇等级：2（亲密兄妹！）", text("病娇等级："));
	}

	@Test
	public void g2AtLevel30TheStoredScoreStays() {
		// At level 30 a round still plays, but the stored score must not change.
		start(90000);
		playToAward();
		tap(240, 400);
		assertEquals(90000, sp().getHighScore());
		assertTrue(activity.getEngine().getScene() instanceof InitialScene);
	}

	@Test
	public void g3OmakeLevelIsStoredAndShown() {
		start(90000);
		// Pressing omake marks the game cleared, and choosing the level 27 entry sets the stored
		// score to 75000.
		press("omake.png");
		assertEquals(1, sp().getGameClear());
		press("omake/omakelv27.png");
		assertEquals(75000, sp().getHighScore());
		assertEquals("病娇等级：27（哥哥，我爱你）", text("病娇等级："));
		// cleared, so the omake button stays below level 30
		assertNotNull(sprite("omake.png"));
	}

	@Test
	public void levelBandsMeetAtEachNextThreshold() {
		assertEquals(1, CommonUtil.getLevel(-1));
		int score = 0;
		// For levels 1 to 29, getNextExp gives the threshold of the next level: one less stays at
		// lv and the threshold itself is lv + 1. After level 29 it returns " --- ".
		for (int lv = 1; lv < 30; lv++) {
			int next = Integer.parseInt(CommonUtil.getNextExp(score));
			assertEquals(lv, CommonUtil.getLevel(next - 1));
			assertEquals(lv + 1, CommonUtil.getLevel(next));
			score = next;
		}
		assertEquals(" --- ", CommonUtil.getNextExp(score));
	}

	@Test
	public void everySerifHasShippedImagesAndAGirlPerLine() throws Exception {
		for (Field f : R.string.class.getFields()) {
			if (!f.getName().startsWith("serif_")) continue;
			// Each serif_ resource must have four ';' parts: a background name, '@'-separated
			// lines, as many '@'-separated girl names, and a positive number.
			String[] s = RuntimeEnvironment.getApplication().getString(f.getInt(null)).split(";");
			assertEquals(f.getName(), 4, s.length);
			String[] girls = s[2].split("@");
			assertEquals(f.getName(), s[1].split("@").length, girls.length);
			// Opening an asset throws if a background or girl image is missing, which fails the
			// test.
			RuntimeEnvironment.getApplication().getAssets().open("back/" + s[0] + ".jpg").close();
			for (String g : girls) RuntimeEnvironment.getApplication().getAssets().open("girl/" + g + ".png").close();
			assertTrue(f.getName(), Integer.parseInt(s[3]) > 0);
		}
	}

	@Test
	public void g4ShareSendsStatusAsText() {
		start(250);
		press("twitter.png");
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("病娇状况→(稍微有些兄控)"));
	}

	@Test
	public void g5RecommendShowsAdWall() {
		start(0);
		press("recommend.png");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("广告墙"));
	}

	@Test
	public void g6BackReturnsToTitleThenLeaves() {
		start(100);
		press("initial_btn_start.png");
		// The first back from a round returns to the title without finishing; the second back
		// finishes the activity.
		back();
		assertTrue(activity.getEngine().getScene() instanceof InitialScene);
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void g6PauseAndResumeMusic() {
		start(100);
		// The last created player is taken as the music. Pausing the activity must stop it and
		// resuming must restart it.
		MediaPlayer music = players.get(players.size() - 1);
		assertTrue(music.isPlaying());
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
	}
}
