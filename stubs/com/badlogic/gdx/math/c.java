/* Stand-in for the game engine's (libGDX) interpolation. */
package com.badlogic.gdx.math;

public interface c {
    /** Eases out: fast at first, slow at the end. */
    c q = percent -> 1 - (1 - percent) * (1 - percent);

    float a(float percent);
}
