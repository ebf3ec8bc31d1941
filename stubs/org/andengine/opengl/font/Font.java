/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.Texture;
import org.andengine.util.color.Color;

/** A font from a Typeface: text is measured with a Paint of its size. */
public class Font implements IFont {
	private final FontManager mFontManager;
	private final Paint mPaint = new Paint();

	public Font(final FontManager pFontManager, final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final Color pColor) {
		mFontManager = pFontManager;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor.getARGBPackedInt());
	}

	@Override
	public float getLineHeight() {
		return mPaint.getFontSpacing();
	}

	@Override
	public float measureText(final CharSequence pText) {
		return mPaint.measureText(pText.toString());
	}

	public void unload() {
		mFontManager.unloadFont(this);
	}
}
