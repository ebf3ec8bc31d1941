/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

/** The engine's SoundPool and its sounds not yet released. */
public class SoundManager {
	private final SoundPool mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	private final List<Sound> mSounds = new ArrayList<Sound>();

	SoundPool getSoundPool() { return mSoundPool; }
	void add(final Sound pSound) { mSounds.add(pSound); }
	void remove(final Sound pSound) { mSounds.remove(pSound); }

	public void releaseAll() {
		for (final Sound sound : new ArrayList<Sound>(mSounds)) {
			sound.release();
		}
		mSoundPool.release();
	}
}
