package jp.gr.teammoko.game.girlfriend.yandere;

import android.view.View;

import jp.basicinc.gamefeat.android.sdk.view.IconAdView;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game's start: launches MainActivity in Robolectric, its host, and prints what the screen shows.
 * mvn -q -B test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameStart {
	@Test
	public void start() {
		// the host's part: media info for the MediaPlayer of the music
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The host's warnings of unclosed asset descriptors are left out of what the screen shows.
		dalvik.system.CloseGuard.setEnabled(false);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Scene scene = activity.getEngine().getScene();
		Camera camera = activity.getEngine().getCamera();
		System.out.printf("%s: %s, camera %.0fx%.0f, %s%n", activity.getTitle(), scene.getClass().getSimpleName(),
				camera.getWidth(), camera.getHeight(), scene.getBackground());
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity e = scene.getChildByIndex(i);
			if (e instanceof Sprite) {
				System.out.printf("  %-12s %-24s at (%.0f, %.0f) size %.0fx%.0f%n", e.getClass().getSimpleName(),
						((AssetBitmapTexture) ((Sprite) e).getTextureRegion().getTexture()).getAssetPath(),
						e.getX(), e.getY(), e.getWidth(), e.getHeight());
			} else {
				System.out.printf("  %-12s \"%s\" at (%.0f, %.0f)%n", "Text", ((Text) e).getText(), e.getX(), e.getY());
			}
		}
		for (IconAdView ad : new IconAdView[] { activity.view1, activity.view2 }) {
			System.out.println("  icon ad view: \"" + ad.getText() + "\"" + (ad.getVisibility() == View.VISIBLE ? " (visible)" : " (hidden)"));
		}
	}
}
