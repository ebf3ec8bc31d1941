/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.engine.handler;

/** Something run on each engine step. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
