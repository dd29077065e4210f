/* Stand-in for the game engine's (libGDX) Android backend configuration. */
package com.badlogic.gdx.backends.android;

public class b {
    /** Read the accelerometer. */
    public boolean h;
    /** Read the compass (the stand-in has none). */
    public boolean i;
}
