/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Changes an entity over the engine steps until it is finished. */
public interface IEntityModifier {
	void onUpdate(float pSecondsElapsed, Entity pEntity);

	boolean isFinished();
}
