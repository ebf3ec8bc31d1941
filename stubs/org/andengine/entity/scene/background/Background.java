/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.entity.scene.background;

/** The colour behind a scene's entities. */
public class Background {
	private final float mRed, mGreen, mBlue;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	@Override
	public String toString() {
		return "Background(" + mRed + ", " + mGreen + ", " + mBlue + ")";
	}
}
