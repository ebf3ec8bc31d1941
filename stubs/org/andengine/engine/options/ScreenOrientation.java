/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.engine.options;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation {
	PORTRAIT_FIXED(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	final int mActivityInfoOrientation;

	ScreenOrientation(final int pActivityInfoOrientation) {
		mActivityInfoOrientation = pActivityInfoOrientation;
	}
}
