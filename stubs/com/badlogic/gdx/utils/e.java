/* Stand-in for the game engine's (libGDX) disposable. */
package com.badlogic.gdx.utils;

public interface e {
    /** Dispose. */
    void c();
}
