/* Stand-in for the game engine's (libGDX) 2-vector. */
package com.badlogic.gdx.math;

public class Vector2 {
    public float x, y;
}
