/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.audio.sound;

/** A short sound loaded into the SoundManager's SoundPool. */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private int mStreamID;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
	}

	public void play() {
		mStreamID = mSoundManager.getSoundPool().play(mSoundID, 1, 1, 1, 0, 1);
	}

	public void stop() {
		if (mStreamID != 0) {
			mSoundManager.getSoundPool().stop(mStreamID);
		}
	}

	public void release() {
		mSoundManager.getSoundPool().unload(mSoundID);
		mSoundManager.remove(this);
	}
}
