/* Stand-in for the game engine's (libGDX) pixmap: only its pixel format is named. */
package com.badlogic.gdx.graphics;

public class i {
    /** Pixel format. */
    public enum b { RGBA4444 }
}
