/*
 * Loads image assets as textures for the game's sprites and keeps one texture region per file
 * name, so repeated requests share it. getSprite and getButtonSprite both go through
 * getTextureRegion, which loads a file on first use; resetAllTexture unloads all of them and
 * empties the pool. One instance is held for the current activity.
 */
package jp.gr.teammoko.game.girlfriend.yandere;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Makes sprites from image assets. Each image is loaded once as a texture and kept until resetAllTexture.
 */
public class ResourceUtil {
	private static ResourceUtil self;
	private final SimpleBaseGameActivity gameActivity;
	private final Map<String, TextureRegion> textureRegionPool = new HashMap<String, TextureRegion>();

	private ResourceUtil(SimpleBaseGameActivity gameActivity) {
		this.gameActivity = gameActivity;
	}

	// 同じActivityには同じインスタンスを返す
	public static ResourceUtil getInstance(SimpleBaseGameActivity gameActivity) {
		// A different activity gets a new instance with an empty pool, so textures are loaded
		// again through the new activity's managers.
		if (self == null || self.gameActivity != gameActivity) {
			self = new ResourceUtil(gameActivity);
		}
		return self;
	}

	public Sprite getSprite(String fileName) {
		// The sprite starts at (0, 0); callers position it, for example with placeToCenter.
		return new Sprite(0, 0, getTextureRegion(fileName), gameActivity.getVertexBufferObjectManager());
	}

	// 通常時と押下時の画像を持つボタン
	public ButtonSprite getButtonSprite(String normal, String pressed) {
		return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed), gameActivity.getVertexBufferObjectManager());
	}

	// 読み込んだテクスチャをすべて解放する
	public void resetAllTexture() {
		for (TextureRegion region : textureRegionPool.values()) {
			region.getTexture().unload();
		}
		// Clearing after the unloads makes the next request for any file load it again.
		textureRegionPool.clear();
	}

	private TextureRegion getTextureRegion(String fileName) {
		TextureRegion region = textureRegionPool.get(fileName);
		if (region == null) {
			try {
				AssetBitmapTexture texture = new AssetBitmapTexture(gameActivity.getTextureManager(), gameActivity.getAssets(), fileName);
				texture.load();
				// The region covers the whole image.
				region = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
				textureRegionPool.put(fileName, region);
			} catch (IOException e) {
				// 画像がなければスプライトは作れない
				throw new IllegalStateException("image not loaded: " + fileName, e);
			}
		}
		return region;
	}
}
