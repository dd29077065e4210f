/* Stand-in for the game engine's (libGDX) interpolation. */
package com.badlogic.gdx.math;

public interface Interpolation {
    /** Eases out: fast at first, slow at the end. */
    Interpolation pow2Out = percent -> 1 - (1 - percent) * (1 - percent);

    float apply(float percent);
}
