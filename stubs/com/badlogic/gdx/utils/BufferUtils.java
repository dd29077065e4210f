/* Stand-in for the game engine's (libGDX) buffer utilities. */
package com.badlogic.gdx.utils;

import java.nio.FloatBuffer;

public class BufferUtils {
    public static FloatBuffer newFloatBuffer(int floats) { return FloatBuffer.allocate(floats); }
}
