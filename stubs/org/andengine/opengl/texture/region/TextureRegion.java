/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/** A rectangle of a texture; a sprite takes its size. */
public class TextureRegion {
	private final Texture mTexture;
	private final float mWidth, mHeight;

	public TextureRegion(final Texture pTexture, final float pX, final float pY, final float pWidth, final float pHeight) {
		mTexture = pTexture;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public Texture getTexture() { return mTexture; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
}
