/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.util.exception;

/** The engine's own failure: a missing asset, a letter the font lacks, a full text buffer, a second dispose. */
public class AndEngineRuntimeException extends RuntimeException {
	public AndEngineRuntimeException(final String pMessage) {
		super(pMessage);
	}

	public AndEngineRuntimeException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
