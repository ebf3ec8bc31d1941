/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

/** The fonts now loaded. */
public class FontManager {
	private final Set<IFont> mFontsLoaded = new HashSet<IFont>();

	public boolean loadFont(final IFont pFont) {
		return mFontsLoaded.add(pFont);
	}

	public boolean unloadFont(final IFont pFont) {
		return mFontsLoaded.remove(pFont);
	}
}
