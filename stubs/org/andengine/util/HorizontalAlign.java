/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER
}
