/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** Music from an uncompressed asset; a missing asset throws IOException. */
public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final AssetFileDescriptor afd = pContext.getAssets().openFd(pAssetPath);
		final MediaPlayer mediaPlayer = new MediaPlayer();
		// The player reads its own copy of the descriptor; this one is left to its finalizer.
		mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		mediaPlayer.prepare();
		final Music music = new Music(pMusicManager, mediaPlayer);
		pMusicManager.add(music);
		return music;
	}
}
