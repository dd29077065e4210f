/* Stand-in for the game engine's (libGDX) Android backend configuration. */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useAccelerometer;
    /** The stand-in has no compass. */
    public boolean useCompass;
}
