package jp.gr.teammoko.game.girlfriend.yandere;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Base activity the scenes are handed. The last appended scene is the current one: it gets the key events
 * first and is told to stop its music on pause and to restart it on resume.
 */
public abstract class MultiSceneActivity extends SimpleBaseGameActivity {
	private ResourceUtil mResourceUtil;
	// 表示したシーン（最後が現在のシーン）
	protected ArrayList<KeyListenScene> mSceneArray = new ArrayList<KeyListenScene>();

	@Override
	protected void onCreateResources() {
		mResourceUtil = ResourceUtil.getInstance(this);
	}

	public ResourceUtil getResourceUtil() {
		return mResourceUtil;
	}

	public void appendScene(KeyListenScene scene) {
		mSceneArray.add(scene);
	}

	// タイトルのシーンに戻る
	public abstract void backToInitial();

	private KeyListenScene currentScene() {
		return mSceneArray.isEmpty() ? null : mSceneArray.get(mSceneArray.size() - 1);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// シーンが処理しなかったキーイベントはActivityに渡す
		KeyListenScene scene = currentScene();
		if (scene != null && scene.dispatchKeyEvent(e)) {
			return true;
		}
		return super.dispatchKeyEvent(e);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (currentScene() != null) currentScene().stopMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (currentScene() != null) currentScene().restartMusic();
	}
}
