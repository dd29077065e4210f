/* Stand-in for the game engine's (libGDX) buffer utilities. */
package com.badlogic.gdx.utils;

import java.nio.FloatBuffer;

public class BufferUtils {
    /** A new float buffer. */
    public static FloatBuffer a(int floats) { return FloatBuffer.allocate(floats); }
}
