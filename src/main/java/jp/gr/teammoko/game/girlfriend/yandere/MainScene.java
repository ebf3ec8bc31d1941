/*
 * Runs one play session of the girlfriend scene or, when built in omake mode, a menu of buttons
 * that each write a fixed value as the stored score. In normal mode, init reads the stored score
 * and its derived level and picks a random entry of ';'-separated fields. These give the
 * background, '@'-separated dialogue lines, matching girl images and a damage value, and init
 * builds sprites and starts music from them. Each ACTION_DOWN touch advances the process field
 * from 0 (dialogue) to 1 (damage and timer animation), 2 (save score, maybe show level-up) and 3
 * (leave). Each path that leaves the scene calls free, then destroy, then backToInitial, and
 * destroy queues all releases on the engine update thread.
 */
package jp.gr.teammoko.game.girlfriend.yandere;

import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Acts as its own scene touch listener in normal mode and as the click listener of the omake
 * buttons in omake mode; the constructor flag decides which set of fields gets filled.
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	
	private final static String TAG = "MainScene";
	
	private Music mainMusic;					// main music
	private Font font;							// font
	private Font font2;							// font
	private BitmapFont bitmapFont;				// damage text font
	private Text highScoreText;					// best score text
	private Text currentScoreText;				// current score text
	private ButtonSprite omake1;				// hidden botton
	private ButtonSprite omake2;				// hidden botton
	private ButtonSprite omake3;				// hidden botton
	private ButtonSprite omake4;				// hidden botton
	private ButtonSprite omake5;				// hidden botton
	private ButtonSprite omake6;				// hidden botton
	private ButtonSprite omake7;				// hidden botton
	private ButtonSprite omake8;				// hidden botton
	private ButtonSprite omake9;				// hidden botton
	private ButtonSprite omake10;				// hidden botton
	private ButtonSprite omake11;				// hidden botton
	private Sound btnPressedSound;				// botton sound
	private Sound getSound;						// get sound effect
	private int hightScore;						// best score
	private int currentScore;					// current score
	/**
	 * Dialogue lines for this session, indexed by touchCnt; serif_girl must hold at least as many
	 * entries or a touch would index past its end.
	 */
	private String[] serif;						// serif of character
	private String[] serif_girl;				// girl image names for each serif
	/**
	 * Parsed from the fourth field of the chosen entry; it is added to currentScore at most once
	 * per session, because process moves to 2 right after.
	 */
	private int damage;							// damage value added to the score
	private Text textSerif;						// serif text
	private Sprite background;					// background
	private Sprite levelup;						// levelup
	private Sprite girl;						// girlfriend
	private Sprite omakeGirl;					// omake girl
	/**
	 * 0 while stepping through dialogue, 1 when the next touch applies damage, 2 when the next
	 * touch saves the score, 3 when the level-up image is shown and the next touch leaves.
	 */
	private int process;						// game process
	/**
	 * Cleared by the attack timer on each tick and set again on its last tick, so taps during the
	 * damage animation are ignored.
	 */
	private boolean isTouchEnabled;				// is touch enabled
	private int touchCnt;						// touch cnt
	private Text damageText;					// damage text
	private int lv;								// level
	private Sprite instructionSprite;			// image of instruction
	private boolean isHelp;						// is show help
	private boolean isDamage;					// is come into damage
	/**
	 * Counts ticks of startAttackHandler from 0 to 3 and is reset to 0 on the last tick.
	 */
	private int timepassAttack;					// step of the damage animation
	

	/**
	 * In omake mode init never runs, so fonts, texts and music stay null; the null checks in
	 * destroy let the same teardown serve both modes.
	 */
	public MainScene(MultiSceneActivity baseActivity, boolean isOmake) {
		super(baseActivity);
		if (isOmake) {
			Omake();
		} else {
			init();
		}
	}
	
	/**
	 * omake scene
	 */
	private void Omake() {
		// The cast requires the base activity to be a MainActivity, because the ad loader and the
		// two views are fields of that class.
		final MainActivity mc = (MainActivity)getBaseActivity();
		// Load icon ad
		getBaseActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				mc.myIconAdLoader.loadAd(getBaseActivity());
				// hide the two ad views
				mc.view1.setVisibility(View.INVISIBLE);
				mc.view2.setVisibility(View.INVISIBLE);
			}	
		});	
		// Opening the omake menu marks the game as cleared in the stored preferences.
		SPUtil.getInstance(getBaseActivity()).setGameClear();
		// set background
		setBackground(new Background(0.9f, 0.8f, 0.78f));
		// omake girl
		omakeGirl = getBaseActivity().getResourceUtil().getSprite("omake/omakechar.png");
		placeToCenterX(omakeGirl, 30);
		attachChild(omakeGirl);
		// omake 1
		omake1 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv1.png", "omake/omakelv1_p.png");
		placeToCenterX(omake1, 180);
		omake1.setTag(BUTTON_OMAKE1);
		omake1.setOnClickListener(this);
		attachChild(omake1);
		registerTouchArea(omake1);
		// omake 2
		omake2 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv3.png", "omake/omakelv3_p.png");
		placeToCenterX(omake2, 225);
		omake2.setTag(BUTTON_OMAKE2);
		omake2.setOnClickListener(this);
		attachChild(omake2);
		registerTouchArea(omake2);
		// omake 3
		omake3 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv6.png", "omake/omakelv6_p.png");
		placeToCenterX(omake3, 270);
		omake3.setTag(BUTTON_OMAKE3);
		omake3.setOnClickListener(this);
		attachChild(omake3);
		registerTouchArea(omake3);
		// omake 4
		omake4 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv9.png", "omake/omakelv9_p.png");
		placeToCenterX(omake4, 315);
		omake4.setTag(BUTTON_OMAKE4);
		omake4.setOnClickListener(this);
		attachChild(omake4);
		registerTouchArea(omake4);
		// omake 5
		omake5 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv12.png", "omake/omakelv12_p.png");
		placeToCenterX(omake5, 360);
		omake5.setTag(BUTTON_OMAKE5);
		omake5.setOnClickListener(this);
		attachChild(omake5);
		registerTouchArea(omake5);
		// omake 6
		omake6 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv15.png", "omake/omakelv15_p.png");
		placeToCenterX(omake6, 405);
		omake6.setTag(BUTTON_OMAKE6);
		omake6.setOnClickListener(this);
		attachChild(omake6);
		registerTouchArea(omake6);
		// omake 7
		omake7 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv18.png", "omake/omakelv18_p.png");
		placeToCenterX(omake7, 450);
		omake7.setTag(BUTTON_OMAKE7);
		omake7.setOnClickListener(this);
		attachChild(omake7);
		registerTouchArea(omake7);
		// omake 8
		omake8 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv21.png", "omake/omakelv21_p.png");
		placeToCenterX(omake8, 495);
		omake8.setTag(BUTTON_OMAKE8);
		omake8.setOnClickListener(this);
		attachChild(omake8);
		registerTouchArea(omake8);
		// omake 9
		omake9 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv24.png", "omake/omakelv24_p.png");
		placeToCenterX(omake9, 540);
		omake9.setTag(BUTTON_OMAKE9);
		omake9.setOnClickListener(this);
		attachChild(omake9);
		registerTouchArea(omake9);
		// omake 10
		omake10 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv27.png", "omake/omakelv27_p.png");
		placeToCenterX(omake10, 585);
		omake10.setTag(BUTTON_OMAKE10);
		omake10.setOnClickListener(this);
		attachChild(omake10);
		registerTouchArea(omake10);
		// omake 11
		omake11 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv30.png", "omake/omakelv30_p.png");
		placeToCenterX(omake11, 630);
		omake11.setTag(BUTTON_OMAKE11);
		omake11.setOnClickListener(this);
		attachChild(omake11);
		registerTouchArea(omake11);
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// play sound
		btnPressedSound.play();
		// Maps the button tag to the score that will be stored; for example BUTTON_OMAKE4 stores
		// 2000, and any unknown tag falls through and stores 0.
		int exp = 0;
		switch (pButtonSprite.getTag()) {
		case BUTTON_OMAKE1: 
			exp = 0;
			break;
		case BUTTON_OMAKE2: 
			exp = 100;
			break;
		case BUTTON_OMAKE3: 
			exp = 500;
			break;
		case BUTTON_OMAKE4: 
			exp = 2000;
			break;
		case BUTTON_OMAKE5: 
			exp = 7000;
			break;
		case BUTTON_OMAKE6: 
			exp = 15000;
			break;
		case BUTTON_OMAKE7: 
			exp = 30000;
			break;
		case BUTTON_OMAKE8: 
			exp = 45000;
			break;
		case BUTTON_OMAKE9: 
			exp = 60000;
			break;
		case BUTTON_OMAKE10: 
			exp = 75000;
			break;
		case BUTTON_OMAKE11: 
			exp = 90000;
			break;
		default: 
			break;
		}
		// Overwrites the stored best score, so the next init derives its level, dialogue pool and
		// music from this value.
		SPUtil.getInstance(getBaseActivity()).setHighScore(exp);
		// free runs before destroy so the touch listener and handlers are detached before the
		// resources are queued for release.
		free();
		destroy();
		// back to start scene
		getBaseActivity().backToInitial();
	}
	
	/**
	 * Each button has its listener cleared and its touch area unregistered before disposal, so the
	 * scene stops routing touches to it; in normal mode every field is null and nothing is done.
	 */
	public void destroyOmake() {
		// omake girl
		if(omakeGirl != null) {
			spriteDestroy(omakeGirl);
		}
		if(omake1 != null) {
			omake1.setOnClickListener(null);
			unregisterTouchArea(omake1);
			spriteDestroy(omake1);
		}
		if(omake2 != null) {
			omake2.setOnClickListener(null);
			unregisterTouchArea(omake2);
			spriteDestroy(omake2);
		}
		if(omake3 != null) {
			omake3.setOnClickListener(null);
			unregisterTouchArea(omake3);
			spriteDestroy(omake3);
		}
		if(omake4 != null) {
			omake4.setOnClickListener(null);
			unregisterTouchArea(omake4);
			spriteDestroy(omake4);
		}
		if(omake5 != null) {
			omake5.setOnClickListener(null);
			unregisterTouchArea(omake5);
			spriteDestroy(omake5);
		}
		if(omake6 != null) {
			omake6.setOnClickListener(null);
			unregisterTouchArea(omake6);
			spriteDestroy(omake6);
		}
		if(omake7 != null) {
			omake7.setOnClickListener(null);
			unregisterTouchArea(omake7);
			spriteDestroy(omake7);
		}
		if(omake8 != null) {
			omake8.setOnClickListener(null);
			unregisterTouchArea(omake8);
			spriteDestroy(omake8);
		}
		if(omake9 != null) {
			omake9.setOnClickListener(null);
			unregisterTouchArea(omake9);
			spriteDestroy(omake9);
		}
		if(omake10 != null) {
			omake10.setOnClickListener(null);
			unregisterTouchArea(omake10);
			spriteDestroy(omake10);
		}
		if(omake11 != null) {
			omake11.setOnClickListener(null);
			unregisterTouchArea(omake11);
			spriteDestroy(omake11);
		}
	}
	
	@Override
	public void init() {
		final MainActivity mc = (MainActivity)getBaseActivity();
		// Load icon ad
		getBaseActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				mc.myIconAdLoader.loadAd(getBaseActivity());
				// hide the two ad views
				mc.view1.setVisibility(View.INVISIBLE);
				mc.view2.setVisibility(View.INVISIBLE);
			}	
		});	
		// Bitmap font loaded from an asset description, used only for the floating damage number.
		bitmapFont = new BitmapFont(getBaseActivity().getTextureManager(), getBaseActivity().getAssets(), "font/score.fnt");
		bitmapFont.load();
		/* Set background */
		setBackground(new Background(0.95f, 0.97f, 0.98f));
		/* Load the best score */
		hightScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
		// Level, status label and next threshold are all derived from the stored score through
		// CommonUtil, so they stay consistent with each other.
		lv = CommonUtil.getLevel(hightScore);
		String status = CommonUtil.getStatus(hightScore);
		String next = CommonUtil.getNextExp(hightScore);
		/* Fonts */
		Texture texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Texture texture2 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 20, true, Color.RED);
		font2 = new Font(getBaseActivity().getFontManager(), texture2, Typeface.DEFAULT_BOLD, 18, true, Color.BLACK);
		getBaseActivity().getTextureManager().loadTexture(texture);
		getBaseActivity().getTextureManager().loadTexture(texture2);
		getBaseActivity().getFontManager().loadFont(font);
		getBaseActivity().getFontManager().loadFont(font2);
		/* Level Text  */
		Text levelText = new Text(20, 20, font, "病娇等级：" + lv +"（" + status + "）", 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		// At level 30 and above, the level text is tinted dark red instead of the font's red.
		if (lv >= 30) {
			levelText.setColor(0.5f, 0.1f, 0.1f);
		}
		attachChild(levelText);
		/* HighScore Text  */
		highScoreText = new Text(20, 70, font2, "病娇度：" + hightScore  + " / "+ next, 30, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(highScoreText);
		/* Current Score Text  */
		currentScoreText = new Text(20, 100, font2, "获得病娇度：" + currentScore, 30, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(currentScoreText);
		// 获取文言
		String s = getSerif(lv, getBaseActivity());
		// Entry layout: field 0 is the background image name, field 1 the '@'-separated dialogue,
		// field 2 the '@'-separated girl image names, and field 3 the integer damage. For example
		// "a;x@y;g1@g2;10" gives two lines and damage 10. A missing field throws an index
		// exception, and a non-numeric field 3 throws NumberFormatException.
		String[] serif_base = s.split(";");
		serif = serif_base[1].split("@");
		serif_girl = serif_base[2].split("@");
		if (serif == null || serif.length <= 0) {
			serif[0] = serif_base[1];
			serif_girl[0] = serif_base[2];
		}
		damage = Integer.parseInt(serif_base[3]);
		/* Game background */
		background = getBaseActivity().getResourceUtil().getSprite("back/" + serif_base[0] + ".jpg");
		placeToCenter(background);
		attachChild(background);
		/* 女朋友 */
		girl = getBaseActivity().getResourceUtil().getSprite("girl/" + serif_girl[0] + ".png");
		// Aligns the girl's bottom edge with the bottom of the centered background: y = camH/2 +
		// bgH/2 - girlH; with a camera height of 800, a background of 600 and a girl of 400, y =
		// 400 + 300 - 400 = 300.
		placeToCenterX(girl, getBaseActivity().getEngine().getCamera().getHeight() / 2 + background.getHeight() / 2 - girl.getHeight());
		attachChild(girl); 
		/* Sort the child */
		sortChildren();
		/* Create sound */
		if (mainMusic == null) {
			prepareSoundAndMusic();
		}
		/* Play music */
		if (mainMusic != null) {
			mainMusic.setLooping(true);
			mainMusic.play();
		}
		isTouchEnabled = true;
		timepassAttack = 0;
		isDamage = false;
		isHelp = false;
		touchCnt = 0;
		process = 0;
		// Players whose stored score is 30 or below see the instruction overlay first, and isHelp
		// makes their first touch dismiss it.
		if (SPUtil.getInstance(getBaseActivity()).getHighScore() > 30) {
			setOnSceneTouchListener(this);
		} else {
			isHelp = true;
			setOnSceneTouchListener(this);
			showHelp();
		}
	}
	
	public void showHelp() {
		instructionSprite = ResourceUtil.getInstance(getBaseActivity()).getSprite("instruction.png");
		placeToCenter(instructionSprite);
		attachChild(instructionSprite);
		registerTouchArea(instructionSprite);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// While help is shown, the first touch event of any action only removes the overlay and
		// does not advance the game.
		if (isHelp) {
			isHelp = false;
			instructionSprite.detachSelf();
			unregisterTouchArea(instructionSprite);
			setOnSceneTouchListener(this);
		} else {
			// Only ACTION_DOWN counts, so one tap advances the game once even though move and up
			// events also arrive here.
			if (isTouchEnabled && pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
				btnPressedSound.play();
				if (process == 3) {
					// back to start scene
					free();
					destroy();
					getBaseActivity().backToInitial();
				} else if (process == 2) {
					// Below level 30 the session's gain is added to the stored score; at 30 and
					// above the stored score is written back unchanged.
					if (lv < 30) {
						SPUtil.getInstance(getBaseActivity()).setHighScore(currentScore + hightScore);
					} else {
						SPUtil.getInstance(getBaseActivity()).setHighScore(hightScore);
					}
					// A level-up image is shown only when CommonUtil.getLevel of the new total
					// exceeds the level this scene started with; otherwise the scene leaves at
					// once.
					if (lv < CommonUtil.getLevel(hightScore  + currentScore)) {
						levelup = getBaseActivity().getResourceUtil().getSprite("levelup.png");
						placeToCenter(levelup);
						levelup.registerEntityModifier(new FadeInModifier(0.2f));
						attachChild(levelup);
						process = 3;
					} else {
						// back to start scene
						free();
						destroy();
						getBaseActivity().backToInitial();
					}
				} else if (process == 1) {
					// Damage applies only when it is positive and no animation is running; the
					// timer registered here moves and then removes damageText.
					if (damage > 0 && !isDamage) {
						getSound.play();
						// start attack handler
						registerUpdateHandler(startAttackHandler);
						isDamage = true;
						// show damage
						damageText = new Text(0, 0, bitmapFont, Integer.toString(damage), 20, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
						// Centers the number horizontally and places it 80 px above the vertical
						// center of the camera.
						damageText.setPosition((getBaseActivity().getEngine().getCamera().getWidth() / 2) - (damageText.getWidth() / 2), getBaseActivity().getEngine().getCamera().getHeight() / 2 - (damageText.getHeight() / 2) - 80);
						damageText.setZIndex(ZINDEX_DAMAGE);
						damageText.setColor(1, 1, 0);
						damageText.setScale(0.9f);
						attachChild(damageText);
						currentScore += damage;
						// The shown total includes this session's gain, while the threshold after
						// the slash is still computed from the score at scene start.
						int sum = hightScore + currentScore;
						String next = CommonUtil.getNextExp(hightScore);
						currentScoreText.setText("获得病娇度：" + currentScore);
						highScoreText.setText("病娇度：" + sum + " / " + next);
					}
					// The process moves to 2 even when damage is 0, so a zero-damage entry goes
					// straight to the save step on the next touch.
					process = 2;
				} else {
					// Process 0: swaps the girl sprite for the image paired with the current line,
					// then replaces the dialogue text.
					spriteDestroy(girl);
					String image = serif_girl[touchCnt];
					girl = getBaseActivity().getResourceUtil().getSprite("girl/" + image + ".png");
					placeToCenterX(girl, getBaseActivity().getEngine().getCamera().getHeight() / 2 + background.getHeight() / 2 - girl.getHeight());
					attachChild(girl);
					if (textSerif != null) {
						spriteDestroy(textSerif);
					}
					// Text capacity is the line length plus 2, so this Text object cannot later
					// hold a longer string.
					textSerif = new Text(20, getBaseActivity().getEngine().getCamera().getHeight() / 2 + background.getHeight() / 2 + 20, font2, serif[touchCnt], serif[touchCnt].length() + 2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
					attachChild(textSerif);
					touchCnt ++;
					// After the last line the process becomes 1; with three lines, three taps show
					// them, the fourth applies damage and the fifth saves.
					if (touchCnt >= serif.length) {
						process = 1;
					}
				}
			}
		}
		// Returns true for every event, so the scene consumes all touches, including those ignored
		// above.
		return true;
	}

	@Override
	public void prepareSoundAndMusic() {
		try {
			btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "switch.wav");
			getSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "get.mp3");
			int m_hightScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
			// Level 20 or below uses main.mp3 and higher levels use main_yandere.mp3, both based
			// on the stored score.
			if (CommonUtil.getLevel(m_hightScore) <= 20) {
				mainMusic = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "main.mp3");
			} else {
				mainMusic = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "main_yandere.mp3");
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a Back key press leaves the scene; other keys return false so they can be handled
		// elsewhere.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				free();
				destroy();
				// back to initial scene
				getBaseActivity().backToInitial();
				return true;
			}
		}
		return false;
	}

	@Override
	public void stopMusic() {
		if (mainMusic != null) {
			// Pauses rather than stops, so restartMusic can call play on the same track again.
			mainMusic.pause();
		}
	}

	@Override
	public void restartMusic() {
		if (mainMusic != null) {
			mainMusic.play();
		}
	}

	/**
	 * Detaches the sprite, disposes it if it is not disposed yet, and logs any exception instead
	 * of throwing it.
	 */
	public void spriteDestroy(final Sprite sp) {
		try {
			detachChild(sp);
			if(!sp.isDisposed()){
				sp.dispose();
			}
			System.gc();
		} catch (Exception e) {
			Log.e(TAG, " sprite destroy error:" + e.toString());
		}
	}
	
	/**
	 * A separate overload is needed because Text is not a Sprite; its behaviour is the same as the
	 * Sprite version.
	 */
	public void spriteDestroy(final Text tx) {
		try {
			detachChild(tx);
			if(!tx.isDisposed()){
				tx.dispose();
			}
			System.gc();
		} catch (Exception e) {
			Log.e(TAG, " sprite(txt) destroy error:" + e.toString());
		}
	}
	
	/**
	 * Removes the touch listener and stops the attack timer; reset clears its elapsed time so a
	 * later registration starts from zero.
	 */
	public void free() {
		setOnSceneTouchListener(null);
		startAttackHandler.reset();
		unregisterUpdateHandler(startAttackHandler);
		clearEntityModifiers();
		clearUpdateHandlers();
	}
	
	public void destroy() {
		try {
			// Releases run on the engine's update thread rather than the caller's, and each field
			// is set to null so that a repeated call skips it.
			getBaseActivity().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// Omake buttons are torn down first; in normal mode this does nothing because
					// the buttons were never created.
					destroyOmake();
					if (bitmapFont != null) {
						bitmapFont.unload();
						bitmapFont.unloadTextures();
						bitmapFont = null;
					}
					if (font != null) {
						font.unload();
						font = null;
					}
					if (font2 != null) {
						font2.unload();
						font2 = null;
					}
					if (background != null) {
						background.detachSelf();
						if(!background.isDisposed()){
							background.dispose();
						}
						background = null;
					}
					if (levelup != null) {
						levelup.detachSelf();
						if(!levelup.isDisposed()){
							levelup.dispose();
						}
						levelup = null;
					}
					if (girl != null) {
						girl.detachSelf();
						if(!girl.isDisposed()){
							girl.dispose();
						}
						girl = null;
					}
					if (textSerif != null) {
						textSerif.detachSelf();
						if(!textSerif.isDisposed()){
							textSerif.dispose();
						}
						textSerif = null;
					}
					if (currentScoreText != null) {
						currentScoreText.detachSelf();
						if(!currentScoreText.isDisposed()){
							currentScoreText.dispose();
						}
						currentScoreText = null;
					}
					if (highScoreText != null) {
						highScoreText.detachSelf();
						if(!highScoreText.isDisposed()){
							highScoreText.dispose();
						}
						highScoreText = null;
					}
					if(btnPressedSound != null){
						btnPressedSound.stop();
						btnPressedSound.release();
						btnPressedSound = null;
					}
					if(getSound != null){
						getSound.stop();
						getSound.release();
						getSound = null;
					}
					if (mainMusic != null) {
						mainMusic.stop();
						mainMusic.release();
						mainMusic = null;
					}
					if (instructionSprite != null) {
						instructionSprite.detachSelf();
						if(!instructionSprite.isDisposed()){
							instructionSprite.dispose();
						}
						instructionSprite = null;
					}
				}
			});
			System.gc();
		} catch (Exception e) {
			Log.e(TAG, "back to menu error:" + e.toString());
		}
	}
	
	/**
	 * Picks a random serif resource for the given level.
	 */
	public String getSerif(int lv, MultiSceneActivity ma) {
		// Resource ids are stored as strings and parsed back at the end. Neighbouring levels share
		// overlapping pools; for example level 7 gets the eight lv4_2 to lv5_5 entries plus the
		// three lv6 entries, 11 in all.
		List<String> list = new ArrayList<String>();
		switch (lv) {
		case 1:
		case 2:
			list.add(Integer.toString(R.string.serif_lv1_1));
			list.add(Integer.toString(R.string.serif_lv1_2));
			list.add(Integer.toString(R.string.serif_lv1_3));
			list.add(Integer.toString(R.string.serif_lv1_4));
			list.add(Integer.toString(R.string.serif_lv1_5));
			list.add(Integer.toString(R.string.serif_lv1_6));
			list.add(Integer.toString(R.string.serif_lv1_7));
			break;
		case 3:
			list.add(Integer.toString(R.string.serif_lv1_5));
			list.add(Integer.toString(R.string.serif_lv1_6));
			list.add(Integer.toString(R.string.serif_lv1_7));
			list.add(Integer.toString(R.string.serif_lv2_1));
			list.add(Integer.toString(R.string.serif_lv2_2));
			list.add(Integer.toString(R.string.serif_lv2_3));
			break;
		case 4:
			list.add(Integer.toString(R.string.serif_lv2_1));
			list.add(Integer.toString(R.string.serif_lv2_2));
			list.add(Integer.toString(R.string.serif_lv2_3));
			list.add(Integer.toString(R.string.serif_lv3_1));
			list.add(Integer.toString(R.string.serif_lv3_2));
			break;
		case 5:
			list.add(Integer.toString(R.string.serif_lv2_1));
			list.add(Integer.toString(R.string.serif_lv2_2));
			list.add(Integer.toString(R.string.serif_lv2_3));
			list.add(Integer.toString(R.string.serif_lv3_1));
			list.add(Integer.toString(R.string.serif_lv3_2));
			list.add(Integer.toString(R.string.serif_lv4_1));
			break;
		case 6:
		case 7:
		case 8:
			if (lv == 6 || lv == 7) {
				list.add(Integer.toString(R.string.serif_lv4_2));
				list.add(Integer.toString(R.string.serif_lv4_3));
				list.add(Integer.toString(R.string.serif_lv4_4));
				list.add(Integer.toString(R.string.serif_lv5_1));
				list.add(Integer.toString(R.string.serif_lv5_2));
				list.add(Integer.toString(R.string.serif_lv5_3));
				list.add(Integer.toString(R.string.serif_lv5_4));
				list.add(Integer.toString(R.string.serif_lv5_5));
			}
			if (lv == 7 || lv == 8) {
				list.add(Integer.toString(R.string.serif_lv6_1));
				list.add(Integer.toString(R.string.serif_lv6_2));
				list.add(Integer.toString(R.string.serif_lv6_3));
			}
			if (lv == 8) {
				list.add(Integer.toString(R.string.serif_lv7_1));
				list.add(Integer.toString(R.string.serif_lv7_2));
				list.add(Integer.toString(R.string.serif_lv7_3));
				list.add(Integer.toString(R.string.serif_lv7_4));
			}
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			if (lv == 9 || lv == 10 || lv == 11) {
				list.add(Integer.toString(R.string.serif_lv8_1));
				list.add(Integer.toString(R.string.serif_lv8_2));
				list.add(Integer.toString(R.string.serif_lv8_3));
				list.add(Integer.toString(R.string.serif_lv9_1));
				list.add(Integer.toString(R.string.serif_lv9_2));
				list.add(Integer.toString(R.string.serif_lv9_3));
				list.add(Integer.toString(R.string.serif_lv9_4));
				list.add(Integer.toString(R.string.serif_lv9_5));
				list.add(Integer.toString(R.string.serif_lv9_6));
			}
			if (lv == 10 || lv == 11 || lv == 12) {
				list.add(Integer.toString(R.string.serif_lv10_1));
				list.add(Integer.toString(R.string.serif_lv10_2));
				list.add(Integer.toString(R.string.serif_lv10_3));
			}
			if (lv == 11 || lv == 12 || lv == 13) {
				list.add(Integer.toString(R.string.serif_lv11_1));
				list.add(Integer.toString(R.string.serif_lv11_2));
			}
			if (lv == 12 || lv == 13 || lv == 14) {
				list.add(Integer.toString(R.string.serif_lv12_1));
				list.add(Integer.toString(R.string.serif_lv12_2));
				list.add(Integer.toString(R.string.serif_lv12_3));
				list.add(Integer.toString(R.string.serif_lv12_4));
			}
			if (lv == 13 || lv == 14) {
				list.add(Integer.toString(R.string.serif_lv13_1));
				list.add(Integer.toString(R.string.serif_lv13_2));
				list.add(Integer.toString(R.string.serif_lv13_3));
			}
			if (lv == 14) {
				list.add(Integer.toString(R.string.serif_lv14_1));
				list.add(Integer.toString(R.string.serif_lv14_2));
				list.add(Integer.toString(R.string.serif_lv14_3));
				list.add(Integer.toString(R.string.serif_lv14_4));
			}
			break;
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
			if (lv == 15 || lv == 16) {
				list.add(Integer.toString(R.string.serif_lv15_1));
				list.add(Integer.toString(R.string.serif_lv15_2));
				list.add(Integer.toString(R.string.serif_lv15_3));
				list.add(Integer.toString(R.string.serif_lv15_4));
				list.add(Integer.toString(R.string.serif_lv15_5));
				list.add(Integer.toString(R.string.serif_lv15_6));
				list.add(Integer.toString(R.string.serif_lv15_7));
			}
			if (lv == 16 || lv == 17) {
				list.add(Integer.toString(R.string.serif_lv16_1));
				list.add(Integer.toString(R.string.serif_lv16_2));
				list.add(Integer.toString(R.string.serif_lv16_3));
				list.add(Integer.toString(R.string.serif_lv16_4));
			}
			if (lv == 17 || lv == 18) {
				list.add(Integer.toString(R.string.serif_lv17_1));
				list.add(Integer.toString(R.string.serif_lv17_2));
				list.add(Integer.toString(R.string.serif_lv17_3));
			}
			if (lv == 18 || lv == 19) {
				list.add(Integer.toString(R.string.serif_lv18_1));
				list.add(Integer.toString(R.string.serif_lv18_2));
				list.add(Integer.toString(R.string.serif_lv18_3));
				list.add(Integer.toString(R.string.serif_lv18_4));
				list.add(Integer.toString(R.string.serif_lv18_5));
				list.add(Integer.toString(R.string.serif_lv18_6));
			}
			if (lv == 19 || lv == 20 || lv == 21) {
				list.add(Integer.toString(R.string.serif_lv19_1));
				list.add(Integer.toString(R.string.serif_lv19_2));
				list.add(Integer.toString(R.string.serif_lv19_3));
				list.add(Integer.toString(R.string.serif_lv19_4));
			}
			if (lv == 20 || lv == 21 || lv == 22) {
				list.add(Integer.toString(R.string.serif_lv20_1));
				list.add(Integer.toString(R.string.serif_lv20_2));
				list.add(Integer.toString(R.string.serif_lv20_3));
			}
			if (lv == 21 || lv == 22 || lv == 23) {
				list.add(Integer.toString(R.string.serif_lv21_1));
				list.add(Integer.toString(R.string.serif_lv21_2));
				list.add(Integer.toString(R.string.serif_lv21_3));
				list.add(Integer.toString(R.string.serif_lv21_4));
			}
			if (lv == 22 || lv == 23 || lv == 24) {
				list.add(Integer.toString(R.string.serif_lv22_1));
				list.add(Integer.toString(R.string.serif_lv22_2));
				list.add(Integer.toString(R.string.serif_lv22_3));
				list.add(Integer.toString(R.string.serif_lv22_4));
				list.add(Integer.toString(R.string.serif_lv22_5));
			}
			if (lv == 23 || lv == 24 || lv == 25) {
				list.add(Integer.toString(R.string.serif_lv23_1));
				list.add(Integer.toString(R.string.serif_lv23_2));
				list.add(Integer.toString(R.string.serif_lv23_3));
				list.add(Integer.toString(R.string.serif_lv23_4));
				list.add(Integer.toString(R.string.serif_lv23_5));
			}
			if (lv == 24 || lv == 25 || lv == 26) {
				list.add(Integer.toString(R.string.serif_lv24_1));
				list.add(Integer.toString(R.string.serif_lv24_2));
				list.add(Integer.toString(R.string.serif_lv24_3));
				list.add(Integer.toString(R.string.serif_lv24_4));
				list.add(Integer.toString(R.string.serif_lv24_5));
			}
			if (lv == 25 || lv == 26 || lv == 27) {
				list.add(Integer.toString(R.string.serif_lv25_1));
				list.add(Integer.toString(R.string.serif_lv25_2));
				list.add(Integer.toString(R.string.serif_lv25_3));
			}
			if (lv == 26 || lv == 27 || lv == 28) {
				list.add(Integer.toString(R.string.serif_lv26_1));
				list.add(Integer.toString(R.string.serif_lv26_2));
				list.add(Integer.toString(R.string.serif_lv26_3));
				list.add(Integer.toString(R.string.serif_lv26_4));
			}
			if (lv == 27 || lv == 28 || lv == 29) {
				list.add(Integer.toString(R.string.serif_lv27_1));
				list.add(Integer.toString(R.string.serif_lv27_2));
				list.add(Integer.toString(R.string.serif_lv27_3));
				list.add(Integer.toString(R.string.serif_lv27_4));
			}
			if (lv == 28 || lv == 29 || lv == 30) {
				list.add(Integer.toString(R.string.serif_lv28_1));
				list.add(Integer.toString(R.string.serif_lv28_2));
				list.add(Integer.toString(R.string.serif_lv28_3));
				list.add(Integer.toString(R.string.serif_lv28_4));
			}
			if (lv == 29 || lv == 30) {
				list.add(Integer.toString(R.string.serif_lv29_1));
				list.add(Integer.toString(R.string.serif_lv29_2));
				list.add(Integer.toString(R.string.serif_lv29_3));
				list.add(Integer.toString(R.string.serif_lv29_4));
				list.add(Integer.toString(R.string.serif_lv29_5));
			}
			if (lv == 30) {
				list.add(Integer.toString(R.string.serif_lv30_1));
				list.add(Integer.toString(R.string.serif_lv30_2));
				list.add(Integer.toString(R.string.serif_lv30_3));
				list.add(Integer.toString(R.string.serif_lv30_4));
				list.add(Integer.toString(R.string.serif_lv30_5));
				list.add(Integer.toString(R.string.serif_lv30_6));
			}
			break;
		// Any level outside 1 to 30, such as 0 or 31, uses the level 30 pool.
		default:
			list.add(Integer.toString(R.string.serif_lv30_1));
			list.add(Integer.toString(R.string.serif_lv30_2));
			list.add(Integer.toString(R.string.serif_lv30_3));
			list.add(Integer.toString(R.string.serif_lv30_4));
			list.add(Integer.toString(R.string.serif_lv30_5));
			list.add(Integer.toString(R.string.serif_lv30_6));
			break;
			
		}
		// Shuffling and then taking the first element gives a uniform random pick from the pool.
		Collections.shuffle(list);
		return ma.getString(Integer.parseInt(list.get(0)));
	}
	
	// 自动攻击Update Handler
	public TimerHandler startAttackHandler = new TimerHandler(0.3f, true, new ITimerCallback() {
		
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// Touch stays disabled on every tick until the last one enables it again.
			isTouchEnabled = false;
			if (timepassAttack == 0) {
				damageText.setY(damageText.getY() - 2);
				timepassAttack += 1;
			} else if (timepassAttack == 1) {
				damageText.setY(damageText.getY() - 2);
				timepassAttack += 1;
			} else if (timepassAttack == 2) {
				if (damageText != null) {
					damageText.registerEntityModifier(new FadeOutModifier(0.5f));
				}
				timepassAttack += 1;
			} else if (timepassAttack == 3) {
				timepassAttack = 0;
				if(damageText != null)
					spriteDestroy(damageText);
				isDamage = false;
				isTouchEnabled = true;
				// The timer is reset and unregistered so that the next damage registration starts
				// again at the first step.
				startAttackHandler.reset();
				unregisterUpdateHandler(startAttackHandler);
			} 
		}
	});
	
	/**
	 * Tags set on the omake buttons and read back in onClick to choose the stored score.
	 */
	private static final int BUTTON_OMAKE1 = 1;
	private static final int BUTTON_OMAKE2 = 2;
	private static final int BUTTON_OMAKE3 = 3;
	private static final int BUTTON_OMAKE4 = 4;
	private static final int BUTTON_OMAKE5 = 5;
	private static final int BUTTON_OMAKE6 = 6;
	private static final int BUTTON_OMAKE7 = 7;
	private static final int BUTTON_OMAKE8 = 8;
	private static final int BUTTON_OMAKE9 = 9;
	private static final int BUTTON_OMAKE10 = 10;
	private static final int BUTTON_OMAKE11 = 11;
	/**
	 * Z-index of the damage text, high enough to draw it above children left at the default index
	 * 0.
	 */
	private static final int ZINDEX_DAMAGE = 50;

}
