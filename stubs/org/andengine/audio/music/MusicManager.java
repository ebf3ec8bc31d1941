/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

/** The engine's music not yet released; the engine releases what is left when it ends. */
public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();

	void add(final Music pMusic) { mMusics.add(pMusic); }
	void remove(final Music pMusic) { mMusics.remove(pMusic); }

	public void releaseAll() {
		for (final Music music : new ArrayList<Music>(mMusics)) {
			music.release();
		}
	}
}
