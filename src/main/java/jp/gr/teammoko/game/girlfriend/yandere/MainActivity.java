/*
 * Starts the game: the engine options fix a portrait 480x800 camera, the content view gets two ad
 * icon views placed over the engine's view, and the first scene is a title scene registered as the
 * current one. backToInitial throws away the whole scene history and starts again from a fresh
 * title scene.
 */
package jp.gr.teammoko.game.girlfriend.yandere;

import android.view.Gravity;
import android.widget.FrameLayout;

import jp.basicinc.gamefeat.android.sdk.view.IconAdLoader;
import jp.basicinc.gamefeat.android.sdk.view.IconAdView;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * The game's launcher: a portrait 480x800 camera, the title scene first, and two icon ad views laid over the
 * engine's view, which the scenes show and hide.
 */
public class MainActivity extends MultiSceneActivity {
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	public IconAdLoader myIconAdLoader;
	public IconAdView view1;
	public IconAdView view2;

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument asks for full screen, and RatioResolutionPolicy scales while keeping
		// 480:800, so on a 1080x1920 screen the view is 1080x1800 with bars.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onSetContentView() {
		// The engine's view is set first, so the ad views added after it lie on top of the game.
		super.onSetContentView();
		// アイコン広告をゲーム画面の下の左右に重ねる
		myIconAdLoader = new IconAdLoader();
		view1 = new IconAdView(this);
		view2 = new IconAdView(this);
		myIconAdLoader.addIconView(view1);
		myIconAdLoader.addIconView(view2);
		addContentView(view1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
		addContentView(view2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	@Override
	protected Scene onCreateScene() {
		InitialScene scene = new InitialScene(this);
		appendScene(scene);
		return scene;
	}

	@Override
	public void backToInitial() {
		// Emptying the history first leaves the new title scene as the only scene, and so the
		// current one for key events and music.
		mSceneArray.clear();
		InitialScene scene = new InitialScene(this);
		getEngine().setScene(scene);
		appendScene(scene);
	}
}
