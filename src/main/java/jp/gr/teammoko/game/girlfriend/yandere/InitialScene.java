/*
 * Builds the title screen. It shows ads on the UI thread, starts looping title music, and draws a
 * randomly chosen background and character. It adds start, share and recommend buttons, plus a
 * bonus button unlocked by a saved clear flag or by level 30. The constructor runs init at once,
 * so all content exists when construction returns. Every button reaches the single onClick, which
 * tells them apart by the integer tag set in init. Start and bonus both release the music, reset
 * textures, and switch the engine to a new MainScene that differs only in its boolean argument.
 */
package jp.gr.teammoko.game.girlfriend.yandere;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.util.Random;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class InitialScene extends KeyListenScene implements ButtonSprite.OnClickListener {
	
	/**
	 * Tags attached to the buttons and matched in onClick; they only need to be distinct.
	 */
	private static final int INITIAL_START = 1;
	private static final int INITIAL_RECOMMEND = 2;
	private static final int INITIAL_TWEET = 3;
	private static final int INITIAL_OMAKE = 4;
	
	/**
	 * Both fields are filled by prepareSoundAndMusic. initMusic is set back to null on hand-over
	 * to MainScene, after which stopMusic and restartMusic do nothing.
	 */
	private Sound btnPressedSound;
	private Music initMusic;

	public InitialScene(MultiSceneActivity pBaseActivity) {
		super(pBaseActivity);
		init();
	}

	@Override
	public void init() {
		// This cast requires the owning activity to be a MainActivity, whose ad loader and two
		// views are used below.
		final MainActivity mc = (MainActivity)getBaseActivity();
		// 広告の読み込みと表示はUIスレッドで行う
	    getBaseActivity().runOnUiThread(new Runnable() {
	        public void run() {
	            mc.myIconAdLoader.loadAd(getBaseActivity());
	        	mc.view1.setVisibility(View.VISIBLE);
				mc.view2.setVisibility(View.VISIBLE);
	        }
	    });

		//音楽ファイルの準備
		if (initMusic == null) prepareSoundAndMusic();
		// The second check is needed because prepareSoundAndMusic swallows an IOException and can
		// leave initMusic null.
		if (initMusic != null) {
			initMusic.setLooping(true);
			initMusic.play();
		}
		
		this.setBackground(new Background(0.95f, 0.97f, 0.98f));
		
		ResourceUtil iu = getBaseActivity().getResourceUtil();
		
		// 背景と女の子の画像をランダムに選ぶ
		String fileback, filegirl;
		int ran;
		Random rnd = new Random();
		// nextInt(5) + 1 gives 1 to 5 with equal chance, and the final else covers 5.
		ran = rnd.nextInt(5) + 1;
		if (ran == 1) {
			fileback = "rouka2.jpg";
		} else if (ran == 2) {
			fileback = "shoukouguchi_kaeri.jpg";
		} else if (ran == 3) {
			fileback = "heya2.jpg";
		} else if (ran == 4) {
			fileback = "toshoshitsu.jpg";
		} else {
			fileback = "heya5.jpg";
		}
		// A separate draw, so background and character are picked independently, giving 25
		// combinations.
		ran = rnd.nextInt(5) + 1;
		if (ran == 1) {
			filegirl = "cry1.png";
		} else if (ran == 2) {
			filegirl = "yan6.png";
		} else if (ran == 3) {
			filegirl = "smile7.png";
		} else if (ran == 4) {
			filegirl = "yan1.png";
		} else {
			filegirl = "yandere5.png";
		}

		Sprite bg = iu.getSprite("back/" + fileback);
		placeToCenter(bg);
		attachChild(bg);

        Sprite girl = iu.getSprite("girl/" + filegirl);
        // Camera half-height plus half the background height, minus the character height, puts the
        // character's bottom at that point. For example, with a camera of 800, a background of 600
        // and a character of 500: 400 + 300 − 500 = 200.
        placeToCenterX(girl, getBaseActivity().getEngine().getCamera().getHeight() / 2 + bg.getHeight() / 2 - girl.getHeight());
        attachChild(girl);
		
		//ゲームタイトル
        Sprite titleSprite = iu.getSprite("initial_title.png");
        // Places the title 30 pixels above the point half a background height over the camera's
        // vertical centre.
        placeToCenterX(titleSprite, getBaseActivity().getEngine().getCamera().getHeight() / 2 - bg.getHeight() / 2 - 30);
        attachChild(titleSprite);
        
		//お兄ちゃんを始めるボタン
        ButtonSprite btnStart = iu.getButtonSprite("initial_btn_start.png", "initial_btn_start_p.png");
        // Start, share and recommend sit at fixed y positions 440, 505 and 570, 65 pixels apart.
        placeToCenterX(btnStart, 440);
        btnStart.setTag(INITIAL_START);
        btnStart.setOnClickListener(this);
        attachChild(btnStart);
        // Attaching only draws the button; registering the touch area is what lets the scene
        // deliver touches to it.
        registerTouchArea(btnStart);
        
        ButtonSprite btnTweet = iu.getButtonSprite("twitter.png", "twitter_p.png");
        placeToCenterX(btnTweet, 505);
        btnTweet.setTag(INITIAL_TWEET);
        btnTweet.setOnClickListener(this);
        attachChild(btnTweet);
        registerTouchArea(btnTweet);
        
        ButtonSprite btnRecommend = iu.getButtonSprite("recommend.png", "recommend_p.png");
        placeToCenterX(btnRecommend, 570);
        btnRecommend.setTag(INITIAL_RECOMMEND);
        btnRecommend.setOnClickListener(this);
        attachChild(btnRecommend);
        registerTouchArea(btnRecommend);
        
        // The saved high score serves as the experience value for the level table.
        int hightScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
        int lv = CommonUtil.getLevel(hightScore);
		String status = CommonUtil.getStatus(hightScore);
        
        int gc = SPUtil.getInstance(getBaseActivity()).getGameClear();
        // The bonus button exists only when the clear flag equals 1 or the level is 30, which
        // needs a score of at least 90000. It sits 10 pixels below the background's bottom edge.
        if (gc == 1 || lv >= 30) {
	       	//オマケ
	        ButtonSprite btnOmake = iu.getButtonSprite("omake.png", "omake_p.png");
	        placeToCenterX(btnOmake, getBaseActivity().getEngine().getCamera().getHeight() / 2 + bg.getHeight() / 2 + 10);
	        btnOmake.setTag(INITIAL_OMAKE);
	        btnOmake.setOnClickListener(this);
	        attachChild(btnOmake);
	        registerTouchArea(btnOmake);
        }
        
        //文字
        Texture texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        Font font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 20, true, Color.RED);
        getBaseActivity().getTextureManager().loadTexture(texture);
        getBaseActivity().getFontManager().loadFont(font);
        // 100 is the Text's character capacity, which bounds the prefix, level and status label
        // combined.
        Text levelText = new Text(20, 20, font, "病娇等级：" + lv + "（" + status + "）", 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        // At the top level the text is recoloured a darker red.
        if (lv >= 30) {
        	levelText.setColor(0.5f, 0.1f, 0.1f);
        }
        attachChild(levelText);
	}

	@Override
	public void prepareSoundAndMusic() {
		try {
			// Both assets come from the app's asset folder. On IOException only the stack trace is
			// printed, so either field may stay null.
			btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "switch.wav");
			initMusic = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "init.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Returning false leaves every key event unhandled by this scene.
		return false;
	}

	@Override
	public void stopMusic() {
		if (initMusic != null) {
			// Uses pause rather than stop, so restartMusic can resume with play.
			initMusic.pause();
		}
	}
	
	@Override
	public void restartMusic() {
		if (initMusic != null) initMusic.play();
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		// The click sound plays before dispatch, for every button.
		btnPressedSound.play();
		switch (pButtonSprite.getTag()) {
			case INITIAL_RECOMMEND:
				GameFeatAppController.show(getBaseActivity());
				break;
			case INITIAL_START:
				// The title track is stopped, released and cleared before leaving, so it does not
				// carry into the next scene.
				if (initMusic != null) {
					initMusic.stop();
					initMusic.release();
					initMusic = null;
				}
				// Textures held for this scene are reset before MainScene loads its own.
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
				KeyListenScene scene = new MainScene(getBaseActivity(), false);
				getBaseActivity().getEngine().setScene(scene);
				getBaseActivity().appendScene(scene);
				break;
				
			case INITIAL_TWEET:
				// The share text embeds the status label for the saved high score and is sent as
				// plain text to whatever app handles ACTION_SEND.
				int hightScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
				String status = CommonUtil.getStatus(hightScore);

				String bodyText = "病娇状况→(" + status + ")兄控的妹妹变成了病娇！？ http://short.example/app  " +
						"我的妹妹不可能变得如此病娇 #Android #游戏 #休闲 #萌 #妹 #病娇 #俺妹";
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
				getBaseActivity().startActivity(sendIntent);
			    break;
			    
			case INITIAL_OMAKE:
				if (initMusic != null) {
					initMusic.stop();
					initMusic.release();
					initMusic = null;
				}
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
				// Same hand-over as the start button, except MainScene receives true instead of
				// false.
				KeyListenScene scene_omake = new MainScene(getBaseActivity(), true);
				getBaseActivity().getEngine().setScene(scene_omake);
				getBaseActivity().appendScene(scene_omake);
			    break;
		}
	}
}
