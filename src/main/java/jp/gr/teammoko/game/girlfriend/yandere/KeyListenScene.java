package jp.gr.teammoko.game.girlfriend.yandere;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * Base of the game's scenes: it keeps the activity, prepares the scene's sounds and music as it is made, and
 * takes the activity's key events, pauses and resumes.
 */
public abstract class KeyListenScene extends Scene {
	private MultiSceneActivity baseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
		prepareSoundAndMusic();
	}

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	// シーンの初期化
	public abstract void init();

	// 効果音とBGMの準備
	public abstract void prepareSoundAndMusic();

	// trueを返すとActivityにはキーイベントを渡さない
	public abstract boolean dispatchKeyEvent(KeyEvent e);

	public abstract void stopMusic();

	public abstract void restartMusic();

	/**
	 * Centres the sprite on the camera (top-left coordinates). Example: camera 480x800 and sprite 400x300
	 * give (40, 250).
	 */
	public Sprite placeToCenter(Sprite sp) {
		sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2 - sp.getWidth() / 2,
				baseActivity.getEngine().getCamera().getHeight() / 2 - sp.getHeight() / 2);
		return sp;
	}

	/**
	 * Centres the sprite horizontally with its top edge at y. Example: camera width 480 and sprite width 200
	 * give x 140.
	 */
	public Sprite placeToCenterX(Sprite sp, float y) {
		sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2 - sp.getWidth() / 2, y);
		return sp;
	}
}
