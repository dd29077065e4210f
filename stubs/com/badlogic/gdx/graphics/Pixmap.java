/* Stand-in for the game engine's (libGDX) pixmap: only its pixel format is named. */
package com.badlogic.gdx.graphics;

public class Pixmap {
    public enum Format { RGBA4444 }
}
