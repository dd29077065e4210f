/* Stand-in for the game engine's (libGDX) 3-vector. */
package com.badlogic.gdx.math;

public class j {
    public float a, b, c;

    public j(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
    }

    /** Adds. */
    public j b(float x, float y, float z) {
        a += x;
        b += y;
        c += z;
        return this;
    }
}
