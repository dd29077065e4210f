/* Stand-in for the game engine's (libGDX) GL: the constants the app names; every call does nothing. */
package com.badlogic.gdx.graphics;

import java.nio.Buffer;

public interface GL20 {
    int GL_POINTS = 0x0000;
    int GL_TRIANGLES = 0x0004;
    int GL_SRC_ALPHA = 0x0302;
    int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    int GL_BLEND = 0x0BE2;
    int GL_FLOAT = 0x1406;

    /**
     * libGDX declares these methods abstract for a backend to implement, but here empty defaults
     * let an empty anonymous subclass stand in.
     */
    default void glEnable(int capability) { }
    default void glCullFace(int mode) { }
    default void glBlendFunc(int source, int destination) { }
    default void glViewport(int x, int y, int width, int height) { }
    default void glClearColor(float red, float green, float blue, float alpha) { }
    default void glClear(int mask) { }
    default void glEnableVertexAttribArray(int index) { }
    default void glDisableVertexAttribArray(int index) { }
    default void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride,
            Buffer buffer) { }
    default void glDrawArrays(int mode, int first, int count) { }
}
