/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/** A sound from an uncompressed asset; a missing asset throws IOException. */
public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final AssetFileDescriptor afd = pContext.getAssets().openFd(pAssetPath);
		// The pool reads its own copy of the descriptor; this one is left to its finalizer.
		final Sound sound = new Sound(pSoundManager, pSoundManager.getSoundPool().load(afd, 1));
		pSoundManager.add(sound);
		return sound;
	}
}
