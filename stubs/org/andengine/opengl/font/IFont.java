/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.opengl.font;

/** What a Text asks of its font. */
public interface IFont {
	float getLineHeight();

	float measureText(CharSequence pText);
}
