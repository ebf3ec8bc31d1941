/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;

/** A texture of an image asset, as large as the image; a missing or unreadable asset throws IOException. */
public class AssetBitmapTexture extends Texture {
	private final String mAssetPath;

	public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		this(pTextureManager, pAssetPath, decodeBounds(pAssetManager, pAssetPath));
	}

	private AssetBitmapTexture(final TextureManager pTextureManager, final String pAssetPath, final BitmapFactory.Options pBounds) {
		super(pTextureManager, pBounds.outWidth, pBounds.outHeight);
		mAssetPath = pAssetPath;
	}

	public String getAssetPath() { return mAssetPath; }

	private static BitmapFactory.Options decodeBounds(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		final InputStream in = pAssetManager.open(pAssetPath);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not an image: " + pAssetPath);
		}
		return options;
	}
}
