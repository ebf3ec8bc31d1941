/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.audio.music;

import android.media.MediaPlayer;

/** A piece of music played by a MediaPlayer. */
public class Music {
	private final MusicManager mMusicManager;
	private final MediaPlayer mMediaPlayer;

	Music(final MusicManager pMusicManager, final MediaPlayer pMediaPlayer) {
		mMusicManager = pMusicManager;
		mMediaPlayer = pMediaPlayer;
	}

	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	public void setLooping(final boolean pLooping) {
		mMediaPlayer.setLooping(pLooping);
	}

	public void play() {
		mMediaPlayer.start();
	}

	public void pause() {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	public void stop() {
		mMediaPlayer.stop();
	}

	public void release() {
		mMediaPlayer.release();
		mMusicManager.remove(this);
	}
}
