/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.opengl.vbo;

/** Holds the vertex buffers of a real renderer; with no rendering there is nothing to hold. */
public class VertexBufferObjectManager {
}
