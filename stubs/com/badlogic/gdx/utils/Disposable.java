/* Stand-in for the game engine's (libGDX) disposable. */
package com.badlogic.gdx.utils;

public interface Disposable {
    void dispose();
}
